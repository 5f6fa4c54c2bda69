package sharing

import app.journey3.JourneyConfig

/** A shared journey link that passed the checks: its name, where it came from, and the config. */
data class ValidSharedConfig(val displayName: String, val source: String?, val config: JourneyConfig)
