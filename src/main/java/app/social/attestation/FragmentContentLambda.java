/*
 * Compose content for the social attestation fragment, with two bodies selected by $arity. The
 * outer body, for any non-zero arity, wraps everything in AppTheme. Its content is a remembered
 * instance of this same class with arity 0. That inner body remembers a FactoryLambda built over
 * the fragment and passes it as the callback to SocialAttestationScreen. So control runs from the
 * outer body to the theme, then the inner body, then the screen.
 */
package app.social.attestation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.social.sharing.FactoryLambda;
import com.dalsatro.app.social.ui.SocialAttestationFragment;
import app.theme.AppThemeKt;

public final class FragmentContentLambda implements Function2 {
    /**
     * Selects the body: 0 runs the screen content, and any other value runs the theme wrapper that
     * creates the 0 body.
     */
    public final int $arity;
    public final SocialAttestationFragment fragment;

    public FragmentContentLambda(SocialAttestationFragment socialAttestationFragment, int i) {
        this.$arity = i;
        this.fragment = socialAttestationFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$arity) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                // A low-two-bit value of 2 means no input changed. If skipping is allowed as well,
                // the screen is not recomposed.
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventStart(186842444, intValue, -1, "com.dalsatro.app.social.ui.SocialAttestationFragment.onCreateView.<anonymous>.<anonymous>.<anonymous> (SocialAttestationFragment.kt:31)");
                    }
                    // The replace group keyed 5004770 brackets the remember below, so its slot
                    // stays at a fixed position in the composition.
                    composer.startReplaceGroup(5004770);
                    SocialAttestationFragment socialAttestationFragment = this.fragment;
                    boolean changedInstance = composer.changedInstance(socialAttestationFragment);
                    Object remembered = composer.rememberedValue();
                    // The callback is rebuilt when the fragment instance differs from the one last
                    // seen, or when nothing has been stored yet. Otherwise the stored callback is
                    // reused, so the screen does not get a new lambda on every recomposition.
                    if (changedInstance || remembered == Composer.Companion.getEmpty()) {
                        remembered = new FactoryLambda(socialAttestationFragment, 2);
                        composer.updateRememberedValue(remembered);
                    }
                    composer.endReplaceGroup();
                    // The remembered object is cast to Function0 here, so FactoryLambda must
                    // implement it.
                    AttestationScreenKt.SocialAttestationScreen((Function0) remembered, null, composer, 0);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    if (ComposerKt.isTraceInProgress()) {
                        // Trace key -1051848204 belongs to the outer body, and 186842444 to the
                        // inner body.
                        ComposerKt.traceEventStart(-1051848204, intValue, -1, "com.dalsatro.app.social.ui.SocialAttestationFragment.onCreateView.<anonymous>.<anonymous> (SocialAttestationFragment.kt:30)");
                    }
                    // Key 186842444 matches the inner body's trace key, which keeps the remembered
                    // inner lambda tied to the same group across recompositions. Passing
                    // this.fragment means the inner body sees the same fragment as the outer one.
                    AppThemeKt.AppTheme(false, (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(186842444, true, new FragmentContentLambda(this.fragment, 0), composer, 54), composer, 48);
                    if (ComposerKt.isTraceInProgress()) {
                        ComposerKt.traceEventEnd();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
