/*
 * Reconciles a user database against a catalog database. The constructor stores both databases and
 * a fixed user id in untyped fields, and reconcileCatalog casts them back and loads the catalog
 * and user id sets once. It then deletes user rows whose references match none of those sets:
 * overrides, exposure entries, category rotations and segment exposures. It also fills in blank
 * categories and only logs unmatched recordings, returning every count in a CleanupResult.
 */
package app.backup

import android.util.Log
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.UserDatabase

class ActivityPruner {
    @JvmField
    val tag: Int
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null
    @JvmField
    var third: Any? = null

    /**
     * reconcileCatalog casts first, second and third back to these exact types, so the slot each
     * value goes into must not change.
     */
    constructor(catalogDb: CatalogDatabase, userDb: UserDatabase) {
        tag = 0
        first = catalogDb
        second = userDb
        third = "local"
    }

    // Removes user-side rows that point at catalog content that no longer exists.
    suspend fun reconcileCatalog(): CleanupResult {
        val userId = third as String
        val userDb = second as UserDatabase
        val catalogDb = first as CatalogDatabase
        val affirmationDao = catalogDb.affirmationDao()
        val segmentDao = catalogDb.segmentDao()
        val ledgerDao = userDb.ledgerDao()
        val userDao = userDb.userDao()
        val segmentExposureDao = userDb.segmentExposureDao()
        val userAffirmationDao = userDb.userAffirmationDao()
        // Each lookup set is built once, so every per-row check below is a set membership test.
        val catalogAffIds = affirmationDao.getAllAffirmations().map { it.id }.toSet()
        val catalogCategorySlugs = affirmationDao.getAllCategories().map { it.slug }.toSet()
        val catalogSegmentIds = segmentDao.getAllIds().toSet()
        val userAuthoredAffIds = userAffirmationDao.getAll(userId).map { it.id }.toSet()
        val userRecordingSegmentIds = userDao.getUserRecordings(userId).map { it.id }.toSet()
        var overridesDeleted = 0
        // An override is kept only when its affirmation is in the catalog; unlike exposure entries
        // below, user-authored ids do not protect it.
        val orphanOverrides = userDao.getAllOverrides(userId).filter { !catalogAffIds.contains(it.affirmationId) }
        for (orphan in orphanOverrides) {
            userDao.deleteOverride(userId, orphan.affirmationId)
            overridesDeleted++
        }
        val knownAffIds = catalogAffIds + userAuthoredAffIds
        val database = userDb.openHelper.writableDatabase
        val orphanExposureAffIds = ArrayList<String>()
        // The SQL excludes null ids, so the non-null assertion below holds for each returned
        // value.
        database.query("SELECT DISTINCT affirmation_id FROM exposure_entries WHERE affirmation_id IS NOT NULL").use { cursor ->
            while (cursor.moveToNext()) {
                val affirmationId = cursor.getString(0)
                if (!knownAffIds.contains(affirmationId)) {
                    orphanExposureAffIds.add(affirmationId!!)
                }
            }
        }
        if (!orphanExposureAffIds.isEmpty()) {
            // Ids reach the DAO in batches of 500, so 1,234 orphan ids make three calls of 500,
            // 500 and 234.
            for (chunk in orphanExposureAffIds.chunked(500)) {
                ledgerDao.deleteExposureEntriesByAffirmationIds(chunk)
            }
        }
        val orphanCategoryIds = ledgerDao.getCategoryRotationCategoryIds(userId).filter { !catalogCategorySlugs.contains(it) }
        if (!orphanCategoryIds.isEmpty()) {
            for (chunk in orphanCategoryIds.chunked(500)) {
                ledgerDao.deleteCategoryRotationByCategoryIds(userId, chunk)
            }
        }
        val heardSegmentIds = segmentExposureDao.getHeardSegmentIds(userId)
        // distinct stops a segment from being counted twice; a segment is kept if either the
        // catalog or one of the user's recordings has its id.
        val orphanSegmentIds = heardSegmentIds.distinct().filter { !catalogSegmentIds.contains(it) && !userRecordingSegmentIds.contains(it) }
        if (!orphanSegmentIds.isEmpty()) {
            for (chunk in orphanSegmentIds.chunked(500)) {
                segmentExposureDao.deleteBySegmentIds(userId, chunk)
            }
        }
        var recategorized = 0
        // Re-reads the user-authored affirmations and sets each blank or whitespace-only category
        // to custom, stamped with the current time.
        val blankCategoryIds = userAffirmationDao.getAll(userId)
            .map { Pair(it.id, it.uxCategory) }
            .filter { it.second.isBlank() }
            .map { it.first }
        for (affirmationId in blankCategoryIds) {
            userAffirmationDao.updateUxCategory(affirmationId, "custom", System.currentTimeMillis())
            recategorized++
        }
        var danglingRecordings = 0
        // Recordings are never deleted here; unmatched ones are only counted and logged.
        for (recording in userDao.getUserRecordings(userId)) {
            val affirmationId = recording.affirmationId
            if (!catalogAffIds.contains(affirmationId) && !userAuthoredAffIds.contains(affirmationId)) {
                danglingRecordings++
                Log.w("CatalogReconcile",
                    "Dangling recording kept (no catalog match): id=" + recording.id + " aff=" + affirmationId)
            }
        }
        // The exposure, category and segment counts are sizes of the id lists sent for deletion,
        // not counts of deleted rows.
        val result = CleanupResult(overridesDeleted, orphanExposureAffIds.size, orphanCategoryIds.size,
            orphanSegmentIds.size, recategorized, danglingRecordings)
        result.toString()
        return result
    }
}
