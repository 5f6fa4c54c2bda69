/*
 * Single shared instance for the playing state, placed under ActiveState.
 */
package app.state2;

public final class PlayingState extends ActiveState {
    public static final PlayingState INSTANCE = new PlayingState();
}
