package app.journey3

/** How much a journey holds. */
enum class Density {
    Passive, Balanced;
}
