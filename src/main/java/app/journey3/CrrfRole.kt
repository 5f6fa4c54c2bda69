package app.journey3

/** The role of a segment in the call / response / reflection / flow cycle. */
enum class CrrfRole {
    CALL, RESPONSE, REFLECTION, FLOW, RESONANT, REINFORCE, PRACTICE, PERMISSION;

    companion object {
        /** The role named [name], in any case (pf_fragment_coherence.json's nlp function names); null if none. */
        fun fromName(name: String): CrrfRole? = entries.firstOrNull { it.name.equals(name, ignoreCase = true) }
    }
}
