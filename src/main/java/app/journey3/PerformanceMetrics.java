/*
 * Immutable snapshot of CPU, memory, layer count, underrun count and mix-loop timing figures, with
 * value equality, hashing and a string form.
 */
package app.journey3;

import androidx.compose.animation.a_2;

public final class PerformanceMetrics {
    public final float cpuPercent;
    public final float memoryMb;
    public final int activeLayerCount;
    public final int underrunCount;
    public final float avgMixLoopMs;
    public final float maxMixLoopMs;

    // maxRecommendedLayers is not stored; it is always 12
    public PerformanceMetrics(float cpuPercent, float memoryMb, int activeLayerCount, int maxRecommendedLayers, int underrunCount, float avgMixLoopMs, float maxMixLoopMs) {
        this.cpuPercent = cpuPercent;
        this.memoryMb = memoryMb;
        this.activeLayerCount = activeLayerCount;
        this.underrunCount = underrunCount;
        this.avgMixLoopMs = avgMixLoopMs;
        this.maxMixLoopMs = maxMixLoopMs;
    }

    /**
     * Compares the six stored fields, the floats with Float.compare. Snapshots built with
     * different maxRecommendedLayers arguments still compare equal.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PerformanceMetrics)) {
            return false;
        }
        PerformanceMetrics metrics = (PerformanceMetrics) obj;
        if (Float.compare(this.cpuPercent, metrics.cpuPercent) != 0) {
            return false;
        }
        if (Float.compare(this.memoryMb, metrics.memoryMb) != 0) {
            return false;
        }
        if (this.activeLayerCount != metrics.activeLayerCount) {
            return false;
        }
        if (this.underrunCount != metrics.underrunCount) {
            return false;
        }
        if (Float.compare(this.avgMixLoopMs, metrics.avgMixLoopMs) != 0) {
            return false;
        }
        return Float.compare(this.maxMixLoopMs, metrics.maxMixLoopMs) == 0;
    }

    /**
     * The constant 12 is passed through the same helper as the int fields, between
     * activeLayerCount and underrunCount. The hash therefore does not depend on the constructor
     * argument, which keeps it consistent with equals.
     */
    public final int hashCode() {
        int h = Float.hashCode(cpuPercent);
        h = a_2.b(h * 31, memoryMb, 31);
        h = a_2.c(12, a_2.c(activeLayerCount, h, 31), 31);
        h = a_2.c(underrunCount, h, 31);
        h = a_2.b(h, avgMixLoopMs, 31);
        return Float.hashCode(maxMixLoopMs) + h;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("PerformanceMetrics(cpuPercent=");
        sb.append(cpuPercent);
        sb.append(", memoryMb=");
        sb.append(memoryMb);
        sb.append(", activeLayerCount=");
        sb.append(activeLayerCount);
        // Prints maxRecommendedLayers=12 as fixed text, whatever value the constructor received.
        sb.append(", maxRecommendedLayers=12, underrunCount=");
        sb.append(underrunCount);
        sb.append(", avgMixLoopMs=");
        sb.append(avgMixLoopMs);
        sb.append(", maxMixLoopMs=");
        return a_2.p(maxMixLoopMs, ")", sb);
    }
}
