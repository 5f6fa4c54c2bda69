/*
 * Writes one user's frequency weight for one affirmation as a single SQL upsert. The connection is
 * supplied at call time, while the weight and both ids are fixed at construction.
 */
package app.data.dao

class AffirmationOverrideWriter(
    val frequencyWeight: Float,
    val userId: String,
    val affirmationId: String,
) : Function1<androidx.sqlite.SQLiteConnection, Unit> {
    override fun invoke(connection: androidx.sqlite.SQLiteConnection) {
        // Replaces the override row, keeping its existing enabled flag (default 1).
        val statement = connection
            .prepare(
                "\n        INSERT OR REPLACE INTO user_affirmation_overrides \n        (user_id, affirmation_id, enabled, frequency_weight) \n        VALUES (?, ?, \n            COALESCE((SELECT enabled FROM user_affirmation_overrides \n                WHERE user_id = ? AND affirmation_id = ?), 1),\n            ?)\n    ",
            )

        try {
            statement.bindText(
                1,
                userId,
            )
            statement.bindText(
                2,
                affirmationId,
            )
            // The ids are bound twice because the COALESCE subquery has its own placeholders, 3
            // and 4, separate from the VALUES positions 1 and 2.
            statement.bindText(
                3,
                userId,
            )
            statement.bindText(
                4,
                affirmationId,
            )
            // The Float widens inexactly, so 0.1f is stored as 0.10000000149011612.
            statement.bindDouble(
                5,
                frequencyWeight.toDouble(),
            )
            statement.step()
        } finally {
            // The statement is closed even when a bind or step throws.
            statement.close()
        }
    }
}
