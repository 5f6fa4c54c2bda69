/*
 * Supplies a fixed temperature: every call to current() returns COLD.
 */
package app.audio.spatial;

public final class ColdStateProvider implements StateProvider {
    // StateProvider
    @Override
    public Temperature current() {return Temperature.COLD;}
}
