package app.pipeline;

import app.retention.support.FileStorageHelper;
import app.state.Counter;
import app.state.Diagnostics;
import app.state.LongStateHolder;
import app.state.StateHolder;
import bundle.MultiTypeAdapter;
import app.journey3.CrrfRole;
import app.journey3.JourneyPhase;

/**
 * Per-session state, each holder created through FileStorageHelper with its starting value. The
 * fields are final; only the values inside the holders change.
 */
public final class SessionSettings {
    public final LongStateHolder durationMs = FileStorageHelper.createLongState(0L);
    public final StateHolder crrfRole = FileStorageHelper.createState(CrrfRole.CALL);
    public final Counter count = FileStorageHelper.createCounter(0);
    public final StateHolder journeyPhase = FileStorageHelper.createState(JourneyPhase.OPENING);
    public final LongStateHolder elapsedMs = FileStorageHelper.createLongState(0L);
    public final Counter partialCount = FileStorageHelper.createCounter(0);
    public final LongStateHolder lastPositionMs = FileStorageHelper.createLongState(0L);
    public final Counter subliminalCount = FileStorageHelper.createCounter(0);
    public final Counter consciousCount = FileStorageHelper.createCounter(0);
    public final Counter segmentCount = FileStorageHelper.createCounter(0);
    public final StateHolder voiceSnapshot = FileStorageHelper.createState(VoiceSpatialSnapshot.DEFAULT);
    public final Counter cycleIndex = FileStorageHelper.createCounter(0);
    public final Counter playCount = FileStorageHelper.createCounter(0);
    public final StateHolder gamificationSnapshot = FileStorageHelper.createState(GamificationSnapshot.DEFAULT);
    public final Diagnostics diagnostics;
    public final Counter retryCount = FileStorageHelper.createCounter(0);
    public final StateHolder peakLevel = FileStorageHelper.createState(0.0f);
    public final Counter skipCount = FileStorageHelper.createCounter(0);
    /**
     * Starts at -1, unlike the other millisecond holders, which start at 0.
     */
    public final LongStateHolder lastSeenMs = FileStorageHelper.createLongState(-1L);
    public final StateHolder label = FileStorageHelper.createState("");
    public final LongStateHolder stopAtMs = FileStorageHelper.createLongState(0L);
    public final StateHolder lastError = FileStorageHelper.createState("");
    public final StateHolder lastMessage = FileStorageHelper.createState("");
    public final LongStateHolder lastFlushMs = FileStorageHelper.createLongState(0L);
    public final Counter droppedCount = FileStorageHelper.createCounter(0);
    /**
     * This is the only counter that does not start at 0.
     */
    public final Counter queueDepth = FileStorageHelper.createCounter(4);
    public final Diagnostics stats;
    public final StateHolder gainDb = FileStorageHelper.createState(0.0f);
    public final LongStateHolder totalPlayedMs = FileStorageHelper.createLongState(0L);
    public final StateHolder subtitle = FileStorageHelper.createState(SubtitleSnapshot.EMPTY);
    public final MultiTypeAdapter adapter = new MultiTypeAdapter(8, (byte) 0);
    /**
     * Volatile, so a write on one thread is visible to reads on others. It is not set in the
     * constructor, so it starts at 0.0.
     */
    public volatile double ratio;

    /**
     * diagnostics and stats are separate instances, each with value set to 0, so a change to one
     * never shows in the other.
     */
    public SessionSettings() {
        Diagnostics diagnostics = new Diagnostics();
        diagnostics.value = 0;
        this.diagnostics = diagnostics;
        Diagnostics stats = new Diagnostics();
        stats.value = 0;
        this.stats = stats;
    }

    public Counter getQueueDepth() { return queueDepth; }
}
