/*
 * Erasure outcome for a server failure when no device wipe is pending.
 */
package app.settings.actions

data class Failed(val message: String) : ResultState
