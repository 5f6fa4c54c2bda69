/*
 * Reacts to each StaticPlayerUiState by deciding whether the screen stays on. Playback ordinal 3
 * enters immersive mode and adds the keep-screen-on window flag. Ordinals 4 to 7 clear that flag,
 * and any other ordinal changes nothing. create stores each state in a new instance, and invoke
 * runs it at once. The flag is touched only while the fragment has an activity with a window.
 */
package app.journey.ui;

import android.app.Activity;
import android.view.Window;

import com.dalsatro.app.journey.ui.android.StaticJourneyPlayerFragment;

import app.ui.model.StaticPlayerUiState;

public final class ScreenFlagsCollector extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object event;
    public final StaticJourneyPlayerFragment this$0;

    public ScreenFlagsCollector(StaticJourneyPlayerFragment staticJourneyPlayerFragment, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.this$0 = staticJourneyPlayerFragment;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        ScreenFlagsCollector staticJourneyPlayerFragmentKt$onViewCreated$2 = new ScreenFlagsCollector(this.this$0, continuation);
        staticJourneyPlayerFragmentKt$onViewCreated$2.event = obj;
        return staticJourneyPlayerFragmentKt$onViewCreated$2;
    }

    @Override
    public final Object invoke(Object staticPlayerUiState, Object continuation) {
        ScreenFlagsCollector staticJourneyPlayerFragmentKt$onViewCreated$2 = (ScreenFlagsCollector) create((StaticPlayerUiState) staticPlayerUiState, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unitValue = kotlin.Unit.INSTANCE;
        staticJourneyPlayerFragmentKt$onViewCreated$2.invokeSuspend(unitValue);
        return unitValue;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineUtils = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The switch is on the ordinal, so reordering the playback state enum changes which states
        // keep the screen on. For example, ordinal 5 falls into the clearing branch.
        switch (((StaticPlayerUiState) this.event).getPlaybackState().ordinal()) {
            case 3:
                // Immersive mode is entered before the activity check, so it runs even when the
                // fragment has no activity.
                this.this$0.enterImmersive();
                Activity activity = this.this$0.getActivity();
                if (activity != null) {
                    Window windowC = activity.getWindow();
                    if (windowC != null) {
                        // 128 = FLAG_KEEP_SCREEN_ON
                        windowC.addFlags(128);
                    }
                }
                break;
            case 4:
            case 5:
            case 6:
            case 7:
                // Clearing a flag that was never added has no effect, so repeated states in this
                // group are harmless.
                Activity activity2 = this.this$0.getActivity();
                if (activity2 != null) {
                    Window windowC2 = activity2.getWindow();
                    if (windowC2 != null) {
                        windowC2.clearFlags(128);
                    }
                }
                break;
            default:
                return kotlin.Unit.INSTANCE;
        }
        return kotlin.Unit.INSTANCE;
    }
}
