package app.content;

import android.view.View;

import androidx.core.view.Q_2;
import androidx.core.view.d0_2;

import com.velroren.sdk.android.data.db.SegmentEntity;

import app.archive.zip.PriorityItem;
import app.audio.AudioContent;
import app.audio.playback.AudioTrack;
import app.backgroundmusic.BackgroundMusicTrack;
import app.content3.Reminder;
import app.journey3.UserRecording;
import app.progress.ThemeCoverageItem;
import app.recording2.CategoryRecordingProgress;
import data.transaction.ColumnInfo;
import data.transaction.IndexInfo;

import java.util.Comparator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * One comparator per kind. Elements must be the type the kind expects, or the casts throw
 * ClassCastException.
 */
public final class SortComparator implements Comparator {

    public final int kind;

    public SortComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        // Stands in for a null createdAt in cases 24 to 26.
        long j = 0;
        switch (this.kind) {
            case 0:
                return S8.l.k(((BundleConfig) obj).sortOrder, ((BundleConfig) obj2).sortOrder);
            case 1:
                return ((Comparable) obj).compareTo((Comparable) obj2);
            case 2:
                G.g_2 variable = (G.g_2) obj;
                G.g_2 variable2 = (G.g_2) obj2;
                return variable.d - variable2.d;
            case 3:
                return S8.l.k(((BackgroundMusicTrack) obj).sortOrder, ((BackgroundMusicTrack) obj2).sortOrder);
            // Cases 4 to 9 compare identically, ascending by b.
            case 4:
                return S8.l.k(((AudioContent) obj).b, ((AudioContent) obj2).b);
            case 5:
                return S8.l.k(((AudioContent) obj).b, ((AudioContent) obj2).b);
            case 6:
                return S8.l.k(((AudioContent) obj).b, ((AudioContent) obj2).b);
            case 7:
                return S8.l.k(((AudioContent) obj).b, ((AudioContent) obj2).b);
            case 8:
                return S8.l.k(((AudioContent) obj).b, ((AudioContent) obj2).b);
            case 9:
                return S8.l.k(((AudioContent) obj).b, ((AudioContent) obj2).b);
            case 10:
                return S8.l.k(((SegmentEntity) obj).getAffirmationId(), ((SegmentEntity) obj2).getAffirmationId());
            case 11:
                View view = (View) obj;
                View view2 = (View) obj2;
                return view.getTop() - view2.getTop();
            case 12:
                View view3 = (View) obj;
                View view4 = (View) obj2;
                WeakHashMap weakHashMap = d0_2.a;
                float m = Q_2.m(view3);
                float m2 = Q_2.m(view4);
                // higher elevation sorts first
                if (m > m2) {
                    return -1;
                }
                // Equal elevations return 0, and so does any NaN pair, because both comparisons
                // are false.
                return m < m2 ? 1 : 0;
            // Cases 13 and 14 compare identically; entry keys must be Integer.
            case 13:
                return S8.l.k((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 14:
                return S8.l.k((Integer) ((Map.Entry) obj).getKey(), (Integer) ((Map.Entry) obj2).getKey());
            case 15:
                return S8.l.k(((ColumnInfo) obj).a, ((ColumnInfo) obj2).a);
            case 16:
                return S8.l.k(((IndexInfo) obj).a, ((IndexInfo) obj2).a);
            case 17:
                return S8.l.k(((Reminder) obj).title, ((Reminder) obj2).title);
            case 18:
                return S8.l.k(((Reminder) obj).durationMs, ((Reminder) obj2).durationMs);
            // Cases 19 to 21 pass obj2 first, so larger values sort first.
            case 19:
                return S8.l.k(((Reminder) obj2).durationMs, ((Reminder) obj).durationMs);
            case 20:
                return S8.l.k(((Reminder) obj2).playCount, ((Reminder) obj).playCount);
            case 21:
                return S8.l.k(((Reminder) obj2).favorite, ((Reminder) obj).favorite);
            case 22:
                return S8.l.k(((AudioTrack) obj).getDisplayName(), ((AudioTrack) obj2).getDisplayName());
            // Arguments are swapped: highest ratio first.
            case 23:
                return S8.l.k(((CategoryRecordingProgress) obj2).ratio, ((CategoryRecordingProgress) obj).ratio);
            case 24:
                // A null createdAt counts as 0. Arguments are swapped, so larger timestamps come
                // first. Cases 25 and 26 are identical.
                Long l = ((UserRecording) obj2).createdAt;
                Long l2 = (l != null ? l : 0L);
                Long l3 = ((UserRecording) obj).createdAt;
                return S8.l.k(l2, l3 != null ? l3 : j);
            case 25:
                Long l4 = ((UserRecording) obj2).createdAt;
                Long l5 = (l4 != null ? l4 : 0L);
                Long l6 = ((UserRecording) obj).createdAt;
                return S8.l.k(l5, l6 != null ? l6 : j);
            case 26:
                Long l7 = ((UserRecording) obj2).createdAt;
                Long l8 = (l7 != null ? l7 : 0L);
                Long l9 = ((UserRecording) obj).createdAt;
                return S8.l.k(l8, l9 != null ? l9 : j);
            case 27:
                return S8.l.k(((PriorityItem) obj).a, ((PriorityItem) obj2).a);
            case 28:
                return S8.l.k((Float) ((kotlin.Pair) obj).getSecond(), (Float) ((kotlin.Pair) obj2).getSecond());
            // Catches every kind not listed, including negative ones. Highest coverageRatio first.
            default:
                return S8.l.k(((ThemeCoverageItem) obj2).coverageRatio, ((ThemeCoverageItem) obj).coverageRatio);
        }
    }
}
