package app.billing;

/** Runway.remainingFor's answer for a runway with no countdown (kind NONE or no end time). */
public final class DeviceTier implements RunwayRemaining {
  public static final DeviceTier INSTANCE = new DeviceTier();

  private DeviceTier() {
  }
}
