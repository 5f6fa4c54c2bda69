package com.dalsatro.app

import android.util.Log

/**
 * Start-up task: sessions left ACTIVE by an earlier process (killed mid-session) are closed as
 * orphaned by the session ledger. A failure is logged and never fails start-up.
 */
class OrphanRecoveryTask(private val application: FocusApplication) {
    suspend fun run() {
        try {
            application.sessionLedger.recoverOrphanedSessions(System.currentTimeMillis())
        } catch (e: Exception) {
            Log.e("FocusApplication", "Orphaned session recovery failed (non-fatal)", e)
        }
    }
}
