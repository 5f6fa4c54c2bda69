/*
 * Immutable end time in Unix seconds paired with a BadgeType, with value equality; remainingFor
 * compares it with the current clock and picks a RunwayRemaining result.
 */
package app.billing;

import androidx.annotation.NonNull;

import app.error.InvalidMessageException;

public final class Runway {
  public final long endsAtUnix;
  public final BadgeType kind;

  public Runway(final long endsAtUnix, final BadgeType kind) {
    this.endsAtUnix = endsAtUnix;
    this.kind = kind;
  }

  /** Time left until endsAtUnix, rounded up to whole hours or days depending on the kind. */
  @NonNull
  public static RunwayRemaining remainingFor(@NonNull final Runway runway) {
    final long nowSeconds = System.currentTimeMillis() / 1000;
    // A NONE kind or a non-positive end time gives DeviceTier before the clock is compared; EMPTY
    // takes this path.
    if (runway.kind == BadgeType.NONE || runway.endsAtUnix <= 0) return DeviceTier.INSTANCE;
    final long diff = runway.endsAtUnix - nowSeconds;
    // An end time at or before now gives SliderComposable.
    if (diff <= 0) return SliderComposable.INSTANCE;
    final RunwayRemaining result;
    switch (runway.kind.ordinal()) {
      case 0:
        // Ceiling division by 3600 with a floor of 1: diff 3601 gives (3601 + 3599) / 3600 = 2
        // hours, and diff 1 gives 1.
        final int hours = (int) Math.max((diff + 3599L) / 3600L, 1L);
        result = new HoursRemaining(hours);
        break;
      case 1:
        // Same rounding in days: diff 90,000 gives 176,399 / 86,400 = 2 days.
        final int days = (int) Math.max((diff + 86399L) / 86400L, 1L);
        result = new DaysRemaining(days);
        break;
      case 2:
        result = DeviceTier.INSTANCE;
        break;
      default:
        throw new InvalidMessageException();
    }
    return result;
  }

  public static final Runway EMPTY = new Runway(0L, BadgeType.NONE);

  @Override public final boolean equals(final Object o) {
    if (this == o) return true;
    if (!(o instanceof Runway)) return false;
    final Runway that = (Runway) o;
    if (endsAtUnix != that.endsAtUnix) return false;
    return kind == that.kind;
  }

  @Override public final int hashCode() {
    int result = Long.hashCode(endsAtUnix);
    result = 31 * result + kind.hashCode();
    return result;
  }

  @Override @NonNull public final String toString() {
    return "Runway(endsAtUnix=" + endsAtUnix + ", kind=" + kind + ")";
  }
}
