/*
 * Groups the journey plan, user profile, config, assembler, voice level profiles and an optional
 * background music path, which may be null, into one value.
 */
package app.pipeline

import app.audio.spatial.VoiceLevelProfiles
import app.journey3.JourneyConfig
import app.journey3.JourneyPlan
import app.journey3.UserProfile

data class AssemblyContext(
    val plan: JourneyPlan,
    val profile: UserProfile,
    val config: JourneyConfig,
    val assembler: JourneyAssembler,
    val voiceCalibration: VoiceLevelProfiles,
    val bgMusicPath: String?,
)
