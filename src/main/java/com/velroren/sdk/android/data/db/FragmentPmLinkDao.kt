/*
 * Declares Room access to fragment_pm_links: a bulk insert and reads of fragment_pair_id that are
 * distinct, filtered by pm_pair_id, or taken from every row.
 */
package com.velroren.sdk.android.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
public abstract interface FragmentPmLinkDao {
  /**
   * Strategy 3 is Room's ABORT, so a conflicting row makes the call fail.
   */
  @Insert(onConflict = 3)
  public abstract suspend fun insertAll(links: List<FragmentPmLinkEntity>)

  @Query(value = "SELECT COUNT(DISTINCT fragment_pair_id) FROM fragment_pm_links")
  public abstract suspend fun countDistinctFragments(): Int

  @Query(value = "SELECT DISTINCT fragment_pair_id FROM fragment_pm_links")
  public abstract suspend fun getDistinctFragmentPairIds(): List<String>

  @Query(value = "SELECT fragment_pair_id FROM fragment_pm_links WHERE pm_pair_id = :pmPairId")
  public abstract suspend fun getFragmentsForPm(pmPairId: String): List<String>

  /**
   * Unlike the distinct query, this one keeps duplicate ids.
   */
  @Query(value = "SELECT fragment_pair_id FROM fragment_pm_links")
  public abstract suspend fun getFragmentAffirmationIds(): List<String>
}
