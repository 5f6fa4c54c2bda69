package com.velroren.sdk.android.data.db

import androidx.room.Dao

/**
 * Install state of background-music tracks (table music_installs) in CatalogDatabase.
 */
@Dao
interface MusicInstallDao {
    suspend fun getInstall(trackId: String): MusicInstallEntity?
}
