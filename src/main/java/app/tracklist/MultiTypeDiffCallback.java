/*
 * One DiffUtil item callback for three track types, chosen by kind: 0 for ReadingTimeTrack, 1 for
 * ReminderTrack and any other value for VoiceMessageTrack. Two items count as the same entry when
 * their getIndex values match, and as unchanged when equals holds.
 */
package app.tracklist;

import androidx.recyclerview.widget.DiffUtil;

@SuppressWarnings("rawtypes")
public final class MultiTypeDiffCallback<T> extends DiffUtil.ItemCallback<T> {
    public final int kind;

    public MultiTypeDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(T oldItem, T newItem) {
        // Both items are cast to the type chosen by kind, so a list whose items don't match that
        // type throws ClassCastException.
        switch (kind) {
            case 0:
                return ((ReadingTimeTrack) oldItem).getIndex() == ((ReadingTimeTrack) newItem).getIndex();
            case 1:
                return ((ReminderTrack) oldItem).getIndex() == ((ReminderTrack) newItem).getIndex();
            default:
                return ((VoiceMessageTrack) oldItem).getIndex() == ((VoiceMessageTrack) newItem).getIndex();
        }
    }

    @Override
    public final boolean areContentsTheSame(T oldItem, T newItem) {
        switch (kind) {
            case 0:
                return ((ReadingTimeTrack) oldItem).equals((ReadingTimeTrack) newItem);
            case 1:
                return ((ReminderTrack) oldItem).equals((ReminderTrack) newItem);
            default:
                return ((VoiceMessageTrack) oldItem).equals((VoiceMessageTrack) newItem);
        }
    }
}
