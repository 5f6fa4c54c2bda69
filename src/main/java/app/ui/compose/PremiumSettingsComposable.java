/*
 * Renders the premium subscription screen in two levels, chosen by $kind. Any kind other than 0
 * wraps AppTheme around a remembered kind-0 instance for the same fragment. Kind 0 calls
 * SubscriptionScreen with a back callback built from the fragment. The callback is remembered, so
 * recompositions reuse it as long as the fragment instance stays the same.
 */
package app.ui.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.theme.AppTheme;
import kotlin.jvm.functions.Function2;
import app.subscription.ui2.SubscriptionScreenKt;

import com.dalsatro.app.fragments.PremiumSettingsFragment;

public final class PremiumSettingsComposable implements kotlin.jvm.functions.Function2
{
    /**
     * 0 selects the screen body; any other value selects the themed wrapper.
     */
    public final int $kind;
    public final PremiumSettingsFragment $fragment;

    public PremiumSettingsComposable(PremiumSettingsFragment premiumSettingsFragment, int i) {
        this.$kind = i;
        this.$fragment = premiumSettingsFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // Skips the body when the low two bits of the int argument are 2 and the composer
                // reports skipping.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(808633626, intValue, -1, "com.dalsatro.app.fragments.PremiumSettingsFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (PremiumSettingsFragment.kt:53)");
                    }
                    composer.startReplaceGroup(5004770);
                    final PremiumSettingsFragment premiumSettingsFragment = this.$fragment;
                    boolean changedInstance = composer.changedInstance(premiumSettingsFragment);
                    Object rememberedValue = composer.rememberedValue();
                    // Rebuilt only when the fragment instance changes or nothing has been
                    // remembered yet. The remembered object is then cast to Function0 and used as
                    // onBack.
                    if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                        rememberedValue = new com.stripe.android.uicore.navigation.a_2(premiumSettingsFragment, 11);
                        composer.updateRememberedValue(rememberedValue);
                    }
                    kotlin.jvm.functions.Function0 onBack = (kotlin.jvm.functions.Function0) rememberedValue;
                    composer.endReplaceGroup();
                    SubscriptionScreenKt.SubscriptionScreen(null, onBack, composer, 0, 1);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(892497346, intValue2, -1, "com.dalsatro.app.fragments.PremiumSettingsFragment.onCreateView.<anonymous>.<anonymous> (PremiumSettingsFragment.kt:52)");
                    }
                    // rememberComposableLambda uses key 808633626, the same key kind 0 traces
                    // with, so the theme wraps one kind-0 lambda across recompositions even though
                    // a new instance is passed each time.
                    AppTheme.AppTheme(false, (Function2) ComposableLambdaKt.rememberComposableLambda(808633626, true, new PremiumSettingsComposable(this.$fragment, 0), composer2, 54), composer2, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
