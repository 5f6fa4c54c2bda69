package app.bootstrap

import affirmations.MockAssetPackProvider
import app.affirmation.sync.RoomAffirmationRepository
import app.affirmation.sync.UserRepositoryImpl
import app.audio4.JourneyPlayer
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.UserDatabase
import com.dalsatro.app.FocusApplication
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AppContainer(application: FocusApplication, scope: CoroutineScope) {
    val catalogDatabase: CatalogDatabase
    val userDatabase: UserDatabase
    val userRepository: UserRepositoryImpl
    val introPlayer: JourneyPlayer

    init {
        val context = application.applicationContext
        catalogDatabase = CatalogDatabase.getDatabase(context)
        userDatabase = UserDatabase.getDatabase(context)
        val affirmationRepository = RoomAffirmationRepository(
            affirmationDao = catalogDatabase.affirmationDao(),
            segmentDao = catalogDatabase.segmentDao(),
            userDao = userDatabase.userDao(),
            fragmentPmLinkDao = catalogDatabase.fragmentPmLinkDao()
        )
        userRepository = UserRepositoryImpl(
            userDao = userDatabase.userDao(),
            affirmationDao = catalogDatabase.affirmationDao(),
            fragmentPmLinkDao = catalogDatabase.fragmentPmLinkDao(),
            assetPackProvider = MockAssetPackProvider
        )
        val introDevicePrefs = context.getSharedPreferences("journey_wizard_prefs", Context.MODE_PRIVATE)
        // The skip_intro flag picks between two raw resource names. It defaults to false, which
        // gives the full intro.
        val introRawName = if (introDevicePrefs.getBoolean("skip_intro", false)) {
            "dalsatro_intro"
        } else {
            "dalsatro_intro_full"
        }
        // getIdentifier returns 0 when no such resource exists, and takeIf turns that into null so
        // the player gets no intro id.
        val introRawId = context.resources.getIdentifier(
            introRawName,
            "raw",
            context.packageName
        ).takeIf { it != 0 }
        introPlayer = JourneyPlayer(
            context = context,
            affirmationRepository = affirmationRepository,
            userRepository = userRepository,
            scope = scope,
            introAudioRawId = introRawId
        )
        app.core.DeviceTierDetector.detect()
        PersonalityRegistry.warmUp()
        // Seeding runs asynchronously on the caller's scope, so the constructor can return before
        // the profile and core bundle exist.
        scope.launch {
            DefaultDataSeeder(this@AppContainer).seed()
        }
    }

    companion object {
        @Volatile
        private var instance: AppContainer? = null

        fun getInstance(application: FocusApplication, scope: CoroutineScope): AppContainer {
            return instance ?: synchronized(this) {
                instance ?: AppContainer(application, scope).also { instance = it }
            }
        }
    }
}
