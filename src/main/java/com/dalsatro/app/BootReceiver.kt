/*
 * Listens for broadcasts and, only when the action is boot-completed, launches an empty coroutine
 * on the IO dispatcher in a new scope. Every other action is ignored.
 */
package com.dalsatro.app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BootReceiver : android.content.BroadcastReceiver() {
    override fun onReceive(context: android.content.Context, intent: android.content.Intent) {
        if (intent.action == android.content.Intent.ACTION_BOOT_COMPLETED) {
            // Boot-time work runs off the main thread
            CoroutineScope(Dispatchers.IO).launch {
            }
        }
    }
}
