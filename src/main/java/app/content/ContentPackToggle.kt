package app.content

import android.util.Log
import androidx.core.content.edit
import app.affirmation.sync.UserRepositoryImpl
import app.journey.JourneyCustomisationRepository
import com.dalsatro.app.data.db.journey.CategoryWeightEntity
import affirmation.UserRepository

/**
 * Applies content pack toggles.
 *
 * 1. Stores the `bundle_enabled_<id>` flag in the bundle preferences.
 *
 * 2. For the music mastery pack, mirrors the state onto its Journey
 *    [CategoryWeightEntity] weight.
 *
 * 3. Enables or disables each of the bundle's affirmations via the user repository.
 */
class ContentPackToggle(
    private val bundlePreferences: BundlePreferences,
    private val bundleRepository: BundleRepository,
    private val userRepository: UserRepository,
    private val customisationRepository: JourneyCustomisationRepository,
) {

    /**
     * The preference write always happens first, even when the bundle cannot be found.
     */
    suspend fun setPackEnabled(packId: String, enabled: Boolean) {
        // 1 — bundle pref
        bundlePreferences.preferences.edit { putBoolean("bundle_enabled_$packId", enabled) }

        // 2 — music-mastery Journey weight mirror
        if (packId == MUSIC_MASTERY_PACK_ID) {
            // The Journey weight is 1.0 when the pack is enabled and 0.0 when it is disabled.
            val weight = if (enabled) 1.0f else 0.0f
            customisationRepository.categoryWeightDao.upsert(
                CategoryWeightEntity("local", "music_mastery", weight),
            )
        }

        // 3 — affirmation-level enable/disable via UserRepository
        val bundle = bundleRepository.findBundle(packId)
        if (bundle == null) {
            // No bundle: only the music mastery category is toggled.
            Log.w(TAG, "setPackEnabled: bundle missing packId=$packId — prefs only")
            if (packId == MUSIC_MASTERY_PACK_ID) {
                (userRepository as UserRepositoryImpl).setCategoryEnabled("local", "music_mastery", enabled)
            }
            return
        }
        // Each affirmation is toggled on its own. A failure is logged and the remaining ids are
        // still processed, so a toggle can end up partly applied.
        bundle.affirmationIds.forEach { uuid ->
            try {
                (userRepository as UserRepositoryImpl).setEnabledForAffirmationGroup("local", uuid, enabled)
            } catch (e: Exception) {
                Log.w(TAG, "toggleAffirmation failed id=$uuid enabled=$enabled", e)
            }
        }
    }

    companion object {
        private const val TAG = "ContentPackToggle"
        /**
         * Only this pack id gets the Journey weight mirror and the category fallback.
         */
        const val MUSIC_MASTERY_PACK_ID: String = "music_mastery_pack"
    }
}
