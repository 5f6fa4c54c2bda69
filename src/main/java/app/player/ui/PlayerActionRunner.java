package app.player.ui;

import com.dalsatro.app.player.PlayerViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs one PlayerViewModel action, picked by actionId, when invoked.
 */
public final class PlayerActionRunner implements Function0<Unit> {
    public final int actionId;
    public final PlayerViewModel playerViewModel;

    public PlayerActionRunner(PlayerViewModel playerViewModel, int i) {
        this.actionId = i;
        this.playerViewModel = playerViewModel;
    }

    @Override
    public final Unit invoke() {
        // Ids 1 and 2 both toggle play/pause; any id other than 0, 1 or 2 stops playback.
        switch (this.actionId) {
            case 0:
                this.playerViewModel.refresh();
                break;
            case 1:
                this.playerViewModel.togglePlayPause();
                break;
            case 2:
                this.playerViewModel.togglePlayPause();
                break;
            default:
                this.playerViewModel.stopPlayback();
                break;
        }
        return Unit.INSTANCE;
    }
}
