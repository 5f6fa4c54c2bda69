/*
 * Room data access for the affirmations and categories tables, plus two counts over
 * concept_fragments. Reads are either suspend snapshots or Flow streams that Room re-emits when
 * the queried table changes. Inserts use REPLACE, and seedContent runs both bulk inserts in one
 * transaction.
 */
package com.velroren.sdk.android.data.db

import app.data.dao.AffirmationCategoryPair
import app.data.dao.CategoryContentFlags
import app.data.dao.CategoryStatsRow
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface AffirmationDao {

    // --- Category queries ---

    @Query("SELECT * FROM categories ORDER BY sortOrder ASC")
    fun observeAllCategories(): Flow<List<UxCategoryEntity>>

    @Query("SELECT * FROM categories ORDER BY sortOrder ASC")
    suspend fun getAllCategories(): List<UxCategoryEntity>

    /**
     * Returns null when no category has this slug.
     */
    @Query("SELECT * FROM categories WHERE slug = :slug")
    suspend fun getCategoryBySlug(slug: String): UxCategoryEntity?

    // --- Affirmation queries ---

    @Query("SELECT * FROM affirmations ORDER BY sortOrder ASC")
    fun observeAllAffirmations(): Flow<List<AffirmationEntity>>

    @Query("SELECT * FROM affirmations ORDER BY sortOrder ASC")
    suspend fun getAllAffirmations(): List<AffirmationEntity>

    /**
     * uxCategory holds a category slug, the same value matched against categories.slug in the join
     * below.
     */
    @Query("SELECT * FROM affirmations WHERE uxCategory = :categorySlug ORDER BY sortOrder ASC")
    fun observeAffirmationsByCategory(categorySlug: String): Flow<List<AffirmationEntity>>

    @Query("SELECT * FROM affirmations WHERE uxCategory = :categorySlug ORDER BY sortOrder ASC")
    suspend fun getAffirmationsByCategory(categorySlug: String): List<AffirmationEntity>

    @Query("SELECT COUNT(*) FROM affirmations WHERE uxCategory = :categorySlug")
    suspend fun getAffirmationCountByCategory(categorySlug: String): Int

    /**
     * Ids with no row are skipped, and there is no ORDER BY, so results need not follow the order
     * of ids.
     */
    @Query("SELECT * FROM affirmations WHERE id IN (:ids)")
    suspend fun getAffirmationsByIds(ids: List<String>): List<AffirmationEntity>

    @Query("SELECT id FROM affirmations WHERE uxCategory = :categorySlug ORDER BY sortOrder ASC")
    suspend fun getAffirmationIdsByCategory(categorySlug: String): List<String>

    @Query("SELECT * FROM affirmations WHERE id = :affirmationId")
    suspend fun getAffirmationById(affirmationId: String): AffirmationEntity?

    @Query("SELECT * FROM affirmations WHERE subliminalSafe = 1 ORDER BY sortOrder ASC")
    suspend fun getSubliminalSafeAffirmations(): List<AffirmationEntity>

    /**
     * The query is wrapped in % on both sides, so it matches anywhere in the text, and any % or _
     * inside it acts as a wildcard.
     */
    @Query("SELECT * FROM affirmations WHERE canonicalText LIKE '%' || :query || '%' ORDER BY sortOrder ASC LIMIT :limit")
    suspend fun searchAffirmations(query: String, limit: Int): List<AffirmationEntity>

    // --- Filter-aware queries ---

    /** Returns affirmations matching the given beliefSystem (or "universal"). */
    @Query("""
        SELECT * FROM affirmations
        WHERE beliefSystem IN (:beliefSystem, 'universal')
        ORDER BY RANDOM()
    """)
    /**
     * ORDER BY RANDOM() reshuffles on every call, so two calls rarely return the same order.
     */
    suspend fun getFilteredAffirmations(beliefSystem: String): List<AffirmationEntity>

    /** Returns the distinct (circuit, theme) pairs across all categories for the given
     *  beliefSystem (or "universal"). */
    @Query("""
        SELECT DISTINCT circuit, theme FROM affirmations
        WHERE beliefSystem IN (:beliefSystem, 'universal')
        ORDER BY circuit ASC, theme ASC
    """)
    /**
     * The circuit and theme columns fill AffirmationCategoryPair by name, and each combination
     * appears once.
     */
    suspend fun getFilteredThemePairs(beliefSystem: String): List<AffirmationCategoryPair>

    @Query("""
        SELECT uxCategory, COUNT(*) AS total FROM affirmations
        GROUP BY uxCategory
    """)
    /**
     * One row per uxCategory, holding its count as total; categories with no affirmations are
     * absent.
     */
    suspend fun getCategoryTotals(): List<CategoryStatsRow>

    @Query("""
        SELECT DISTINCT c.* FROM categories c
        INNER JOIN affirmations a ON a.uxCategory = c.slug
        ORDER BY c.sortOrder ASC
    """)
    /**
     * The inner join keeps only categories with at least one affirmation, and DISTINCT stops a
     * category repeating once per matching affirmation.
     */
    suspend fun getEligibleAffirmationCategoryPairs(): List<AffirmationCategoryPair>

    @Query("""
        SELECT DISTINCT a.circuit, a.theme
        FROM affirmations a
        ORDER BY a.circuit ASC, a.theme ASC
    """)
    suspend fun getAffirmationCategoryPairs(): List<AffirmationCategoryPair>

    @Query("""
        SELECT a.id
        FROM affirmations a
        WHERE a.beliefSystem IN (:beliefSystems)
        ORDER BY a.sortOrder ASC, a.canonicalText ASC
    """)
    /**
     * Matches only the listed belief systems, without adding universal; rows with equal sortOrder
     * are ordered by text.
     */
    suspend fun getAffirmationIdsByBeliefSystems(beliefSystems: List<String>): List<String>

    @Query("""
        SELECT uxCategory, contentRating
        FROM affirmations
        GROUP BY uxCategory, contentRating
    """)
    /**
     * One row per distinct category and rating, so a category with two ratings yields two rows.
     */
    suspend fun getCategoryContentFlags(): List<CategoryContentFlags>

    // --- Intensifier / Suggestion queries ---

    @Query("SELECT COUNT(*) FROM concept_fragments WHERE fragment_type = 'intensifier'")
    suspend fun countIntensifierFragments(): Int

    @Query("SELECT COUNT(*) FROM concept_fragments WHERE fragment_type = 'suggestion'")
    suspend fun countSuggestionFragments(): Int

    // --- ConceptContentGroup / SiblingGroup lookups ---

    @Query("SELECT * FROM affirmations WHERE conceptGroupId = :conceptGroupId ORDER BY sortOrder, id")
    suspend fun getConceptGroup(conceptGroupId: String): List<AffirmationEntity>

    /**
     * Ties on sortOrder fall back to id, so members come in a stable order.
     */
    @Query("SELECT * FROM affirmations WHERE siblingGroupId = :siblingGroupId ORDER BY sortOrder, id")
    suspend fun getSiblingGroup(siblingGroupId: String): List<AffirmationEntity>

    // --- Seeding / Insert queries ---

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategories(categories: List<UxCategoryEntity>)

    /**
     * REPLACE deletes any row that shares the id and inserts the new one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAffirmations(affirmations: List<AffirmationEntity>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertCategory(category: UxCategoryEntity)

    /**
     * Removes the category row only; this query leaves affirmations with that slug untouched.
     */
    @Query("DELETE FROM categories WHERE slug = :slug")
    suspend fun deleteCategory(slug: String)

    @Query("SELECT * FROM categories WHERE isCustom = 1 ORDER BY sortOrder ASC")
    suspend fun getCustomCategories(): List<UxCategoryEntity>

    @Query("SELECT COUNT(*) FROM affirmations WHERE id IN (:ids)")
    suspend fun countByIds(ids: List<String>): Int

    /**
     * Runs both inserts in one transaction, so a failure in either one rolls back both.
     */
    @Transaction
    suspend fun seedContent(
        categories: List<UxCategoryEntity>,
        affirmations: List<AffirmationEntity>,
    ) {
        insertCategories(categories)
        insertAffirmations(affirmations)
    }

}
