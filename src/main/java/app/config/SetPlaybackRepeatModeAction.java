package app.config;

/**
 * Each run gets its own copy from create; repeatMode may be null and is passed on unchanged.
 */
public final class SetPlaybackRepeatModeAction extends O7.j_2 implements X7.d_2 {
  public Object preferences;

  public final String repeatMode;

  public SetPlaybackRepeatModeAction(String repeatMode, M7.c_2 continuation) {
    super(2, continuation);
    this.repeatMode = repeatMode;
  }

  @Override
  public final M7.c_2 create(Object preferences, M7.c_2 continuation) {
    SetPlaybackRepeatModeAction action = new SetPlaybackRepeatModeAction(this.repeatMode, continuation);
    action.preferences = preferences;
    return action;
  }

  @Override
  public final Object invoke(Object preferences, Object continuation) {
    // The cast throws ClassCastException unless preferences is an m0.b_2.
    SetPlaybackRepeatModeAction action = (SetPlaybackRepeatModeAction) create((m0.b_2) preferences, (M7.c_2) continuation);
    I7.z_2 unit = I7.z_2.a;
    // Its result is dropped, so invoke always returns I7.z_2.a and never the suspended marker.
    action.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
    Z7.b_2.J(result);
    ((m0.b_2) this.preferences).d(PlaybackPreferenceKeys.playbackRepeatModeKey, this.repeatMode);
    return I7.z_2.a;
  }
}
