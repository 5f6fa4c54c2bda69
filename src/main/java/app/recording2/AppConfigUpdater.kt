/*
 * Invoking it stores the enabled flag as the bonus-collections setting in the model's config
 * store.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

class AppConfigUpdater(
    private val model: MyContentViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() {
        model.appConfigStore.setBonusCollections(enabled)
    }
}
