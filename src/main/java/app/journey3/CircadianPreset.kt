package app.journey3

/**
 * A circadian/ultradian rhythm preset for the murmuration: master factors that multiply the pulse
 * depth, rate and offset of every layer's wave.
 */
data class CircadianPreset(
    val depth: Float,
    val rate: Float,
    val offset: Float,
)
