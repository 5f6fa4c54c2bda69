/*
 * Turns a queue into a mini-journey launch: the queue item ids and the local profile's gender go
 * into a player config, which is emitted on the view model's event flow.
 */
package app.recording.ui

import app.affirmation.sync.UserRepositoryImpl
import app.affirmation2.PlayerConfigFactory
import com.dalsatro.app.recording.ui.SinewaveRecordingViewModel

private class EmitLaunchConfig(
    private val viewModel: SinewaveRecordingViewModel,
    private val queue: List<BlitzAffirmationItem>
) {
    suspend operator fun invoke() {
        val profile = (viewModel.userRepository as UserRepositoryImpl).loadProfile(
            "local"
        )
        val config = PlayerConfigFactory.createPlayerConfig(
            recordedAffirmationIds = queue.map { it.id },
            voiceGender = profile?.gender,
        )
        viewModel._events.emit(LaunchMiniJourney(config))
    }
}
