package app.tracklist;

import androidx.recyclerview.widget.DiffUtil;

/**
 * One callback serves three track lists; kind picks the item type, and every item must be of that
 * type or the casts throw ClassCastException.
 */
@SuppressWarnings("rawtypes")
public final class MultiTypeDiffCallback extends DiffUtil.ItemCallback {
    public final int kind;

    public MultiTypeDiffCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Two items count as the same entry when their index matches, even if their contents
        // differ.
        switch (kind) {
            case 0:
                return ((ReadingTimeTrack) oldItem).index == ((ReadingTimeTrack) newItem).index;
            case 1:
                return ((ReminderTrack) oldItem).index == ((ReminderTrack) newItem).index;
            default:
                return ((VoiceMessageTrack) oldItem).index == ((VoiceMessageTrack) newItem).index;
        }
    }

    @Override
    public final boolean areContentsTheSame(Object oldItem, Object newItem) {
        // Full equals decides whether an entry's contents changed.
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
