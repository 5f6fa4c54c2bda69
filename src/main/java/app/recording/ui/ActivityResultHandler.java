/*
 * Handles one-off events emitted by the recording screen. Each event type becomes an activity
 * result, a jump to FocusActivity, or a confirmation dialog. As a suspend lambda, create builds a
 * copy holding the incoming event, and invoke runs invokeSuspend on that copy. The body never
 * suspends, so each event is handled in a single pass. Any event outside the five handled types
 * raises NoWhenBranchMatchedException.
 */
package app.recording.ui;

import android.content.Intent;

import com.dalsatro.app.FocusActivity;
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment;
import com.dalsatro.app.recording.ui.SinewaveRecordingActivity;
import com.dalsatro.app.social.sharing.ShareMyVoiceFragment;

import app.alarm.support.DialogClickDispatcher;

public final class ActivityResultHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final SinewaveRecordingActivity activity;
    /**
     * Set only on the copy that create builds; an instance made directly by the constructor leaves
     * it null.
     */
    public Object event;

    public ActivityResultHandler(SinewaveRecordingActivity sinewaveRecordingActivity, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.activity = sinewaveRecordingActivity;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        ActivityResultHandler handler = new ActivityResultHandler(this.activity, continuation);
        handler.event = value;
        return handler;
    }

    @Override
    public final Object invoke(Object value, Object continuation) {
        return ((ActivityResultHandler) create(value, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any event is read.
        kotlin.ResultKt.throwOnFailure(result);
        CelebrationButtonLabel celebrationButtonLabel = (CelebrationButtonLabel) this.event;
        SinewaveRecordingActivity activity = this.activity;
        if (celebrationButtonLabel instanceof RecordingSaved) {
            Intent intent = new Intent();
            RecordingSaved recordingSaved = (RecordingSaved) celebrationButtonLabel;
            intent.putExtra("recording_path", recordingSaved.getRecordingPath());
            String str = recordingSaved.getRecordingId();
            // The recording_id extra is optional. When the id is null the key is left out
            // entirely, so the receiving activity has to test for its presence rather than expect
            // a value.
            if (str != null) {
                intent.putExtra("recording_id", str);
            }
            // -1 is Activity.RESULT_OK; the 0 in the cancel branch is RESULT_CANCELED.
            activity.setResult(-1, intent);
            activity.finish();
        } else if (celebrationButtonLabel instanceof CancelledResult) {
            activity.setResult(0);
            activity.finish();
        } else if (celebrationButtonLabel instanceof LaunchMiniJourney) {
            // The config and auto-start flag go into static pending slots before startActivity,
            // because the Intent carries only the navigate_to key and not the config itself.
            DynamicPlayerComposeFragment.Companion.setPendingConfig(((LaunchMiniJourney) celebrationButtonLabel).getConfig());
            DynamicPlayerComposeFragment.Companion.setPendingAutoStart(true);
            activity.setResult(-1);
            Intent intent = new Intent(activity, FocusActivity.class);
            intent.putExtra("navigate_to", "dynamic_player");
            // FLAG_ACTIVITY_CLEAR_TOP makes an existing FocusActivity in the task come forward,
            // with the activities above it removed, instead of a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else if (celebrationButtonLabel instanceof LaunchShareMyVoice) {
            // Same pattern as the journey branch: the preselected id travels through a static
            // setter, and the Intent only names the target fragment.
            ShareMyVoiceFragment.setPendingPreselectRecordingId(((LaunchShareMyVoice) celebrationButtonLabel).getPreselectRecordingId());
            activity.setResult(-1);
            Intent intent = new Intent(activity, FocusActivity.class);
            intent.putExtra("initial_fragment", "share_my_voice");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
            activity.finish();
        } else {
            // Unlike the other branches, this one does not finish the activity, so the recording
            // screen stays open behind the dialog.
            if (!(celebrationButtonLabel instanceof OverwriteConfirmation)) {
                throw new kotlin.NoWhenBranchMatchedException();
            }
            com.google.android.material.dialog.MaterialAlertDialogBuilder builder = new com.google.android.material.dialog.MaterialAlertDialogBuilder(activity);
            builder.setTitle("Recording Exists");
            OverwriteConfirmation confirmOverwrite = (OverwriteConfirmation) celebrationButtonLabel;
            // Example: text Calm with existing version 3 gives the message A recording already
            // exists for "Calm" (v3). Overwrite?
            builder.setMessage("A recording already exists for \"" + confirmOverwrite.getAffirmationText() + "\" (v" + confirmOverwrite.getExistingVersion() + "). Overwrite?");
            DialogClickDispatcher clickDispatcher = new DialogClickDispatcher(activity, 2);
            builder.setPositiveButton("Overwrite", clickDispatcher);
            // A null listener means Cancel just dismisses the dialog; only Overwrite triggers
            // further work.
            builder.setNegativeButton("Cancel", null);
            builder.show();
        }
        return kotlin.Unit.INSTANCE;
    }
}
