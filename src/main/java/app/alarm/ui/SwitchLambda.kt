package app.alarm.ui

import alarm.ui.AlarmUiModel
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.affirmation.ThemeCatalog
import app.content.BundleManifest
import androidx.sqlite.SQLiteConnection
import app.i18n.CatalogLoader
import app.billing2.CancelResult
import app.billing2.PauseSubscriptionResult
import app.billing2.SwitchPlanResult
import com.dalsatro.app.analytics.data.AnalyticsDailySummaryEntity
import com.stripe.android.financialconnections.lite.di.Di
import org.json.JSONObject

/**
 * One function object whose behaviour is picked by th. Each branch casts arg to the type it
 * expects, so the wrong argument type throws ClassCastException. Any th outside 0..28 falls
 * through to the last branch.
 */
internal class SwitchLambda(
    private val th: Int

) : (Any?) -> Any? {

    override fun invoke(arg: Any?): Any? = when (th) {

        0 -> {
            (arg as AlarmUiModel).id
        }
        1 -> {
            arg as Int
        }
        // Branches 2 to 6 only set a translated accessibility label on the node and return Unit.
        2 -> {
            val it = arg as SemanticsPropertyReceiver
            it.contentDescription = CatalogLoader.translate("Feature Control Panel")
            Unit
        }
        3 -> {
            val it = arg as SemanticsPropertyReceiver
            it.contentDescription = CatalogLoader.translate("Reset all features to original")
            Unit
        }
        4 -> {
            val it = arg as SemanticsPropertyReceiver
            it.contentDescription = CatalogLoader.translate("Close control panel")
            Unit
        }
        5 -> {
            val it = arg as SemanticsPropertyReceiver
            it.contentDescription = CatalogLoader.translate("Journey dimension controls")
            Unit
        }
        6 -> {
            val it = arg as SemanticsPropertyReceiver
            it.contentDescription = CatalogLoader.translate("Quick Restart confirmation dialog")
            Unit
        }
        // Gives exactly two lowercase hex digits per byte. Negative bytes are formatted as
        // unsigned, e.g. 10 -> "0a", -1 -> "ff".
        7 -> {
            "%02x".format(arg as Byte)
        }
        8 -> {
            val slug = arg as String
            // A mapped short category is translated. An unmapped slug falls back to
            // shortTitleForSlug.
            ThemeCatalog.shortCategoriesBySlug[slug]?.let { CatalogLoader.translate(it) } ?: ThemeCatalog.shortTitleForSlug(slug)
        }
        9 -> {
            val entry = arg as Map.Entry<*, *>
            // Both key and value must be Strings or the cast throws. Entry a -> b gives "a":"b".
            listOf("\"" , entry.key as String , "\":\"" , entry.value as String , "\"").joinToString("")
        }
        10 -> {
            val dc = arg as DrawScope
            // Radius is half the smaller side, so the circle fits the draw area. A 40x24 area
            // gives radius 12.
            dc.drawCircle(color = Color.White, radius = dc.size.minDimension / 2f, alpha = 0.6f)
        }
        11 -> {
            arg as Long
        }
        12 -> {
            val connection = arg as SQLiteConnection
            // The getters below read columns by position, so their indexes must follow this SELECT
            // list's order. Rows come back newest date first.
            val statement = connection.prepare("SELECT `analytics_daily_summary`.`id` AS `id`, `analytics_daily_summary`.`date` AS `date`, `analytics_daily_summary`.`journey_plays` AS `journey_plays`, `analytics_daily_summary`.`total_listen_time_ms` AS `total_listen_time_ms`, `analytics_daily_summary`.`journey_completions` AS `journey_completions`, `analytics_daily_summary`.`affirmations_recorded` AS `affirmations_recorded`, `analytics_daily_summary`.`notifications_tapped` AS `notifications_tapped`, `analytics_daily_summary`.`sessions_count` AS `sessions_count`, `analytics_daily_summary`.`avg_session_duration_ms` AS `avg_session_duration_ms`, `analytics_daily_summary`.`journey_sessions` AS `journey_sessions`, `analytics_daily_summary`.`nudges_sent` AS `nudges_sent`, `analytics_daily_summary`.`nudges_tapped` AS `nudges_tapped`, `analytics_daily_summary`.`user_voice_exposures` AS `user_voice_exposures`, `analytics_daily_summary`.`synced` AS `synced` FROM analytics_daily_summary ORDER BY date DESC")
            try {
                val result = ArrayList<AnalyticsDailySummaryEntity>()
                while (statement.step()) {
                    // Int fields are read as Long and narrowed with toInt. Values beyond the Int
                    // range wrap. A non-zero synced column maps to true.
                    result.add(
                        AnalyticsDailySummaryEntity(
                            statement.getLong(0),
                            statement.getText(1),
                            statement.getLong(2).toInt(),
                            statement.getLong(3),
                            statement.getLong(4).toInt(),
                            statement.getLong(5).toInt(),
                            statement.getLong(6).toInt(),
                            statement.getLong(7).toInt(),
                            statement.getLong(8),
                            statement.getLong(9).toInt(),
                            statement.getLong(10).toInt(),
                            statement.getLong(11).toInt(),
                            statement.getLong(12).toInt(),
                            statement.getLong(13).toInt() != 0
                        )
                    )
                }
                // An empty table yields an empty list, not null.
                result
            } finally {
                // Runs even when step or row mapping throws, so the statement is always released.
                statement.close()
            }
        }
        13 -> {
            val connection = arg as SQLiteConnection
            // One step runs the whole DELETE; every row of the table is removed.
            val statement = connection.prepare("DELETE FROM analytics_daily_summary")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        14 -> {
            val connection = arg as SQLiteConnection
            // Same column order as the full listing, but only rows with synced = 0, oldest date
            // first.
            val statement = connection.prepare("SELECT `analytics_daily_summary`.`id` AS `id`, `analytics_daily_summary`.`date` AS `date`, `analytics_daily_summary`.`journey_plays` AS `journey_plays`, `analytics_daily_summary`.`total_listen_time_ms` AS `total_listen_time_ms`, `analytics_daily_summary`.`journey_completions` AS `journey_completions`, `analytics_daily_summary`.`affirmations_recorded` AS `affirmations_recorded`, `analytics_daily_summary`.`notifications_tapped` AS `notifications_tapped`, `analytics_daily_summary`.`sessions_count` AS `sessions_count`, `analytics_daily_summary`.`avg_session_duration_ms` AS `avg_session_duration_ms`, `analytics_daily_summary`.`journey_sessions` AS `journey_sessions`, `analytics_daily_summary`.`nudges_sent` AS `nudges_sent`, `analytics_daily_summary`.`nudges_tapped` AS `nudges_tapped`, `analytics_daily_summary`.`user_voice_exposures` AS `user_voice_exposures`, `analytics_daily_summary`.`synced` AS `synced` FROM analytics_daily_summary WHERE synced = 0 ORDER BY date ASC")
            try {
                val result = ArrayList<AnalyticsDailySummaryEntity>()
                while (statement.step()) {
                    result.add(
                        AnalyticsDailySummaryEntity(
                            statement.getLong(0),
                            statement.getText(1),
                            statement.getLong(2).toInt(),
                            statement.getLong(3),
                            statement.getLong(4).toInt(),
                            statement.getLong(5).toInt(),
                            statement.getLong(6).toInt(),
                            statement.getLong(7).toInt(),
                            statement.getLong(8),
                            statement.getLong(9).toInt(),
                            statement.getLong(10).toInt(),
                            statement.getLong(11).toInt(),
                            statement.getLong(12).toInt(),
                            statement.getLong(13).toInt() != 0
                        )
                    )
                }
                result
            } finally {
                statement.close()
            }
        }
        15 -> {
            val connection = arg as SQLiteConnection
            val statement = connection.prepare("SELECT COUNT(*) FROM analytics_events")
            try {
                // COUNT(*) yields one row; the 0 fallback covers a step that returns no row.
                if (statement.step()) statement.getLong(0).toInt() else 0
            } finally {
                statement.close()
            }
        }
        16 -> {
            val connection = arg as SQLiteConnection
            val statement = connection.prepare("SELECT COUNT(*) FROM analytics_daily_summary")
            try {
                if (statement.step()) statement.getLong(0).toInt() else 0
            } finally {
                statement.close()
            }
        }
        17 -> {
            val connection = arg as SQLiteConnection
            val statement = connection.prepare("DELETE FROM analytics_events")
            try {
                statement.step()
            } finally {
                statement.close()
            }
            Unit
        }
        18 -> {
            // Only checks that arg is a Long; the result is always Unit.
            arg as Long
            Unit
        }
        19 -> {
            "%02x".format(arg as Byte)
        }
        20 -> {
            "%02x".format(arg as Byte)
        }
        21 -> {
            "%02x".format(arg as Byte)
        }
        22 -> {
            "%02x".format(arg as Byte)
        }
        23 -> {
            "%02x".format(arg as Byte)
        }
        24 -> {
            Di.a(arg as H8.h_2)
        }
        25 -> {
            // A null object maps to null instead of a manifest.
            val j = arg as JSONObject?
            if (j == null) {
                null
            } else {
                // Missing fields fall back to defaults instead of throwing. bundles is kept as the
                // array's JSON text.
                BundleManifest(version = j.optInt("version", 0), bundlesJson = j.optJSONArray("bundles")?.toString() ?: "[]", signature = j.optString("signature", ""))
            }
        }
        26 -> {
            arg as JSONObject
        }
        27 -> {
            val json = arg as JSONObject
            // Absent fields read as not paused, without throwing.
            PauseSubscriptionResult(paused = json.optBoolean("paused", false), pauseEndsAt = json.optString("pause_ends_at", ""))
        }
        28 -> {
            val json = arg as JSONObject
            CancelResult(
                cancelled = json.optBoolean("cancelled", false),
                activeUntil = json.optString("active_until", ""),
                effectiveImmediately = json.optBoolean("effective_immediately", false),
                willChargeAgain = json.optBoolean("will_charge_again", false)
            )
        }
        else -> {
            // Missing keys fall back to false flags and empty strings instead of throwing.
            val json = arg as JSONObject
            SwitchPlanResult(
                switched = json.optBoolean("switched", false),
                alreadyAnnual = json.optBoolean("already_annual", false),
                interval = json.optString("interval", ""),
                currentPeriodEnd = json.optString("current_period_end", "")
            )
        }
    }
}
