/*
 * Packs several unrelated callbacks into one function object whose kind, fixed at construction,
 * picks the branch that invoke runs. Kinds 0 and 3 run COUNT(*) over social_shares, with kind 0
 * filtering on trial_granted, and return the count as Int. Kinds 1 and 2 run an identical full
 * select ordered by attested_at_ms descending and map each row into SocialShareEntity. Kind 4
 * throws, and kind 5 or any other value formats a Byte as two lowercase hex digits. Each SQL
 * branch closes its statement in finally, so a failed step or read still releases it.
 */
package app.social.data

import androidx.sqlite.SQLiteConnection
import com.dalsatro.app.social.data.SocialShareEntity

/**
 * One function object serving several small callbacks, selected by [kind]:
 * queries on `social_shares` (0–3), the popup payload JSON setup (4) and
 * two-digit hex formatting of a byte (5 and others).
 */
class SocialShareQuery(@JvmField val kind: Int) : (Any?) -> Any? {

    /**
     * The type of arg depends on kind: SQLiteConnection for 0–3 and Byte for 5 and
     * others. A mismatch throws ClassCastException.
     */
    override fun invoke(arg: Any?): Any? {
        // Because kind is a val, an instance keeps the same branch for its whole life. Each call
        // in SocialShareDaoImpl builds a new instance.
        when (kind) {
            0 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare("SELECT COUNT(*) FROM social_shares WHERE trial_granted = 1")
                try {
                    // COUNT(*) without GROUP BY yields exactly one row, so the 0 fallback only
                    // guards a step that finds nothing. The Long is narrowed to Int to match the
                    // DAO's Int return.
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            1 -> {
                val connection = arg as SQLiteConnection
                // The columns are aliased in a fixed order so the reads below can use positions 0
                // to 11 instead of names.
                val statement = connection.prepare("SELECT `social_shares`.`id` AS `id`, `social_shares`.`platform` AS `platform`, `social_shares`.`post_id_hash` AS `post_id_hash`, `social_shares`.`trust_level` AS `trust_level`, `social_shares`.`share_text_hash` AS `share_text_hash`, `social_shares`.`attested_at_ms` AS `attested_at_ms`, `social_shares`.`trial_granted` AS `trial_granted`, `social_shares`.`trial_days_granted` AS `trial_days_granted`, `social_shares`.`server_confirmed` AS `server_confirmed`, `social_shares`.`device_id_hash` AS `device_id_hash`, `social_shares`.`bundle_id` AS `bundle_id`, `social_shares`.`share_type` AS `share_type` FROM social_shares ORDER BY attested_at_ms DESC")
                try {
                    val list = ArrayList<SocialShareEntity>()
                    while (statement.step()) {
                        val id = statement.getLong(0)
                        val platform = statement.getText(1)
                        val postIdHash = statement.getText(2)
                        val trustLevel = statement.getText(3)
                        val shareTextHash = statement.getText(4)
                        val attestedAtMs = statement.getLong(5)
                        // Booleans are stored as integers, and any non-zero value reads as true.
                        val trialGranted = statement.getLong(6).toInt() != 0
                        val trialDaysGranted = statement.getLong(7).toInt()
                        val serverConfirmed = statement.getLong(8).toInt() != 0
                        val deviceIdHash = statement.getText(9)
                        // bundle_id is the only column checked for NULL, which is why it is the
                        // only field that can be null. The other text columns are read directly.
                        val bundleId = if (statement.isNull(10)) null else statement.getText(10)
                        val shareType = statement.getText(11)
                        list.add(
                            SocialShareEntity(
                                id, platform, postIdHash, trustLevel, shareTextHash, attestedAtMs,
                                trialGranted, trialDaysGranted, serverConfirmed, deviceIdHash, bundleId, shareType,
                            )
                        )
                    }
                    // An empty table gives an empty list, never null.
                    return list
                } finally {
                    // Closing in finally releases the prepared statement even when a column read
                    // or the entity constructor throws.
                    statement.close()
                }
            }
            2 -> {
                val connection = arg as SQLiteConnection
                // Uses the same statement and mapping as kind 1. The DAO uses this kind for its
                // one-shot getAll and kind 1 for the observed flow.
                val statement = connection.prepare("SELECT `social_shares`.`id` AS `id`, `social_shares`.`platform` AS `platform`, `social_shares`.`post_id_hash` AS `post_id_hash`, `social_shares`.`trust_level` AS `trust_level`, `social_shares`.`share_text_hash` AS `share_text_hash`, `social_shares`.`attested_at_ms` AS `attested_at_ms`, `social_shares`.`trial_granted` AS `trial_granted`, `social_shares`.`trial_days_granted` AS `trial_days_granted`, `social_shares`.`server_confirmed` AS `server_confirmed`, `social_shares`.`device_id_hash` AS `device_id_hash`, `social_shares`.`bundle_id` AS `bundle_id`, `social_shares`.`share_type` AS `share_type` FROM social_shares ORDER BY attested_at_ms DESC")
                try {
                    val list = ArrayList<SocialShareEntity>()
                    while (statement.step()) {
                        val id = statement.getLong(0)
                        val platform = statement.getText(1)
                        val postIdHash = statement.getText(2)
                        val trustLevel = statement.getText(3)
                        val shareTextHash = statement.getText(4)
                        val attestedAtMs = statement.getLong(5)
                        val trialGranted = statement.getLong(6).toInt() != 0
                        val trialDaysGranted = statement.getLong(7).toInt()
                        val serverConfirmed = statement.getLong(8).toInt() != 0
                        val deviceIdHash = statement.getText(9)
                        val bundleId = if (statement.isNull(10)) null else statement.getText(10)
                        val shareType = statement.getText(11)
                        list.add(
                            SocialShareEntity(
                                id, platform, postIdHash, trustLevel, shareTextHash, attestedAtMs,
                                trialGranted, trialDaysGranted, serverConfirmed, deviceIdHash, bundleId, shareType,
                            )
                        )
                    }
                    return list
                } finally {
                    statement.close()
                }
            }
            3 -> {
                val connection = arg as SQLiteConnection
                val statement = connection.prepare("SELECT COUNT(*) FROM social_shares")
                try {
                    // With no WHERE clause this counts every row, whatever trial_granted holds,
                    // unlike kind 0.
                    return if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            // Kind 4 configured Stripe Link's popup payload Json; Stripe Link is not in this build
            // and nothing here selects kind 4.
            4 -> throw UnsupportedOperationException("Stripe Link popup payload is not in this build")
            5 -> {
                val b = arg as Byte
                // Java's formatter prints a Byte as its unsigned 8-bit value padded to two digits,
                // so 10 gives "0a" and -1 gives "ff".
                return "%02x".format(b)
            }
            else -> {
                // Any kind outside 0 to 5 takes this formatting path too, so it expects a Byte
                // argument just like kind 5.
                val b = arg as Byte
                return "%02x".format(b)
            }
        }
    }
}
