package app.journey3

/** The ambient subliminal layers under the conscious voice. */
enum class AmbientLayer {
    GUIDE, MIST, SUBSTRATE;
}
