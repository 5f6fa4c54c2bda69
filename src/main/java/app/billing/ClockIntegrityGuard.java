package app.billing;

import android.content.SharedPreferences;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;

import app.core.ClockStatus;

/**
 * Helpers for the wall/monotonic clock anchor kept in preferences.
 */
public final class ClockIntegrityGuard {

  /**
   * Evaluate clock integrity against stored anchors.
   *
   * Returns ClockUnverified when no anchor is stored or the monotonic clock is behind the
   * anchor, ClockTampered when the wall clock has jumped forward relative to monotonic time
   * by more than one day, and ClockVerified otherwise.
   */
  @NonNull
  public ClockStatus readClockAnchor(@NonNull SharedPreferences prefs) {
    // -1L marks a key that was never written. Missing either half of the anchor gives
    // ClockUnverified.
    final long storedWall = prefs.getLong("clock_anchor_wall", -1L);
    final long storedMono = prefs.getLong("clock_anchor_mono", -1L);
    if (storedWall == -1L || storedMono == -1L) return ClockUnverified.INSTANCE;

    final long currentMono = SystemClock.elapsedRealtime();
    // elapsedRealtime restarts from zero at boot. A reading below the stored one means the anchor
    // came from an earlier boot and cannot be compared.
    if (currentMono < storedMono) return ClockUnverified.INSTANCE;

    // Real elapsed time since anchor per monotonic clock (not attacker-controlled)
    final long realElapsedMs = currentMono - storedMono;
    // Wall-clock-claimed elapsed time (CAN be manipulated)
    final long wallClaimedElapsedMs = System.currentTimeMillis() - storedWall;
    // If wall clock jumped forward far beyond what monotonic confirms, it's manipulation.
    // A backward jump (negative delta) is only logged.
    final long forwardJumpMs = wallClaimedElapsedMs - realElapsedMs;
    // The threshold is one day: 24 × 3,600,000 = 86,400,000 ms. Example: the wall clock advanced 3
    // days while monotonic advanced 1 hour, so the jump is 255,600,000 ms and ClockTampered is
    // returned.
    if (forwardJumpMs > 86400000L) {
      Log.w("ClockIntegrityGuard", "CLOCK MANIPULATION DETECTED: wall moved forward by " + forwardJumpMs
              + "ms beyond monotonic (threshold: 86400000ms)");
      return new ClockTampered(forwardJumpMs);
    }
    // A backward jump of more than a day is only logged. It still ends in ClockVerified.
    if (forwardJumpMs < -86400000L) {
      Log.w("ClockIntegrityGuard", "Wall clock moved backward by " + (-forwardJumpMs)
              + "ms — unusual but not exploitable");
    }
    return ClockVerified.INSTANCE;
  }

  /** Persist the current wall/monotonic readings as the new clock anchor. */
  public void saveClockAnchor(@NonNull SharedPreferences prefs) {
    final long wallMs = System.currentTimeMillis();
    final long monoMs = SystemClock.elapsedRealtime();
    // clock_boot_proxy stores the same monotonic reading. apply() writes asynchronously.
    prefs.edit()
            .putLong("clock_anchor_wall", wallMs)
            .putLong("clock_anchor_mono", monoMs)
            .putLong("clock_boot_proxy", monoMs)
            .apply();
  }
}
