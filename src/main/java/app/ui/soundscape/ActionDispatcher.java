package app.ui.soundscape;

import androidx.compose.runtime.MutableState;
import app.backgroundmusic.BackgroundMusicTrack;
import app.backgroundmusic.Category;
import app.journey3.AffirmationWithOverride;
import app.journey3.UserRecording;
import app.preferences.ui.MyRecordingsScreenKt;
import app.progress.JourneyHistoryItem;
import app.tracks.TrackSelection;
import app.tracks.TrackUiModel;
import app.ui.model.ContextProfileUiModel;
import app.ui.model.FilterOption;
import app.ui.model.PresetDisplayItem;
import app.ui.model.PresetSelection;
import com.dalsatro.app.features.education.CategoryPeekViewModel;
import java.io.IOException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of eleven actions chosen by mode. Payload and target must have the types that mode
 * casts them to, or a ClassCastException is thrown.
 */
public final class ActionDispatcher implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final Object payload;
    public final Object target;

    public ActionDispatcher(int mode, Object payload, Object target) {
        this.mode = mode;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Fixes mode at 2. The reporter goes into target and the frame source into payload, the
     * reverse of the argument order.
     */
    public ActionDispatcher(R8.n_2 connectionReporter, R8.r_2 frameSource) {
        this.mode = 2;
        this.target = connectionReporter;
        this.payload = frameSource;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        Object target = this.target;
        switch (this.mode) {
            case 0:
                ((Function1) payload).invoke((Category) target);
                return unit;
            case 1:
                ((MutableState) target).setValue((BackgroundMusicTrack) payload);
                return unit;
            case 2:
                R8.n_2 connectionReporter = (R8.n_2) target;
                R8.r_2 frameSource = (R8.r_2) payload;
                try {
                    // The first call, with true, must return true. Otherwise the IOException below
                    // is raised and reported like any other read failure.
                    if (!frameSource.a(true, this)) {
                        throw new IOException("Required SETTINGS preface not received");
                    }
                    // Keeps calling with false until it returns false. The loop has no body; all
                    // work happens in the call.
                    while (frameSource.a(false, this)) {
                    }
                } catch (IOException e) {
                    // An IOException is reported with 2, 2 and the exception, then swallowed, so
                    // the method returns normally.
                    connectionReporter.a(2, 2, e);
                    okhttp3.internal.Util.closeQuietly(frameSource);
                    return unit;
                } catch (Throwable t) {
                    // Any other throwable is reported with 3, 3 and no exception, then rethrown to
                    // the caller.
                    connectionReporter.a(3, 3, null);
                    okhttp3.internal.Util.closeQuietly(frameSource);
                    throw t;
                }
                // A normal end reports 1, 9. okhttp3.internal.Util.closeQuietly(frameSource) runs on all three exit paths,
                // each time after the report.
                connectionReporter.a(1, 9, null);
                okhttp3.internal.Util.closeQuietly(frameSource);
                return unit;
            case 3:
                String recordingId = ((UserRecording) payload).recordingId;
                int zero = MyRecordingsScreenKt.zero;
                ((MutableState) target).setValue(recordingId);
                return unit;
            case 4:
                ((Function1) payload).invoke((UserRecording) target);
                return unit;
            case 5:
                String affirmationId = ((AffirmationWithOverride) target).affirmation.id;
                ((CategoryPeekViewModel) payload).togglePrioritise(affirmationId);
                return unit;
            case 6:
                ((Function1) payload).invoke((JourneyHistoryItem) target);
                return unit;
            case 7:
                TrackSelection trackSelection = new TrackSelection(((TrackUiModel) target).trackId);
                ((Function1) payload).invoke(trackSelection);
                return unit;
            case 8:
                String profileId = ((ContextProfileUiModel) target).profileId;
                ((Function1) payload).invoke(profileId);
                return unit;
            case 9:
                Integer value = ((FilterOption) target).value;
                ((Function1) payload).invoke(value);
                return unit;
            // Any mode outside 0 to 9 lands here and is handled as a preset selection.
            default:
                PresetSelection presetSelection = new PresetSelection(((PresetDisplayItem) target).preset);
                ((Function1) payload).invoke(presetSelection);
                return unit;
        }
    }
}
