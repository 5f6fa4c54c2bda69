/*
 * Writes SF-segment-to-PM-affirmation links in bulk and reads them back from either end, each
 * query returning the other side's ids in ascending order.
 */
package com.velroren.sdk.android.data.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

@Dao
public abstract interface FragmentSfLinkDao {
  /**
   * Strategy 1 is Room's REPLACE, so a row whose primary key already exists is overwritten.
   */
  @Insert(onConflict = 1)
  public abstract suspend fun insertAll(links: List<FragmentSfLinkEntity>)

  @Query(value = "SELECT pm_affirmation_id FROM fragment_sf_links WHERE sf_segment_id = :segmentId ORDER BY pm_affirmation_id")
  public abstract suspend fun getLinksForSfSegment(segmentId: String): List<String>

  @Query(value = "SELECT sf_segment_id FROM fragment_sf_links WHERE pm_affirmation_id = :pmFragmentId ORDER BY sf_segment_id")
  public abstract suspend fun getLinksForPmAffirmation(pmFragmentId: String): List<String>
}
