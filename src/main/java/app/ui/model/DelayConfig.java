/*
 * Immutable AudioCommand carrying a duration in milliseconds as a long. It is compared and hashed
 * by that value and prints as BoostSubliminal.
 */
package app.ui.model;

import app.audio4.TextBuilders;

public final class DelayConfig implements AudioCommand {
    public final long durationMs;

    public DelayConfig(long durationMs) {
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return (obj instanceof DelayConfig) && this.durationMs == ((DelayConfig) obj).durationMs;
    }

    @Override
    public final int hashCode() {
        // Long.hashCode XORs the high 32 bits into the low ones, so 5 hashes to 5 and -1 hashes to
        // 0.
        return Long.hashCode(this.durationMs);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("BoostSubliminal(durationMs=");
        return TextBuilders.appendLongAndString(this.durationMs, ")", sb);
    }
}
