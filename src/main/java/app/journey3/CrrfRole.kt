package app.journey3

/** The role of a segment in the call / response / reflection / flow cycle. */
enum class CrrfRole {
    CALL, RESPONSE, REFLECTION, FLOW, RESONANT, REINFORCE, PRACTICE, PERMISSION;
}
