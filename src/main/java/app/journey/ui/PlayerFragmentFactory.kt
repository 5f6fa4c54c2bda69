package app.journey.ui

import android.os.Bundle
import app.journey3.JourneyConfig
import com.dalsatro.app.journey.ui.android.DynamicPlayerComposeFragment

/**
 * Builds the host [DynamicPlayerComposeFragment] and stashes the
 * JourneyConfig in [DynamicPlayerComposeFragment.pendingConfig] for the
 * fragment to pick up.
 */
internal object PlayerFragmentFactory {
    fun create(journeyId: String?, journeyName: String, config: JourneyConfig): DynamicPlayerComposeFragment {
        // The config travels through a shared static slot, not the arguments Bundle, so a later
        // create call replaces it.
        DynamicPlayerComposeFragment.pendingConfig = config
        return DynamicPlayerComposeFragment().apply {
            arguments = Bundle().apply {
                // journeyId may be null; the Bundle then holds null under this key.
                putString("journey_id", journeyId)
                putString("journey_name", journeyName)
            }
        }
    }
}
