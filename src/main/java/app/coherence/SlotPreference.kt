package app.coherence

/** The CRRF slot a PF fragment prefers (crrf_slot_preference); unknown names parse as FLOW. */
enum class SlotPreference {
    CALL_SYNC, RESPONSE, FLOW
}
