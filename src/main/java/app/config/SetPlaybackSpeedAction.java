package app.config;

/**
 * Each run gets its own copy from create, so speed is fixed when the action is built.
 */
public final class SetPlaybackSpeedAction extends O7.j_2 implements X7.d_2 {
  public Object preferences;

  public final float speed;

  public SetPlaybackSpeedAction(float speed, M7.c_2 continuation) {
    super(2, continuation);
    this.speed = speed;
  }

  @Override
  public final M7.c_2 create(Object preferences, M7.c_2 continuation) {
    SetPlaybackSpeedAction action = new SetPlaybackSpeedAction(this.speed, continuation);
    action.preferences = preferences;
    return action;
  }

  @Override
  public final Object invoke(Object preferences, Object continuation) {
    // The cast throws ClassCastException unless preferences is an m0.b_2.
    SetPlaybackSpeedAction action = (SetPlaybackSpeedAction) create((m0.b_2) preferences, (M7.c_2) continuation);
    I7.z_2 unit = I7.z_2.a;
    action.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
    // The primitive speed is boxed to Float before it is passed on.
    Z7.b_2.J(result);
    ((m0.b_2) this.preferences).d(PlaybackPreferenceKeys.playbackSpeedKey, (Float) this.speed);
    return I7.z_2.a;
  }
}
