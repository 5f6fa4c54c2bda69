package app.journey3

/** A level of intensity. */
enum class Intensity {
    LOW, MEDIUM, HIGH;
}
