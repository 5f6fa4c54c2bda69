package app.audio.spatial

/** The entrainment signal under a journey: an amplitude-modulated tone or two detuned tones. */
enum class EntrainmentWaveform {
    AMPLITUDE_MODULATED,
    DUAL_TONE
}
