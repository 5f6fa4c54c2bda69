package com.velroren.sdk.android.data.db

import androidx.room.Dao
import androidx.room.Query

/**
 * Install state of background-music tracks (table music_installs) in CatalogDatabase.
 */
@Dao
interface MusicInstallDao {
    @Query("SELECT * FROM music_installs WHERE trackId = :trackId LIMIT 1")
    suspend fun getInstall(trackId: String): MusicInstallEntity?
}
