package humour

import com.dalsatro.app.data.config.HumourYamlModel

/**
 * Holds the humour texts that HumourConfigLoader parsed last (humour.yaml, then the locale
 * overlay). Until a load succeeds it holds the compiled defaults.
 */
object HumourProfileStore {
    @Volatile
    var model: HumourYamlModel = HumourYamlModel()
        private set

    fun update(model: HumourYamlModel) {
        this.model = model
    }
}
