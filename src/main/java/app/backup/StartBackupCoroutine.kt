package app.backup

import app.billing.RecoveryCredential
import com.dalsatro.app.backup.BackupRestoreViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Backup options are overridden so that progress is always left out; the password the user set
 * (none unless encryption is on) encrypts the archive. A blank credential counts as none.
 */
class StartBackupCoroutine(private val model: BackupRestoreViewModel) {
    suspend operator fun invoke() {
        val viewModel = model
        val credential: RecoveryCredential? = viewModel.entitlementStore.getRecoveryCredential()
        val credentialValue: String? = credential?.value?.takeIf { !it.isBlank() }
        // The credential doubles as the customer id when it is one; otherwise fall back to the stored id.
        var customerId: String? = if (credentialValue != null && credentialValue.startsWith("cus_")) credentialValue else null
        if (customerId == null) {
            customerId = viewModel.entitlementStore.preferences.getString("stripe_customer_id", "") ?: ""
            // A blank stored id is turned into null, so an empty id is never passed on.
            if (customerId.isBlank()) {
                customerId = null
            }
        }
        val manager = viewModel.backupRestoreManager
        val currentValue = viewModel._backupOptions.value
        // With no credential, the customer id (possibly null) is also sent as the recovery
        // credential.
        val opts = currentValue.copy(includeProgress = false, stripeCustomerId = customerId, recoveryCredential = credentialValue ?: customerId)
        withContext(Dispatchers.IO) {
            BackupCreationJob(manager, opts).run()
        }
    }
}
