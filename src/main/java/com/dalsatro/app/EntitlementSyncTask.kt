package com.dalsatro.app

import android.util.Log

/**
 * Start-up task: syncs a paid entitlement with the server when its last verification is due
 * (PremiumManager.syncEntitlement without force). A failure is logged and never fails start-up.
 */
class EntitlementSyncTask(private val application: FocusApplication) {
    suspend fun run() {
        try {
            application.premiumManager.get().syncEntitlement(force = false)
        } catch (e: Exception) {
            Log.e("FocusApplication", "Entitlement sync failed (non-fatal)", e)
        }
    }
}
