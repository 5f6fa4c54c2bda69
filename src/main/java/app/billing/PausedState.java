/*
 * PauseState variant carrying the resume time in epoch seconds, compared and hashed by that single
 * long value.
 */
package app.billing;

import androidx.annotation.NonNull;

public final class PausedState implements PauseState {
  public final long resumesAtEpochSeconds;

  public PausedState(final long resumesAtEpochSeconds) {
    this.resumesAtEpochSeconds = resumesAtEpochSeconds;
  }

  @Override public final boolean equals(final Object other) {
    if (this == other) return true;
    if (!(other instanceof PausedState)) return false;
    return resumesAtEpochSeconds == ((PausedState) other).resumesAtEpochSeconds;
  }

  @Override public final int hashCode() {
    // Long.hashCode folds the value's upper and lower 32 bits together with XOR.
    return Long.hashCode(resumesAtEpochSeconds);
  }

  @NonNull @Override public final String toString() {
    return "Paused(resumesAtEpochSeconds=" + resumesAtEpochSeconds + ")";
  }
}
