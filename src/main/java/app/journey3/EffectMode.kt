package app.journey3

/** Whether an effect plays. */
enum class EffectMode {
    OFF;
}
