/*
 * Holds one affirmation id paired with a Float frequency weight.
 */
package app.data.dao

public data class WeightEntry(
  val affirmationId: String,
  val frequencyWeight: Float,
)
