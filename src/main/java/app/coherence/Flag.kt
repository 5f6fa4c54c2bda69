package app.coherence

/** The links a speech profile carries: how an affirmation speaks to the listener. */
enum class Flag {
    DECREE, IMAGE, ATTENTION, CUE, DELETE_AND_INSTALL, RECALL, RECLAIM, FRAME
}
