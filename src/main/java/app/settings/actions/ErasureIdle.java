/*
 * Field-less result state with one shared INSTANCE, equal only to itself.
 */
package app.settings.actions;

public final class ErasureIdle implements ResultState {
    public static final ErasureIdle INSTANCE = new ErasureIdle();
}
