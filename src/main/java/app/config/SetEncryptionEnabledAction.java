package app.config;

/**
 * Each run gets its own copy from create, so enabled is fixed when the action is built.
 */
public final class SetEncryptionEnabledAction extends O7.j_2 implements X7.d_2 {
  public Object preferences;

  public final boolean enabled;

  public SetEncryptionEnabledAction(boolean enabled, M7.c_2 continuation) {
    super(2, continuation);
    this.enabled = enabled;
  }

  @Override
  public final M7.c_2 create(Object preferences, M7.c_2 continuation) {
    SetEncryptionEnabledAction action = new SetEncryptionEnabledAction(this.enabled, continuation);
    action.preferences = preferences;
    return action;
  }

  @Override
  public final Object invoke(Object preferences, Object continuation) {
    // The cast throws ClassCastException unless preferences is an m0.b_2.
    SetEncryptionEnabledAction action = (SetEncryptionEnabledAction) create((m0.b_2) preferences, (M7.c_2) continuation);
    I7.z_2 unit = I7.z_2.a;
    // Its result is dropped, so invoke always returns I7.z_2.a, not the suspended marker.
    action.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    N7.a_2 coroutineSingletons = N7.a_2.COROUTINE_SUSPENDED;
    Z7.b_2.J(result);
    ((m0.b_2) this.preferences).d(EncryptionPreferenceKeys.encryptionEnabledKey, this.enabled);
    return I7.z_2.a;
  }
}
