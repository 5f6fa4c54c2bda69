/*
 * Replays one of thirty calls that take only a composer and changed flags, chosen by variant.
 * Variants 0 to 11 call the app's own composables, setting the lowest bit of the stored flags so
 * the call reruns, and return Unit. Variants 12 to 28, and any value outside 0 to 28, call Stripe
 * Link functions with the raw stored flags, the composer and the incoming int, and return what
 * those calls return. The only state is the variant and the flags, both fixed at construction.
 */
package app.subscription.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.stripe.android.link.ui.ErrorTextKt;
import com.stripe.android.link.ui.LinkAppBarKt;
import com.stripe.android.link.ui.LinkButtonKt;
import com.stripe.android.link.ui.LinkContentKt;
import com.stripe.android.link.ui.LinkTermsKt;
import com.stripe.android.link.ui.PrimaryButtonKt;
import com.stripe.android.link.ui.SecondaryButtonKt;
import com.stripe.android.link.ui.inline.LinkInlineSignupKt;
import com.stripe.android.link.ui.inline.LinkOptionalInlineSignupKt;

import app.myprogram.ui.MyProgramSections;
import app.subscription.ui2.SubscriptionScreenKt;
import app.preferences.ui.MyContentScreenKt;
import app.privacy.PrivacyCenterKt;
import app.progress.ui.ProgressComposablesKt;

public final class LinkComposeDispatcher implements kotlin.jvm.functions.Function2 {

    /**
     * Values 0 to 28 pick a listed case; anything else, negatives included, falls to the last
     * Stripe call.
     */
    public final int variant;

    public final int changed;

    /**
     * The first argument is the changed flags and the second the variant. So new
     * LinkComposeDispatcher(0, 3) draws TrialBanner with flags 0 forced to 1.
     */
    public LinkComposeDispatcher(int i, int i2) {
        this.variant = i2;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.variant) {
            case 0:
                Composer composer = (Composer) obj;
                ((Integer) obj2).intValue();
                // Setting the low bit forces this call to rerun instead of skipping. Stored flags
                // 6 become 7, while flags that are already odd, such as 5, stay 5 before
                // updateChangedFlags.
                StaticSectionKt.StaticSection(composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).intValue();
                SubscriptionHubScreenKt.playManagedCard(composer2, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Integer) obj2).intValue();
                MyProgramSections.showAboutSection(composer3, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 3:
                Composer composer4 = (Composer) obj;
                ((Integer) obj2).intValue();
                SubscriptionScreenKt.TrialBanner(composer4, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 4:
                Composer composer5 = (Composer) obj;
                ((Integer) obj2).intValue();
                SubscriptionScreenKt.LifetimeMemberBadge(composer5, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 5:
                Composer composer6 = (Composer) obj;
                ((Integer) obj2).intValue();
                SubscriptionScreenKt.FeaturesSection(composer6, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 6:
                Composer composer7 = (Composer) obj;
                ((Integer) obj2).intValue();
                MyContentScreenKt.EmptyStateWarningBanner(composer7, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 7:
                Composer composer8 = (Composer) obj;
                ((Integer) obj2).intValue();
                PrivacyCenterKt.StaysOnDeviceCard(composer8, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 8:
                Composer composer9 = (Composer) obj;
                ((Integer) obj2).intValue();
                PrivacyCenterKt.ErasureInfoCard(composer9, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 9:
                Composer composer10 = (Composer) obj;
                ((Integer) obj2).intValue();
                PrivacyCenterKt.GlanceCard(composer10, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 10:
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).intValue();
                PrivacyCenterKt.HeroCard(composer11, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 11:
                Composer composer12 = (Composer) obj;
                ((Integer) obj2).intValue();
                ProgressComposablesKt.CompactStatDivider(composer12, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
                return kotlin.Unit.INSTANCE;
            case 12:
                // From here on the stored flags go through untouched and the incoming int is
                // passed too. The callee's return value becomes this lambda's result instead of
                // Unit.
                return ErrorTextKt.b(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 13:
                return LinkAppBarKt.a(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 14:
                return LinkAppBarKt.h(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 15:
                return LinkAppBarKt.d(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 16:
                return LinkAppBarKt.c(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 17:
                return LinkButtonKt.b(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 18:
                return LinkButtonKt.h(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 19:
                return LinkButtonKt.l(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 20:
                return LinkButtonKt.j(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 21:
                return LinkButtonKt.d(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 22:
                return LinkContentKt.a(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 23:
                return LinkTermsKt.b(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 24:
                return PrimaryButtonKt.b(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 25:
                return SecondaryButtonKt.a(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 26:
                return LinkInlineSignupKt.b(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 27:
                return LinkOptionalInlineSignupKt.g(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            case 28:
                return LinkOptionalInlineSignupKt.f(this.changed, (Composer) obj, ((Integer) obj2).intValue());
            // Reached by variant 29 and by every value the cases above do not list.
            default:
                return LinkOptionalInlineSignupKt.j(this.changed, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
