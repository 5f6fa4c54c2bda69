package app.billing;

/** Runway.remainingFor's answer for a runway whose end time has passed. */
public final class SliderComposable implements RunwayRemaining {
  public static final SliderComposable INSTANCE = new SliderComposable();

  private SliderComposable() {
  }
}
