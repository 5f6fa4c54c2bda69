package app.content2

/** The astrology context a piece of content suits (the metadata's astrology column; no value is named in the code). */
enum class EnergyLevel
