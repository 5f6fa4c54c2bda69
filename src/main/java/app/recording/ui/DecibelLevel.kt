package app.recording.ui

/**
 * A level in dBFS as a fraction of the level meter's width: -60 dB is empty and 0 dB full, the
 * same scale as the volume panel's peak meter (-48 dB gives 0.2, -3 dB gives 0.95). Not clamped:
 * callers clamp to 0..1.
 */
internal fun decibelToLevel(db: Float): Float = (db + 60f) / 60f
