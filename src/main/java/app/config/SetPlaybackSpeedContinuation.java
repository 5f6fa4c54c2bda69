package app.config;

public final class SetPlaybackSpeedContinuation extends O7.c_2 {
  public int label;
  public Object result;

  public final AppConfigStore settings;

  public SetPlaybackSpeedContinuation(AppConfigStore settings, O7.c_2 continuation) {
    super(continuation);
    this.settings = settings;
  }

  @Override
  public final Object invokeSuspend(Object v) {
    this.result = v;
    this.label |= Integer.MIN_VALUE;
    // Resuming always passes 0.0F to setPlaybackSpeed, whatever value the first call carried.
    return this.settings.setPlaybackSpeed(0.0F, this);
  }
}
