package app.pipeline;

import java.util.List;
import java.util.Map;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

/**
 * Resolves a requested duration to the nearest cycle-aligned slot
 * (first slot at 27 000 ms, then one every 24 300 ms).
 */
public final class PacingSchedule {

    public static final PacingSchedule instance = new PacingSchedule();

    // Selectable durations in milliseconds
    public static final List<Integer> durations = CollectionsKt.listOf(new Integer[]{
        180_000, 300_000, 480_000, 600_000, 900_000, 1_200_000
    });

    /**
     * Convert milliseconds to the nearest slot, its start and an "M:SS" label.
     */
    public static ProjectedDuration fromMillis(final PacingSchedule schedule, int requestedMs) {
        if (requestedMs <= 0) throw new IllegalArgumentException("requestedMs must be positive");

        // The int cast truncates, and max keeps at least one cycle for requests under 27 000 ms.
        // Example: 180 000 ms gives 153 000 / 24 300 + 1 ≈ 7.3, so 7 cycles.
        final int cycles = Math.max(1, (int) ((float) (requestedMs - 27000) / 24300 + 1));
        final int roundedCycles = cycles + 1;

        final int slotMs = computeSlotStart(cycles, 27000, 24300);
        final int nextSlotMs = computeSlotStart(roundedCycles, 27000, 24300);

        final int eligibleCycles;
        final int displayMs;
        // Ties go to the lower slot. For 180 000 ms, slot 7 starts at 172 800 and slot 8 at 197
        // 100; 7 200 < 17 100, so the result is 7 cycles and "2:52".
        if (Math.abs(requestedMs - slotMs) <= Math.abs(requestedMs - nextSlotMs)) {
            eligibleCycles = cycles;
            displayMs = slotMs;
        } else {
            eligibleCycles = roundedCycles;
            displayMs = nextSlotMs;
        }

        final int totalSeconds = displayMs / 1000;
        // Minutes are concatenated into the format string, so they are never padded; only seconds
        // get two digits.
        final String displayLabel = String.format((totalSeconds / 60) + ":%02d", totalSeconds % 60);
        return new ProjectedDuration(eligibleCycles, displayMs, displayLabel);
    }

    /**
     * Compute the planned start position of the slot at [cycleIdx].
     */
    public static int computeSlotStart(int cycleIdx, int inhaleMs, int cycleMs) {
        // Index 0 or below starts at 0.
        if (cycleIdx <= 0) return 0;
        return inhaleMs + ((cycleIdx - 1) * cycleMs);
    }

    /**
     * Slot start with the default timing.
     */
    public static int slotStartMs(int cycleIdx) {
        return computeSlotStart(cycleIdx, 27000, 24300);
    }

    /**
     * Human-readable labels for the selectable durations.
     * Keys are durations in milliseconds; values are display strings.
     */
    public static final Map<Integer, String> options = MapsKt.mapOf(new Pair[]{
        new Pair<>(180_000, "3 min"),
        new Pair<>(300_000, "5 min"),
        new Pair<>(480_000, "8 min"),
        new Pair<>(600_000, "10 min"),
        new Pair<>(900_000, "15 min"),
        new Pair<>(1_200_000, "20 min"),
    });
}
