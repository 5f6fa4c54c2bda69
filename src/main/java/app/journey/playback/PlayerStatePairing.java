package app.journey.playback;

import app.recording.PlaybackPosition;
import app.recording.PlaybackState;

/**
 * Joins one journey state and one player state into a single result, journey state first.
 */
public final class PlayerStatePairing extends O7.j_2 implements X7.e_2 {
    public PlaybackState journeyState;
    public PlaybackPosition playerState;

    public PlayerStatePairing(int arity, M7.c_2 completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Each call builds a fresh instance, so overlapping calls never share the two fields.
        PlayerStatePairing playerStatePairing = new PlayerStatePairing(3, (M7.c_2) p3);
        playerStatePairing.journeyState = (PlaybackState) p1;
        playerStatePairing.playerState = (PlaybackPosition) p2;
        return playerStatePairing.invokeSuspend(I7.z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        N7.a_2 suspended = N7.a_2.COROUTINE_SUSPENDED;
        Z7.b_2.J(result);
        return new I7.j_2(this.journeyState, this.playerState);
    }
}
