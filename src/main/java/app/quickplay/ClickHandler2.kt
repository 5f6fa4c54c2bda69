package app.quickplay

/**
 * Session-reset rules. A session is only reset once it has reached
 * [SESSION_RESET_TURN_THRESHOLD] turns, and only when its sessionId is empty or differs from
 * the previous one, so the same session is not reset over and over.
 */
object ClickHandler2 {

    const val SESSION_RESET_TURN_THRESHOLD: Int = 50

    /**
     * Whether the session should be reset. Never resets when [wasReset] is already set.
     */
    @JvmStatic
    fun shouldResetSession(
        previousSessionId: String?,
        turnCount: Int,
        sessionId: String,
        wasReset: Boolean,
    ): Boolean {
        val isStaleOrOversized = turnCount >= SESSION_RESET_TURN_THRESHOLD
        // An empty sessionId always passes the id check, even when previousSessionId is also
        // empty. A null previousSessionId differs from any non-empty id.
        return !wasReset && isStaleOrOversized && (sessionId.isEmpty() || sessionId != previousSessionId)
    }

    /**
     * Whether a ready session should be reset. Never resets while [pendingAction] is set, and only
     * when [resetAllowed] is set and [isReady] is true.
     */
    @JvmStatic
    fun shouldResetSessionWhenReady(
        turnCount: Int,
        isReady: Boolean?,
        resetAllowed: Boolean,
        pendingAction: Boolean,
        previousSessionId: String?,
        sessionId: String,
    ): Boolean {
        // This is checked first, so a pending action blocks a reset even when every other
        // condition holds.
        if (pendingAction) return false
        if (!resetAllowed || isReady != true) return false
        // The threshold is inclusive, so 50 turns resets and 49 does not.
        if (turnCount < SESSION_RESET_TURN_THRESHOLD) return false
        return sessionId.isEmpty() || sessionId != previousSessionId
    }
}
