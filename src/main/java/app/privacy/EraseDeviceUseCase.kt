package app.privacy

import app.settings.actions.EraseEntitlementAction
import app.settings.actions.LocalDataWipeAction
import kotlinx.coroutines.CancellationException

/**
 * Runs the erase: the server request first, if asked for, then the local wipe. A failed server
 * request returns before anything on the device is removed; a failed local wipe is reported in
 * the result's device errors.
 */
class EraseDeviceUseCase(
    private val serverClient: EraseEntitlementAction,
    private val localEraser: LocalDataWipeAction,
) {
    suspend fun erase(
        contactServer: Boolean,
        wipeLocally: Boolean,
    ): EraseResult {
        var serverMessage: String? = null
        if (contactServer) {
            // An Unreachable server returns here, before anything on the device is touched.
            when (val server = serverClient.invoke()) {
                is Honoured -> serverMessage = server.message
                is Unreachable -> return ServerFailed(server.message, wipeLocally)
            }
        }
        val deviceErrors =
            if (wipeLocally) {
                try {
                    // The wipe returns its own error list, which is empty when every step
                    // succeeded.
                    localEraser()
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    listOf("Deleting data on this phone failed: ${e.message}")
                }
            } else {
                emptyList()
            }
        return Finished(
            serverMessage = serverMessage,
            deviceWiped = wipeLocally,
            deviceErrors = deviceErrors,
        )
    }
}
