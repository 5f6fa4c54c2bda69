/*
 * Press callback for the record button. It plays a long-press haptic, then starts recording
 * through the view model if the captured permission state is true, or requests the record-audio
 * permission otherwise. Both $variant branches run the same steps.
 */
package app.preferences.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.ui.hapticfeedback.HapticFeedback;
import androidx.compose.ui.hapticfeedback.HapticFeedbackType;

import com.dalsatro.app.preferences.RecordingSheetViewModel;

public final class RecordAudioPermissionAction implements kotlin.jvm.functions.Function0 {
    public final int $variant;
    public final androidx.activity.result.ActivityResultLauncher $permissionLauncher;
    /**
     * Holds a Boolean; the cast-and-unbox below throws a NullPointerException if the state holds
     * null.
     */
    public final MutableState $hasPermission;
    public final RecordingSheetViewModel $viewModel;
    public final HapticFeedback $haptics;

    public RecordAudioPermissionAction(HapticFeedback hapticFeedback, RecordingSheetViewModel recordingSheetViewModel, androidx.activity.result.ActivityResultLauncher permissionLauncher, MutableState mutableState, int i) {
        this.$variant = i;
        this.$haptics = hapticFeedback;
        this.$viewModel = recordingSheetViewModel;
        this.$permissionLauncher = permissionLauncher;
        this.$hasPermission = mutableState;
    }

    @Override
    public final Object invoke() {
        switch (this.$variant) {
            case 0:
                {
                    int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                    // The haptic comes before the permission check, so the press is felt whether
                    // recording starts or only the permission request opens.
                    compose.ComposeJava.performHapticFeedback_CdsT49E(this.$haptics, longPress);
                    if ((Boolean) this.$hasPermission.getValue()) {
                        this.$viewModel.startRecording();
                    } else {
                        // The null second argument passes no launch options. This path only asks
                        // for the permission; startRecording is not called on it.
                        this.$permissionLauncher.launch("android.permission.RECORD_AUDIO", null);
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    int longPress = compose.ComposeJava.getLongPress_5zf0vsI();
                    compose.ComposeJava.performHapticFeedback_CdsT49E(this.$haptics, longPress);
                    if ((Boolean) this.$hasPermission.getValue()) {
                        this.$viewModel.startRecording();
                    } else {
                        this.$permissionLauncher.launch("android.permission.RECORD_AUDIO", null);
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
