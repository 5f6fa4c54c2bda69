package app.ui.model

/**
 * An audio command that wraps a single circuit value, which may be null.
 */
data class OverrideCircuit(val circuit: Int?) : AudioCommand
