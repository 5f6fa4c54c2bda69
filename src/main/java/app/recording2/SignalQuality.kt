package app.recording2

/** Verdict on the input level of a take, shown in the recording sheet's feedback chip. */
enum class SignalQuality {
    Excellent,
    Good,
    TooQuiet,
    TooLoud
}
