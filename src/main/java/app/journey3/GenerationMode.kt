package app.journey3

/** How journeys are generated. */
enum class GenerationMode {
    AUTO, FORMULA_ONLY, VIKING_ONLY, AB_TEST;
}
