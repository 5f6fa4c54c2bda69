package app.bootstrap

import com.velroren.sdk.android.data.db.BundleInstallEntity
import com.velroren.sdk.android.data.db.UserProfileEntity

/**
 * Seeds the default local profile and the core bundle install when they are missing.
 */
class DefaultDataSeeder(private val container: AppContainer) {
    suspend fun seed() {
        val userDao = container.userDatabase.userDao()

        // The profile is only created when no "local" row exists.
        val existingProfile = userDao.getProfile("local")
        if (existingProfile == null) {
            val now = System.currentTimeMillis()
            userDao.insertProfile(
                UserProfileEntity(
                    userId = "local",
                    displayName = null,
                    worldview = "secular",
                    createdAt = now,
                    updatedAt = now
                )
            )
        }

        // Ensure core bundle is installed in the catalog.
        val bundleDao = container.catalogDatabase.bundleInstallDao()
        // This checks for any installed bundle, not core_v1 itself. If another pack is already
        // installed, the core bundle is not added.
        if (bundleDao.countInstalled() == 0) {
            val now = System.currentTimeMillis()
            bundleDao.upsert(
                BundleInstallEntity(
                    bundleId = "core_v1",
                    bundleType = "core",
                    displayName = "Core Library",
                    schemaVersion = 2,
                    status = "INSTALLED",
                    installedAt = now,
                    updatedAt = now
                )
            )
        }
    }
}
