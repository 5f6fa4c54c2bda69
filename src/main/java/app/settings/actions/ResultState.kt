package app.settings.actions

/**
 * State of a data-erasure request shown by the settings screen: ErasureIdle, ErasureInProgress,
 * ErasureDone, PartiallyWiped, ServerUnreachable or Failed.
 */
interface ResultState
