package testsupport

import androidx.datastore.preferences.core.edit
import app.retention.RetentionStateStore
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment

/** The retention store is one per process: forgets an earlier test's listening, so no cooldown holds the free allowance. */
fun clearRetentionState() = runBlocking<Unit> {
    RetentionStateStore(RuntimeEnvironment.getApplication()).dataStore.edit { it.clear() }
}
