package gamification

/**
 * The recording milestones (stored among the achievements as "REC_MILESTONE_<name>"): each unlocks
 * once the user's recording count reaches [xpThreshold] and adds [xpReward] to the experience
 * points. The thresholds and texts are those of the recording sheet's own milestone list.
 * VIRAL_VOICE is not reached by recording count, so [MilestoneUnlockRepository] never awards it.
 */
enum class GamificationBadge(
    val xpThreshold: Int,
    val xpReward: Int,
    val icon: String,
    val title: String,
    val description: String,
) {
    FIRST_RECORDING(1, 10, "🎙️", "First recording", "Your first recording! Your voice is in the mix"),
    VOICE_PACK_STARTED(3, 15, "🎙️", "Voice pack started", "3 recordings! You're building your voice pack"),
    VOICE_PACK_GROWING(5, 25, "🎙️", "Voice pack growing", "5 recordings! Your personal voice pack is growing"),
    YOUR_OWN_SOUND(10, 50, "🔥", "Your own sound", "10 recordings! Your journeys sound like you"),
    VOICE_POWERHOUSE(25, 100, "⭐", "Voice powerhouse", "25 recordings! You're a voice powerhouse"),
    VOICE_MASTER(50, 200, "🏆", "Voice master", "50 recordings! Master of your own voice"),
    VIRAL_VOICE(Int.MAX_VALUE, 100, "📣", "Viral voice", "Your voice reached others");

    /** The recording count that unlocks the milestone (the recording screens' name for [xpThreshold]). */
    val count: Int get() = xpThreshold
    val xp: Int get() = xpReward
    val emoji: String get() = icon
    val message: String get() = description
}
