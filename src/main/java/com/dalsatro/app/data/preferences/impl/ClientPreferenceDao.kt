/*
 * Room queries over the client_preferences table, where rows are addressed by clientId plus
 * preferenceKey. Reads, writes and deletes are one-shot suspend calls. observePreference instead
 * returns a Flow that emits again whenever the table changes.
 */
package com.dalsatro.app.data.preferences.impl

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

/**
 * DAO for per-client preference storage
 * Parameterized queries prevent SQL injection
 */
@Dao
interface ClientPreferenceDao {

    /**
     * Returns null when no row has this client and key.
     */
    @Query("SELECT * FROM client_preferences WHERE clientId = :clientId AND preferenceKey = :key")
    suspend fun getPreference(clientId: String, key: String): ClientPreferenceEntity?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun setPreference(preference: ClientPreferenceEntity)

    @Query("SELECT * FROM client_preferences WHERE clientId = :clientId")
    suspend fun getAllPreferencesForClient(clientId: String): List<ClientPreferenceEntity>

    /**
     * Deleting a key that is absent affects no rows and does not throw.
     */
    @Query("DELETE FROM client_preferences WHERE clientId = :clientId AND preferenceKey = :key")
    suspend fun removePreference(clientId: String, key: String)

    /**
     * Removes every key for this one client; other clients' rows stay.
     */
    @Query("DELETE FROM client_preferences WHERE clientId = :clientId")
    suspend fun clearAllForClient(clientId: String)

    /**
     * DISTINCT turns a client's many rows into one id.
     */
    @Query("SELECT DISTINCT clientId FROM client_preferences")
    suspend fun getAllClientIds(): List<String>

    @Query("SELECT preferenceKey FROM client_preferences WHERE clientId = :clientId")
    suspend fun getAllKeysForClient(clientId: String): List<String>

    /**
     * A client with no stored rows yields 0.
     */
    @Query("SELECT COUNT(*) FROM client_preferences WHERE clientId = :clientId")
    suspend fun getPreferenceCount(clientId: String): Int

    /**
     * Reactive Flow observer for preference changes
     * Updates whenever the preference for this client and key changes
     */
    @Query("SELECT * FROM client_preferences WHERE clientId = :clientId AND preferenceKey = :key")
    fun observePreference(clientId: String, key: String): Flow<ClientPreferenceEntity?>
}
