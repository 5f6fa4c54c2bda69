/*
 * Button callback for the recording sheet. Each $variant plays a haptic first and then calls one
 * view-model action: 0 stops, 1 saves, 2 plays the preview, 3 re-records and 4 deletes the
 * recording, and any other value saves as well. The haptic always comes before the view-model
 * call.
 */
package app.preferences.ui;

import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import com.dalsatro.app.preferences.RecordingSheetViewModel;

public final class RecordingActionsCallback implements kotlin.jvm.functions.Function0 {
    public final int $variant;
    public final RecordingSheetViewModel $viewModel;
    public final HapticFeedback $haptics;

    public RecordingActionsCallback(HapticFeedback hapticFeedback, RecordingSheetViewModel recordingSheetViewModel, int i) {
        this.$variant = i;
        this.$haptics = hapticFeedback;
        this.$viewModel = recordingSheetViewModel;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                {
                    int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                    compose.ComposeJava.performHapticFeedback_CdsT49E(this.$haptics, longPress);
                    // Stopping does not save; saving is a separate action under variant 1.
                    this.$viewModel.stopRecording();
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                    compose.ComposeJava.performHapticFeedback_CdsT49E(this.$haptics, longPress);
                    this.$viewModel.saveRecording();
                    return kotlin.Unit.INSTANCE;
                }
            case 2:
                {
                    // Preview playback uses the text-handle-move feedback type, while every other
                    // branch uses the long-press type.
                    int textHandleMove = compose.ComposeJava.getTextHandleMove_5zf0vsI();
                    compose.ComposeJava.performHapticFeedback_CdsT49E(this.$haptics, textHandleMove);
                    this.$viewModel.playPreview();
                    return kotlin.Unit.INSTANCE;
                }
            case 3:
                {
                    int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                    compose.ComposeJava.performHapticFeedback_CdsT49E(this.$haptics, longPress);
                    this.$viewModel.reRecord();
                    return kotlin.Unit.INSTANCE;
                }
            case 4:
                {
                    int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                    compose.ComposeJava.performHapticFeedback_CdsT49E(this.$haptics, longPress);
                    // Deletion goes straight to the view model; no confirmation step is made here.
                    this.$viewModel.deleteRecording();
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                    compose.ComposeJava.performHapticFeedback_CdsT49E(this.$haptics, longPress);
                    // Variant 1 and any value outside 0 to 4 both end in saveRecording.
                    this.$viewModel.saveRecording();
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
