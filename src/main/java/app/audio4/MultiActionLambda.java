/*
 * Packs several unrelated no-argument callbacks into one Function0 class: the constructor stores
 * up to four captured objects in untyped fields plus a case number, and invoke casts the fields
 * back according to that number. Cases 0 and 1 start JourneyPlayer.runMixLoop with a media track
 * or a recording nugget track, case 2 dismisses a promo, case 3 routes an action by quick-play
 * state, cases 4 to 6 forward to Stripe link confirmation and state-flow helpers, and any other
 * number picks between two callbacks. Callers must pass objects whose types match the case they
 * choose, or the casts fail with ClassCastException.
 */
package app.audio4;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.stripe.android.link.LinkPaymentDetails;
import com.stripe.android.link.confirmation.DefaultLinkConfirmationHandler;
import com.stripe.android.link.model.LinkAccount;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.uicore.utils.StateFlowsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import app.education.EducationProgressRepository;
import app.education.ui.LegacyPromoDismissEffect;
import kotlinx.coroutines.flow.StateFlow;
import app.journey3.JourneyConfig;
import app.journey3.JourneyPlan;
import app.journey3.UserProfile;
import app.pipeline.MediaTrack;
import app.pipeline.PhaseSource;
import app.pipeline.RecordingNuggetTrack;
import app.quickplay.ExitOfferState;
import app.quickplay.FinishedState;
import app.quickplay.QuickPlayState;
import app.quickplay.WorkingProgress;

import kotlin.jvm.functions.Function1;

final public class MultiActionLambda implements Function0<Object>{
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int caseSwitch;

    /**
     * Used for the mix-loop cases 0 and 1; rns fills fourth, which case 0 reads as a MediaTrack
     * and case 1 as a RecordingNuggetTrack, so the runtime type of rns must suit the chosen case.
     */
    public MultiActionLambda(JourneyPlayer owner, JourneyConfig config, UserProfile profile, JourneyPlan plan, PhaseSource rns, int i) {
        caseSwitch=i;
        first = owner;
        second = config;
        third = plan;
        fourth = rns;
    }
    /**
     * General form for the other cases; the parameter names fit case 2, but each case gives the
     * four fields its own meaning.
     */
    public MultiActionLambda(Object owner, Object state, Object eduRepo, Object dismissed, int i) {
        caseSwitch=i;
        first = owner;
        second = state;
        third = eduRepo;
        fourth = dismissed;
    }

    public Object invoke() {
        switch(caseSwitch) {
            case 0:
                JourneyPlayer owner = (JourneyPlayer)first;
                JourneyConfig config = (JourneyConfig)second;
                JourneyPlan plan = (JourneyPlan)third;
                MediaTrack track = (MediaTrack)fourth;
                owner.runMixLoop(config, plan, track);
                return Unit.INSTANCE;
            case 1:
                owner = (JourneyPlayer)first;
                config = (JourneyConfig)second;
                plan = (JourneyPlan)third;
                RecordingNuggetTrack rns = (RecordingNuggetTrack)fourth;
                owner.runMixLoop(config, plan, rns);
                return Unit.INSTANCE;
            // Case 2 clears the flag in third, launches LegacyPromoDismissEffect with the
            // repository from fourth on the scope in second, then runs the callback in first;
            // launch only starts the effect, so first runs without waiting for it to finish.
            case 2:
                ((MutableState)third).setValue(Boolean.FALSE);
                LegacyPromoDismissEffect eff = new LegacyPromoDismissEffect((EducationProgressRepository)fourth, null);
                CoroutineScope coroutineScope = (CoroutineScope)second;
                BuildersKt.launch$default(coroutineScope, null, null, eff, 3, null);
                ((Function0)first).invoke();
                return Unit.INSTANCE;
            // Case 3 does nothing while the state is WorkingProgress; a FinishedState runs first,
            // and any other state runs second only when the exit offer in fourth is visible.
            case 3:
                QuickPlayState quickPlayState = (QuickPlayState)((State)third).getValue();
                if (!(quickPlayState instanceof WorkingProgress)) {
                    if (quickPlayState instanceof FinishedState) {
                        ((Function0)first).invoke();
                    } else {
                        State exitOffer = (State)fourth;
                        if (((ExitOfferState)exitOffer.getValue()).visible) {
                            ((Function0)second).invoke();
                        }
                    }
                }

                return Unit.INSTANCE;
            // Cases 4 and 5 return the value from the handler's static helpers so the caller
            // receives it, unlike the cases that return Unit.
            case 4:
                DefaultLinkConfirmationHandler handler = (DefaultLinkConfirmationHandler)first;
                return DefaultLinkConfirmationHandler.a(handler, (LinkPaymentDetails) second, (LinkAccount) third, (String) fourth);
            case 5:
                DefaultLinkConfirmationHandler handler2 = (DefaultLinkConfirmationHandler)first;
                return DefaultLinkConfirmationHandler.b(handler2, (ConsumerPaymentDetails.PaymentDetails) second, (LinkAccount) third, (String) fourth);
            // Case 6 hands the three-argument function and the three flows to StateFlowsKt.f and
            // returns its result.
            case 6:
                return StateFlowsKt.f((Function3)first,((StateFlow)second),(StateFlow)third,((StateFlow)fourth));
            // Any other case number reads the Boolean in third: when true, first receives the
            // current Boolean in fourth; when false, second runs with no argument. A null value in
            // third throws on unboxing.
            default:
                boolean enabled = (Boolean)((MutableState)third).getValue();
                if (enabled) {
                    Boolean value = (Boolean)((MutableState)fourth).getValue();
                    ((Function1)first).invoke(value);
                } else {
                    ((Function0)second).invoke();
                }

                return Unit.INSTANCE;
        }
    }
}
