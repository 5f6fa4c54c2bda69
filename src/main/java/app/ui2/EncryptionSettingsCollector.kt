/*
 * Collects the encryption flag flow from the settings activity's app config into a
 * MultiFlowCollector built with 13, the activity and the shared session flag.
 */
package app.ui2

import app.flow.MultiFlowCollector
import com.dalsatro.app.SettingsActivity
import kotlinx.coroutines.CoroutineScope

class EncryptionSettingsCollector(private val activity: SettingsActivity, private val session: kotlin.jvm.internal.Ref.BooleanRef) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        activity.encryptionSettings.appConfig.encryption.collect(MultiFlowCollector(13, activity, session))
    }
}
