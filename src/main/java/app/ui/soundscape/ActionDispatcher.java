/*
 * Packages a deferred UI action as a no-argument function. The constructor stores mode, payload
 * and target, and invoke later casts them. Depending on the mode, invoke calls payload as a
 * one-argument function, sets a MutableState held in target, or calls a view model. Every branch
 * returns Unit.
 */
package app.ui.soundscape;

import androidx.compose.runtime.MutableState;
import app.backgroundmusic.BackgroundMusicTrack;
import app.backgroundmusic.Category;
import app.journey3.AffirmationWithOverride;
import app.journey3.UserRecording;
import app.progress.JourneyHistoryItem;
import app.tracks.TrackSelection;
import app.ui.model.ContextProfileUiModel;
import app.ui.model.FilterOption;
import app.ui.model.PresetDisplayItem;
import app.ui.model.SelectPreset;
import com.dalsatro.app.features.education.CategoryPeekViewModel;
import reminder.ui.TrackUiModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one of ten actions chosen by mode. Payload and target must have the types that mode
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

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        Object payload = this.payload;
        Object target = this.target;
        // Mode 2 has no case of its own. Like any value below 0 or above 9, it falls through to
        // the default preset branch.
        switch (this.mode) {
            case 0:
                ((Function1) payload).invoke((Category) target);
                return unit;
            case 1:
                ((MutableState) target).setValue((BackgroundMusicTrack) payload);
                return unit;
            // Only the recording's id string goes into the state, not the recording itself.
            case 3:
                String recordingId = ((UserRecording) payload).getId();
                ((MutableState) target).setValue(recordingId);
                return unit;
            case 4:
                ((Function1) payload).invoke((UserRecording) target);
                return unit;
            // The roles are reversed here: payload is the view model, and target is the
            // affirmation whose id is toggled.
            case 5:
                String affirmationId = ((AffirmationWithOverride) target).getAffirmation().getId();
                ((CategoryPeekViewModel) payload).togglePrioritise(affirmationId);
                return unit;
            case 6:
                ((Function1) payload).invoke((JourneyHistoryItem) target);
                return unit;
            case 7:
                // The track's id is wrapped in a new TrackSelection before it is passed on.
                TrackSelection trackSelection = new TrackSelection(((TrackUiModel) target).getId());
                ((Function1) payload).invoke(trackSelection);
                return unit;
            case 8:
                String profileId = ((ContextProfileUiModel) target).profileId;
                ((Function1) payload).invoke(profileId);
                return unit;
            // The value is a boxed Integer and is passed as it is, so a null value reaches the
            // callback unchanged.
            case 9:
                Integer value = ((FilterOption) target).value;
                ((Function1) payload).invoke(value);
                return unit;
            // The item's preset is wrapped in SelectPreset and handed to the callback.
            default:
                SelectPreset presetSelection = new SelectPreset(((PresetDisplayItem) target).getPreset());
                ((Function1) payload).invoke(presetSelection);
                return unit;
        }
    }
}
