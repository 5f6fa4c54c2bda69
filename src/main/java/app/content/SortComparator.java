/*
 * Picks one ordering by the kind number fixed at construction and applies it to whatever objects
 * are passed, casting them to the type that kind expects. Most kinds compare one property through
 * compareValues, which puts null before any non-null value; kinds that swap the two arguments sort
 * descending. Kinds 2, 27 and any unlisted number fall to the default coverage ordering. An
 * element of the wrong type for the chosen kind throws ClassCastException.
 */
package app.content;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.room.util.TableInfo;

import com.velroren.sdk.android.data.db.SegmentEntity;

import app.audio.AudioContent;
import app.audio.playback.AudioTrack;
import app.backgroundmusic.BackgroundMusicTrack;
import app.content3.Reminder;
import app.journey3.UserRecording;
import app.progress.ThemeCoverageItem;
import app.recording2.CategoryRecordingProgress;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;
import java.util.Map;

public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Zero fallback for a missing createdAt in kinds 24 to 26.
        long j = 0;
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((BundleConfig) obj).getSortOrder(), ((BundleConfig) obj2).getSortOrder());
            case 1:
                // Natural ordering, so both elements must implement Comparable with compatible
                // types.
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 3:
                return ComparisonsKt.compareValues(((BackgroundMusicTrack) obj).getSortOrder(), ((BackgroundMusicTrack) obj2).getSortOrder());
            // Kinds 4 through 9 all sort AudioContent by title ascending and give identical
            // results.
            case 4:
                return ComparisonsKt.compareValues(((AudioContent) obj).getTitle(), ((AudioContent) obj2).getTitle());
            case 5:
                return ComparisonsKt.compareValues(((AudioContent) obj).getTitle(), ((AudioContent) obj2).getTitle());
            case 6:
                return ComparisonsKt.compareValues(((AudioContent) obj).getTitle(), ((AudioContent) obj2).getTitle());
            case 7:
                return ComparisonsKt.compareValues(((AudioContent) obj).getTitle(), ((AudioContent) obj2).getTitle());
            case 8:
                return ComparisonsKt.compareValues(((AudioContent) obj).getTitle(), ((AudioContent) obj2).getTitle());
            case 9:
                return ComparisonsKt.compareValues(((AudioContent) obj).getTitle(), ((AudioContent) obj2).getTitle());
            case 10:
                // Ascending by affirmation id.
                return ComparisonsKt.compareValues(((SegmentEntity) obj).getAffirmationId(), ((SegmentEntity) obj2).getAffirmationId());
            case 11:
                View view = (View) obj;
                View view2 = (View) obj2;
                // Difference of tops is negative when obj sits higher, so views sort top to
                // bottom.
                return view.getTop() - view2.getTop();
            case 12:
                View view3 = (View) obj;
                View view4 = (View) obj2;
                float m = ViewCompat.getZ(view3);
                float m2 = ViewCompat.getZ(view4);
                // higher elevation sorts first
                if (m > m2) {
                    return -1;
                }
                return m < m2 ? 1 : 0;
            case 13:
                // Kinds 13 and 14 both order map entries by Integer key ascending; keys of another
                // type throw ClassCastException.
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 14:
                return ComparisonsKt.compareValues((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 15:
                // Kinds 15 and 16 order Room table columns and indices by name.
                return ComparisonsKt.compareValues(((TableInfo.Column) obj).name, ((TableInfo.Column) obj2).name);
            case 16:
                return ComparisonsKt.compareValues(((TableInfo.Index) obj).name, ((TableInfo.Index) obj2).name);
            case 17:
                return ComparisonsKt.compareValues(((Reminder) obj).getTitle(), ((Reminder) obj2).getTitle());
            case 18:
                // Kind 18 sorts reminders by duration ascending; kind 19 swaps the arguments for
                // longest first.
                return ComparisonsKt.compareValues(((Reminder) obj).getDuration(), ((Reminder) obj2).getDuration());
            case 19:
                return ComparisonsKt.compareValues(((Reminder) obj2).getDuration(), ((Reminder) obj).getDuration());
            case 20:
                // Swapped arguments put the highest play count first.
                return ComparisonsKt.compareValues(((Reminder) obj2).getPlayCount(), ((Reminder) obj).getPlayCount());
            case 21:
                // Booleans order false before true, so swapping the arguments puts favourites
                // first.
                return ComparisonsKt.compareValues(((Reminder) obj2).isFavorite(), ((Reminder) obj).isFavorite());
            case 22:
                return ComparisonsKt.compareValues(((AudioTrack) obj).getDisplayName(), ((AudioTrack) obj2).getDisplayName());
            case 23:
                // Swapped arguments put the highest ratio first.
                return ComparisonsKt.compareValues(((CategoryRecordingProgress) obj2).getRatio(), ((CategoryRecordingProgress) obj).getRatio());
            case 24:
                // Kinds 24 to 26 sort recordings newest first, counting a null createdAt as 0;
                // with a at 100 and b null, compare(a, b) is compareValues(0, 100), which is
                // negative, so a comes before b.
                Long l = ((UserRecording) obj2).getCreatedAt();
                Long l2 = (l != null ? l : 0L);
                Long l3 = ((UserRecording) obj).getCreatedAt();
                return ComparisonsKt.compareValues(l2, l3 != null ? l3 : j);
            case 25:
                Long l4 = ((UserRecording) obj2).getCreatedAt();
                Long l5 = (l4 != null ? l4 : 0L);
                Long l6 = ((UserRecording) obj).getCreatedAt();
                return ComparisonsKt.compareValues(l5, l6 != null ? l6 : j);
            case 26:
                Long l7 = ((UserRecording) obj2).getCreatedAt();
                Long l8 = (l7 != null ? l7 : 0L);
                Long l9 = ((UserRecording) obj).getCreatedAt();
                return ComparisonsKt.compareValues(l8, l9 != null ? l9 : j);
            case 28:
                // Ascending by the Float second component of each pair.
                return ComparisonsKt.compareValues((Float) ((kotlin.Pair) obj).getSecond(), (Float) ((kotlin.Pair) obj2).getSecond());
            default:
                // Reached by kinds 2, 27 and any other unlisted value: highest coverage ratio
                // first.
                return ComparisonsKt.compareValues(((ThemeCoverageItem) obj2).getCoverageRatio(), ((ThemeCoverageItem) obj).getCoverageRatio());
        }
    }
}
