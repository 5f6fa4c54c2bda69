package affirmations

/** The asset packs the app knows; [folder] names the pack's folder under the mock asset packs. */
enum class AssetPackType(val folder: String) {
    AFFIRMATIONS("dalsatro_affirmations"),
    ALARMS("alarms"),
    PODCASTS("podcasts"),
    REMINDERS("reminders"),
    VOICE_NOTES("voice_notes"),
}
