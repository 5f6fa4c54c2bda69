/*
 * Gathers one session's live values (counters, timings, roles, display snapshots and plan results)
 * so that Compose readers of any holder are notified when it changes. Two Diagnostics objects, a
 * MultiTypeAdapter and a volatile ratio sit beside the snapshot holders and are not snapshot state
 * themselves. No setters or checks exist here; the holders are written through their own setters.
 */
package app.pipeline;

import androidx.compose.runtime.MutableFloatState;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PrimitiveSnapshotStateKt;
import androidx.compose.runtime.SnapshotIntStateKt;
import androidx.compose.runtime.SnapshotLongStateKt;
import androidx.compose.runtime.SnapshotStateKt;
import app.state.Diagnostics;
import bundle.MultiTypeAdapter;
import app.journey3.CrrfRole;
import app.journey3.JourneyPhase;

/**
 * Per-session state, each a Compose snapshot state holder created with its starting value. The
 * fields are final; only the values inside the holders change.
 */
public final class SessionSettings {
    public final MutableLongState durationMs = SnapshotLongStateKt.mutableLongStateOf(0L);
    /**
     * Object-valued holders use structural equality, so writing a value that equals the current
     * one is not recorded as a change.
     */
    public final MutableState crrfRole = SnapshotStateKt.mutableStateOf(CrrfRole.CALL, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableIntState count = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableState journeyPhase = SnapshotStateKt.mutableStateOf(JourneyPhase.OPENING, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableLongState elapsedMs = SnapshotLongStateKt.mutableLongStateOf(0L);
    public final MutableIntState partialCount = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableLongState lastPositionMs = SnapshotLongStateKt.mutableLongStateOf(0L);
    public final MutableIntState subliminalCount = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableIntState consciousCount = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableIntState segmentCount = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableState voiceSnapshot = SnapshotStateKt.mutableStateOf(VoiceSpatialSnapshot.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableIntState cycleIndex = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableIntState playCount = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableState gamificationSnapshot = SnapshotStateKt.mutableStateOf(GamificationSnapshot.DEFAULT, SnapshotStateKt.structuralEqualityPolicy());
    public final Diagnostics diagnostics;
    public final MutableIntState retryCount = SnapshotIntStateKt.mutableIntStateOf(0);
    /**
     * peakLevel and gainDb hold boxed Float values in a general MutableState, unlike
     * coherenceScore, which uses a primitive float holder.
     */
    public final MutableState peakLevel = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableIntState skipCount = SnapshotIntStateKt.mutableIntStateOf(0);
    /**
     * Starts at -1 rather than 0, unlike the other time fields.
     */
    public final MutableLongState lastSeenMs = SnapshotLongStateKt.mutableLongStateOf(-1L);
    public final MutableState label = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    public final MutableLongState stopAtMs = SnapshotLongStateKt.mutableLongStateOf(0L);
    public final MutableState lastError = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState lastMessage = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
    public final MutableLongState lastFlushMs = SnapshotLongStateKt.mutableLongStateOf(0L);
    public final MutableIntState droppedCount = SnapshotIntStateKt.mutableIntStateOf(0);
    /**
     * queueDepth is the one counter that starts above zero, at 4.
     */
    public final MutableIntState queueDepth = SnapshotIntStateKt.mutableIntStateOf(4);
    public final Diagnostics stats;
    public final MutableState gainDb = SnapshotStateKt.mutableStateOf(0.0f, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableLongState totalPlayedMs = SnapshotLongStateKt.mutableLongStateOf(0L);
    public final MutableState subtitle = SnapshotStateKt.mutableStateOf(SubtitleSnapshot.Companion.getEMPTY(), SnapshotStateKt.structuralEqualityPolicy());
    /** The assembled plan's bridges, coherence score and harmony-convergence events (AssemblyCoordinator.buildPlan). */
    public final MutableIntState bridgesUsed = SnapshotIntStateKt.mutableIntStateOf(0);
    public final MutableFloatState coherenceScore = PrimitiveSnapshotStateKt.mutableFloatStateOf(0f);
    public final MutableIntState harmonyEvents = SnapshotIntStateKt.mutableIntStateOf(0);
    /**
     * Created with the arguments 8 and a zero byte and, like ratio, held outside any snapshot
     * holder.
     */
    public final MultiTypeAdapter adapter = new MultiTypeAdapter(8, (byte) 0);
    /**
     * volatile makes each write visible to other threads at once, but a read-modify-write such as
     * ratio += x is not atomic.
     */
    public volatile double ratio;

    /**
     * Creates the two Diagnostics objects and sets each value to 0 before assigning them to the
     * final fields. The field initializers have already built every snapshot holder by then.
     */
    public SessionSettings() {
        Diagnostics diagnostics = new Diagnostics();
        diagnostics.value = 0;
        this.diagnostics = diagnostics;
        Diagnostics stats = new Diagnostics();
        stats.value = 0;
        this.stats = stats;
    }

    /**
     * Returns the holder itself, not its current value, so callers read or write the depth through
     * it.
     */
    public MutableIntState getQueueDepth() { return queueDepth; }
}
