/*
 * Asks the player view model to load the user's affirmations again when run as a suspend function.
 */
package app.player.ui

import com.dalsatro.app.player.PlayerViewModel
import kotlinx.coroutines.CoroutineScope

class AffirmationsReloader(
    private val model: PlayerViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.loadMyAffirmations()
    }
}
