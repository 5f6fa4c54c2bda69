/*
 * Builds one process-wide container that takes the catalog and user databases, the user repository
 * and the intro player from the generated application component, then starts default-data seeding
 * in the caller's scope. getInstance creates it once and returns that same object afterward.
 */
package app.bootstrap

import app.affirmation.sync.UserRepositoryImpl
import app.audio4.JourneyPlayer
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.UserDatabase
import com.dalsatro.app.FocusApplication
import app.ui2.ApplicationComponentImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AppContainer(application: FocusApplication, scope: CoroutineScope) {
    val catalogDatabase: CatalogDatabase
    val userDatabase: UserDatabase
    val userRepository: UserRepositoryImpl
    val introPlayer: JourneyPlayer

    init {
        // One instance each: the app's singleton graph builds the databases, the repository and
        // the journey player (with the intro the skip_intro flag picks).
        val component = application.generatedComponent() as ApplicationComponentImpl
        catalogDatabase = component.catalogDatabaseProvider.get()
        userDatabase = component.userDatabaseProvider.get()
        userRepository = component.userRepositoryProvider.get() as UserRepositoryImpl
        introPlayer = component.journeyPlayerProvider.get()
        app.core.AppHelpers.detectDeviceTier()
        // Seeding is launched and not awaited, so getInstance can return before the default rows
        // exist; the fields are assigned above because the seeder reads the databases through this
        // container.
        scope.launch {
            DefaultDataSeeder(this@AppContainer).seed()
        }
    }

    companion object {
        @Volatile
        private var instance: AppContainer? = null

        /**
         * Only the first call's application and scope take effect; later arguments are ignored
         * once instance is set.
         */
        fun getInstance(application: FocusApplication, scope: CoroutineScope): AppContainer {
            return instance ?: synchronized(this) {
                instance ?: AppContainer(application, scope).also { instance = it }
            }
        }
    }
}
