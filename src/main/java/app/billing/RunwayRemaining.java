package app.billing;

/** What Runway.remainingFor answers: HoursRemaining, DaysRemaining, DeviceTier (no runway) or SliderComposable (ended). */
public interface RunwayRemaining {
}
