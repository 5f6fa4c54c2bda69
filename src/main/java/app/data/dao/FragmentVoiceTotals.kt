/*
 * Pairs two totals, pfTotal and sfTotal, either of which may be null.
 */
package app.data.dao

public data class FragmentVoiceTotals(
  public val pfTotal: Int?,
  public val sfTotal: Int?,
)
