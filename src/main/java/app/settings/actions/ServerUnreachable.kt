/*
 * Erasure outcome for a server failure while the device wipe is still pending.
 */
package app.settings.actions

data class ServerUnreachable(val message: String) : ResultState
