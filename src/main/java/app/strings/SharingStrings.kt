package app.strings

/** Messages of the Share My Voice screen (ShareMyVoiceViewModel's error states). */
object SharingStrings {
    const val CAV_COULDNT_LOAD_RECORDINGS_CHECK_A = "Couldn't load recordings. Check app storage and try again."
    const val CAV_EXPORT_FAILED_CHECK_IF_AFFIRM = "Export failed. Check if affirmation recordings are still on this device."
}
