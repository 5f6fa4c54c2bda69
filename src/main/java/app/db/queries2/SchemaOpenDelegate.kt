/*
 * Creates, drops, opens and checks the SQLite schemas of three Room databases through one
 * RoomOpenDelegate, choosing the schema from the constructor used. Each constructor stores the
 * database implementation and sets the variant number, and every hook branches on that number: 0
 * for the app schema, 1 for the catalog schema, anything else for the user schema. createAllTables
 * writes the tables as literal SQL, and onValidateSchema builds the expected TableInfo for each
 * table and compares it with what the connection reports. The SQL text and the expected maps must
 * describe the same columns, defaults and indices, or a freshly created file fails its own
 * validation.
 */
package app.db.queries2

import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.RoomOpenDelegate.ValidationResult
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.velroren.sdk.android.data.db.CatalogDatabase_Impl
import com.velroren.sdk.android.data.db.UserDatabase_Impl
import com.dalsatro.app.data.db.AppDatabase_Impl
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column as ColumnInfo
import androidx.room.util.TableInfo.ForeignKey as ForeignKeyInfo
import androidx.room.util.TableInfo.Index as IndexInfo

/**
 * Room open delegate shared by AppDatabase, CatalogDatabase and UserDatabase.
 * [variant] selects the schema: 0 = AppDatabase, 1 = CatalogDatabase, anything else = UserDatabase.
 */
internal class SchemaOpenDelegate : RoomOpenDelegate {
    /**
     * Builds the delegate for UserDatabase_Impl with schema version 3, an identity hash and a
     * legacy hash. Variant 2 sends every hook to its else branch. The identity hash here is the
     * same string that the else branch of createAllTables writes into room_master_table. Room
     * compares the stored hash with this one when it opens the file, so the two must change
     * together.
     */
    constructor(impl: UserDatabase_Impl) : super(3, "f0d39d0d2a30165345f444cc6e6b28aa", "a43d046328593455f8358152884071e0") {
        // The implementation is kept only so onOpen can cast it back and start its invalidation
        // tracker. Because the same constructor sets both this field and the variant, the cast in
        // onOpen always matches the type stored here.
        this.database = impl
        variant = 2
    }
    constructor(impl: CatalogDatabase_Impl) : super(3, "cb8763cc6b8c14e1ddb5fe61d5c3f594", "44f4090959685ca61da611e3de642655") {
        this.database = impl
        variant = 1
    }
    /**
     * Builds the delegate for AppDatabase_Impl at schema version 11. Variant 0 selects
     * validateAppSchema and the first branch of each when. The identity hash is repeated in the
     * room_master_table insert of branch 0, so a schema change has to update both places together.
     */
    constructor(impl: AppDatabase_Impl) : super(11, "2aa589a5d33dca0ac96d3ddd145fda5e", "3915d481eca3065e9ed56a77c7e7d93c") {
        this.database = impl
        variant = 0
    }
    /**
     * Set once by whichever constructor runs and never changed afterwards. Every override
     * dispatches on it with when. Only 0 and 1 are matched explicitly, so any other value, which
     * in practice is only the 2 set for UserDatabase, gets the user schema.
     */
    private val variant: Int
    /**
     * Held as the RoomDatabase base type because the three constructors pass three different
     * generated classes. onOpen narrows it back with an unchecked cast chosen by variant, which
     * holds because each constructor pairs its own implementation type with its own variant.
     */
    private val database: RoomDatabase
    /** Checks the AppDatabase tables against the expected schema. */
    private fun validateAppSchema(connection: SQLiteConnection): ValidationResult {
        // Builds the expected shape of each app table in turn, reads the live shape from the
        // connection, and returns a failing result at the first table that differs. Tables after
        // the first mismatch are not examined, so a failure message names only one table even when
        // several are out of step. The order here follows createAllTables branch 0.
        val _columnsScheduledEvents: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // TableInfo.Column takes the column name, the declared SQL type, whether it is NOT NULL,
        // its position in the primary key, and the text of its default expression. A position of 1
        // marks the first key column, 2 the second of a composite key, and 0 a column outside the
        // key. Here id is the sole key column of PRIMARY KEY(`id`).
        _columnsScheduledEvents.put("id", ColumnInfo("id", "TEXT", true, 1, null, 1))
        _columnsScheduledEvents.put("type", ColumnInfo("type", "TEXT", true, 0, null, 1))
        _columnsScheduledEvents.put("trigger_time", ColumnInfo("trigger_time", "INTEGER", true, 0, null, 1))
        _columnsScheduledEvents.put("content_id", ColumnInfo("content_id", "TEXT", true, 0, null, 1))
        _columnsScheduledEvents.put("repeat_pattern", ColumnInfo("repeat_pattern", "TEXT", false, 0, null, 1))
        // Default "0" is the text of DEFAULT 0 in the CREATE statement. SQLite reports a default
        // as the expression text as written, so the expected value is that text and not a number.
        _columnsScheduledEvents.put("requires_network", ColumnInfo("requires_network", "INTEGER", true, 0, "0", 1))
        _columnsScheduledEvents.put("battery_constraint", ColumnInfo("battery_constraint", "INTEGER", true, 0, "0", 1))
        // The single quotes are part of the expected default because the CREATE statement declares
        // DEFAULT 'NORMAL' and SQLite reports the quoted literal. Dropping the quotes here, or in
        // the SQL, makes the comparison fail.
        _columnsScheduledEvents.put("priority", ColumnInfo("priority", "TEXT", true, 0, "'NORMAL'", 1))
        // The default 'terminate' must match the DEFAULT clause of scheduled_events in
        // createAllTables character for character, quotes included. Changing either side alone
        // makes validation of a fresh file fail.
        _columnsScheduledEvents.put("client_id", ColumnInfo("client_id", "TEXT", true, 0, "'terminate'", 1))
        _columnsScheduledEvents.put("metadata", ColumnInfo("metadata", "TEXT", true, 0, "'{}'", 1))
        _columnsScheduledEvents.put("created_at", ColumnInfo("created_at", "INTEGER", true, 0, null, 1))
        _columnsScheduledEvents.put("scheduled_at", ColumnInfo("scheduled_at", "INTEGER", true, 0, null, 1))
        _columnsScheduledEvents.put("status", ColumnInfo("status", "TEXT", true, 0, "'PENDING'", 1))
        // An empty set means the live table must declare no foreign keys at all. Adding a FOREIGN
        // KEY clause to the CREATE statement without adding it here, or the reverse, causes a
        // mismatch.
        val _foreignKeysScheduledEvents: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesScheduledEvents: MutableSet<IndexInfo> = mutableSetOf()
        // TableInfo.Index takes the index name, whether it is unique, the indexed columns and one
        // sort order per column. This non-unique ascending index corresponds to CREATE INDEX
        // `index_scheduled_events_trigger_time` on trigger_time in createAllTables.
        _indicesScheduledEvents.add(IndexInfo("index_scheduled_events_trigger_time", false, listOf("trigger_time"), listOf("ASC")))
        _indicesScheduledEvents.add(IndexInfo("index_scheduled_events_type", false, listOf("type"), listOf("ASC")))
        _indicesScheduledEvents.add(IndexInfo("index_scheduled_events_client_id", false, listOf("client_id"), listOf("ASC")))
        _indicesScheduledEvents.add(IndexInfo("index_scheduled_events_status", false, listOf("status"), listOf("ASC")))
        // A composite index is compared by column order as well as membership. The live index must
        // list trigger_time before status with both ascending. The listOf(*arrayOf(...)) form only
        // builds those two-element lists.
        _indicesScheduledEvents.add(IndexInfo("index_scheduled_events_trigger_time_status", false, listOf(*arrayOf(
            "trigger_time",
            "status",
        )), listOf(*arrayOf(
            "ASC",
            "ASC",
        ))))
        // Bundles the expected columns, foreign keys and indices under the table name. This
        // expected value is compared with the TableInfo read from the file.
        val _infoScheduledEvents: TableInfo = TableInfo("scheduled_events", _columnsScheduledEvents, _foreignKeysScheduledEvents, _indicesScheduledEvents)
        // Reads the live table shape from the file.
        val _existingScheduledEvents: TableInfo = TableInfo.read(connection, "scheduled_events")
        // TableInfo equality covers the name, the column map, the foreign keys and the indices.
        // Any single difference, such as a changed default or a missing index, takes the failing
        // branch.
        if (!_infoScheduledEvents.equals(_existingScheduledEvents)) {
            // The message names the table and its entity class, then prints the expected and found
            // shapes one after the other, so the difference can be read straight from the log. It
            // returns immediately, so the remaining app tables are not checked.
            return ValidationResult(false, "scheduled_events(com.dalsatro.app.scheduling.data.ScheduledEventEntity).\n" + " Expected:\n" + _infoScheduledEvents + "\n" + " Found:\n" + _existingScheduledEvents)
        }

        // program_settings has a single INTEGER key declared as INTEGER PRIMARY KEY AUTOINCREMENT,
        // so SQLite assigns id when an insert leaves it out. Every other column is NOT NULL with
        // no default, so each insert must supply all of them.
        val _columnsProgramSettings: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        _columnsProgramSettings.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsProgramSettings.put("user_id", ColumnInfo("user_id", "TEXT", true, 0, null, 1))
        _columnsProgramSettings.put("focus_times", ColumnInfo("focus_times", "TEXT", true, 0, null, 1))
        _columnsProgramSettings.put("life_area_priorities", ColumnInfo("life_area_priorities", "TEXT", true, 0, null, 1))
        _columnsProgramSettings.put("content_mix", ColumnInfo("content_mix", "TEXT", true, 0, null, 1))
        _columnsProgramSettings.put("nudge_style", ColumnInfo("nudge_style", "TEXT", true, 0, null, 1))
        _columnsProgramSettings.put("notification_sound_id", ColumnInfo("notification_sound_id", "TEXT", true, 0, null, 1))
        _columnsProgramSettings.put("theme", ColumnInfo("theme", "TEXT", true, 0, null, 1))
        _columnsProgramSettings.put("created_at", ColumnInfo("created_at", "INTEGER", true, 0, null, 1))
        _columnsProgramSettings.put("updated_at", ColumnInfo("updated_at", "INTEGER", true, 0, null, 1))
        val _foreignKeysProgramSettings: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesProgramSettings: MutableSet<IndexInfo> = mutableSetOf()
        // The table declares no indices, so the expected index set is empty. Any index created on
        // program_settings outside createAllTables makes this table fail validation.
        val _infoProgramSettings: TableInfo = TableInfo("program_settings", _columnsProgramSettings, _foreignKeysProgramSettings, _indicesProgramSettings)
        val _existingProgramSettings: TableInfo = TableInfo.read(connection, "program_settings")
        if (!_infoProgramSettings.equals(_existingProgramSettings)) {
            return ValidationResult(false, "program_settings(com.dalsatro.app.data.db.ProgramSettingsEntity).\n" + " Expected:\n" + _infoProgramSettings + "\n" + " Found:\n" + _existingProgramSettings)
        }

        // focus_time_blocks stores a start and an end time as separate hour and minute integers,
        // plus one INTEGER flag per weekday. None of these columns has a default, so every row
        // must carry all seven day flags explicitly.
        val _columnsFocusTimeBlocks: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        _columnsFocusTimeBlocks.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsFocusTimeBlocks.put("user_id", ColumnInfo("user_id", "TEXT", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("start_hour", ColumnInfo("start_hour", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("start_minute", ColumnInfo("start_minute", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("end_hour", ColumnInfo("end_hour", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("end_minute", ColumnInfo("end_minute", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("repeat_monday", ColumnInfo("repeat_monday", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("repeat_tuesday", ColumnInfo("repeat_tuesday", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("repeat_wednesday", ColumnInfo("repeat_wednesday", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("repeat_thursday", ColumnInfo("repeat_thursday", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("repeat_friday", ColumnInfo("repeat_friday", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("repeat_saturday", ColumnInfo("repeat_saturday", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("repeat_sunday", ColumnInfo("repeat_sunday", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("block_all_notifications", ColumnInfo("block_all_notifications", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("allow_focus_content", ColumnInfo("allow_focus_content", "INTEGER", true, 0, null, 1))
        // description is the only nullable column of focus_time_blocks, matching `description`
        // TEXT without NOT NULL in the CREATE statement.
        _columnsFocusTimeBlocks.put("description", ColumnInfo("description", "TEXT", false, 0, null, 1))
        _columnsFocusTimeBlocks.put("is_active", ColumnInfo("is_active", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("created_at", ColumnInfo("created_at", "INTEGER", true, 0, null, 1))
        _columnsFocusTimeBlocks.put("updated_at", ColumnInfo("updated_at", "INTEGER", true, 0, null, 1))
        val _foreignKeysFocusTimeBlocks: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesFocusTimeBlocks: MutableSet<IndexInfo> = mutableSetOf()
        val _infoFocusTimeBlocks: TableInfo = TableInfo("focus_time_blocks", _columnsFocusTimeBlocks, _foreignKeysFocusTimeBlocks, _indicesFocusTimeBlocks)
        val _existingFocusTimeBlocks: TableInfo = TableInfo.read(connection, "focus_time_blocks")
        if (!_infoFocusTimeBlocks.equals(_existingFocusTimeBlocks)) {
            return ValidationResult(false, "focus_time_blocks(com.dalsatro.app.data.db.FocusTimeBlockEntity).\n" + " Expected:\n" + _infoFocusTimeBlocks + "\n" + " Found:\n" + _existingFocusTimeBlocks)
        }

        // snooze_periods holds a start and an end time as INTEGER columns, with reason as the only
        // nullable column. Its autoincrement id and lack of indices mirror the CREATE statement in
        // branch 0.
        val _columnsSnoozePeriods: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        _columnsSnoozePeriods.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsSnoozePeriods.put("user_id", ColumnInfo("user_id", "TEXT", true, 0, null, 1))
        _columnsSnoozePeriods.put("start_time", ColumnInfo("start_time", "INTEGER", true, 0, null, 1))
        _columnsSnoozePeriods.put("end_time", ColumnInfo("end_time", "INTEGER", true, 0, null, 1))
        _columnsSnoozePeriods.put("reason", ColumnInfo("reason", "TEXT", false, 0, null, 1))
        _columnsSnoozePeriods.put("is_active", ColumnInfo("is_active", "INTEGER", true, 0, null, 1))
        _columnsSnoozePeriods.put("created_at", ColumnInfo("created_at", "INTEGER", true, 0, null, 1))
        val _foreignKeysSnoozePeriods: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesSnoozePeriods: MutableSet<IndexInfo> = mutableSetOf()
        val _infoSnoozePeriods: TableInfo = TableInfo("snooze_periods", _columnsSnoozePeriods, _foreignKeysSnoozePeriods, _indicesSnoozePeriods)
        val _existingSnoozePeriods: TableInfo = TableInfo.read(connection, "snooze_periods")
        if (!_infoSnoozePeriods.equals(_existingSnoozePeriods)) {
            return ValidationResult(false, "snooze_periods(com.dalsatro.app.data.db.SnoozePeriodEntity).\n" + " Expected:\n" + _infoSnoozePeriods + "\n" + " Found:\n" + _existingSnoozePeriods)
        }

        // journey_agreements pairs an autoincrement id with a journey and a user, where user_id
        // defaults to 'local' when an insert leaves it out.
        val _columnsJourneyAgreements: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        _columnsJourneyAgreements.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsJourneyAgreements.put("journey_id", ColumnInfo("journey_id", "TEXT", true, 0, null, 1))
        _columnsJourneyAgreements.put("user_id", ColumnInfo("user_id", "TEXT", true, 0, "'local'", 1))
        _columnsJourneyAgreements.put("agreed_version", ColumnInfo("agreed_version", "INTEGER", true, 0, null, 1))
        _columnsJourneyAgreements.put("agreed_at", ColumnInfo("agreed_at", "INTEGER", true, 0, null, 1))
        val _foreignKeysJourneyAgreements: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesJourneyAgreements: MutableSet<IndexInfo> = mutableSetOf()
        // The unique index allows at most one row per (journey_id, user_id) pair. A second
        // agreement for the same pair violates the constraint unless the inserting statement
        // resolves the conflict. The flag true here must match CREATE UNIQUE INDEX in
        // createAllTables.
        _indicesJourneyAgreements.add(IndexInfo("index_journey_agreements_journey_id_user_id", true, listOf(*arrayOf(
            "journey_id",
            "user_id",
        )), listOf(*arrayOf(
            "ASC",
            "ASC",
        ))))
        val _infoJourneyAgreements: TableInfo = TableInfo("journey_agreements", _columnsJourneyAgreements, _foreignKeysJourneyAgreements, _indicesJourneyAgreements)
        val _existingJourneyAgreements: TableInfo = TableInfo.read(connection, "journey_agreements")
        if (!_infoJourneyAgreements.equals(_existingJourneyAgreements)) {
            return ValidationResult(false, "journey_agreements(com.dalsatro.app.data.db.journey.JourneyAgreementEntity).\n" + " Expected:\n" + _infoJourneyAgreements + "\n" + " Found:\n" + _existingJourneyAgreements)
        }

        // journey_user_preferences is keyed by the TEXT journey_id alone, with no autoincrement
        // column, so callers supply the key. loop_enabled defaults to 1 while the other flags and
        // the position default to 0.
        val _columnsJourneyUserPreferences: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        _columnsJourneyUserPreferences.put("journey_id", ColumnInfo("journey_id", "TEXT", true, 1, null, 1))
        _columnsJourneyUserPreferences.put("autoplay_enabled", ColumnInfo("autoplay_enabled", "INTEGER", true, 0, "0", 1))
        _columnsJourneyUserPreferences.put("autoplay_unlocked", ColumnInfo("autoplay_unlocked", "INTEGER", true, 0, "0", 1))
        _columnsJourneyUserPreferences.put("loop_enabled", ColumnInfo("loop_enabled", "INTEGER", true, 0, "1", 1))
        _columnsJourneyUserPreferences.put("last_position_ms", ColumnInfo("last_position_ms", "INTEGER", true, 0, "0", 1))
        val _foreignKeysJourneyUserPreferences: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesJourneyUserPreferences: MutableSet<IndexInfo> = mutableSetOf()
        val _infoJourneyUserPreferences: TableInfo = TableInfo("journey_user_preferences", _columnsJourneyUserPreferences, _foreignKeysJourneyUserPreferences, _indicesJourneyUserPreferences)
        val _existingJourneyUserPreferences: TableInfo = TableInfo.read(connection, "journey_user_preferences")
        if (!_infoJourneyUserPreferences.equals(_existingJourneyUserPreferences)) {
            return ValidationResult(false, "journey_user_preferences(com.dalsatro.app.data.db.journey.JourneyUserPreferencesEntity).\n" + " Expected:\n" + _infoJourneyUserPreferences + "\n" + " Found:\n" + _existingJourneyUserPreferences)
        }

        // ── resume_state ──
        val _columnsResumeState: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // resume_state uses camelCase column names. Names are compared exactly, so they must match
        // the backquoted names in the CREATE statement, and a rename on one side only fails
        // validation.
        _columnsResumeState.put("trackId", ColumnInfo("trackId", "TEXT", true, 1, null, 1))
        _columnsResumeState.put("trackName", ColumnInfo("trackName", "TEXT", true, 0, null, 1))
        _columnsResumeState.put("contentType", ColumnInfo("contentType", "TEXT", true, 0, null, 1))
        _columnsResumeState.put("positionMs", ColumnInfo("positionMs", "INTEGER", true, 0, null, 1))
        _columnsResumeState.put("durationMs", ColumnInfo("durationMs", "INTEGER", true, 0, null, 1))
        _columnsResumeState.put("lastPlayedMs", ColumnInfo("lastPlayedMs", "INTEGER", true, 0, null, 1))
        val _foreignKeysResumeState: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesResumeState: MutableSet<IndexInfo> = mutableSetOf()
        val _infoResumeState: TableInfo = TableInfo("resume_state", _columnsResumeState, _foreignKeysResumeState, _indicesResumeState)
        val _existingResumeState: TableInfo = TableInfo.read(connection, "resume_state")
        if (!_infoResumeState.equals(_existingResumeState)) {
            return ValidationResult(false, "resume_state(com.dalsatro.app.player.data.ResumeStateEntity).\n" + " Expected:\n" + _infoResumeState + "\n" + " Found:\n" + _existingResumeState)
        }

        // ── client_preferences ──
        val _columnsClientPreferences: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // client_preferences has a two-column primary key. clientId is at position 1 and
        // preferenceKey at position 2, matching PRIMARY KEY(`clientId`, `preferenceKey`) in that
        // order.
        _columnsClientPreferences.put("clientId", ColumnInfo("clientId", "TEXT", true, 1, null, 1))
        _columnsClientPreferences.put("preferenceKey", ColumnInfo("preferenceKey", "TEXT", true, 2, null, 1))
        _columnsClientPreferences.put("preferenceValue", ColumnInfo("preferenceValue", "TEXT", true, 0, null, 1))
        _columnsClientPreferences.put("preferenceType", ColumnInfo("preferenceType", "TEXT", true, 0, "'string'", 1))
        _columnsClientPreferences.put("preferenceFile", ColumnInfo("preferenceFile", "TEXT", true, 0, "'app_preferences'", 1))
        _columnsClientPreferences.put("lastModified", ColumnInfo("lastModified", "INTEGER", true, 0, null, 1))
        _columnsClientPreferences.put("version", ColumnInfo("version", "INTEGER", true, 0, null, 1))
        val _foreignKeysClientPreferences: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesClientPreferences: MutableSet<IndexInfo> = mutableSetOf()
        // These three single-column indices are expected in addition to the composite primary key.
        // Each one must exist in the file under exactly this name.
        _indicesClientPreferences.add(IndexInfo("index_client_preferences_clientId", false, listOf("clientId"), listOf("ASC")))
        _indicesClientPreferences.add(IndexInfo("index_client_preferences_preferenceKey", false, listOf("preferenceKey"), listOf("ASC")))
        _indicesClientPreferences.add(IndexInfo("index_client_preferences_lastModified", false, listOf("lastModified"), listOf("ASC")))
        val _infoClientPreferences: TableInfo = TableInfo("client_preferences", _columnsClientPreferences, _foreignKeysClientPreferences, _indicesClientPreferences)
        val _existingClientPreferences: TableInfo = TableInfo.read(connection, "client_preferences")
        if (!_infoClientPreferences.equals(_existingClientPreferences)) {
            return ValidationResult(false, "client_preferences(com.dalsatro.app.data.preferences.impl.ClientPreferenceEntity).\n" + " Expected:\n" + _infoClientPreferences + "\n" + " Found:\n" + _existingClientPreferences)
        }

        // ── Analytics ──
        val _columnsAnalyticsEvents: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // analytics_events keeps an autoincrement id, a required event name and timestamp,
        // optional event data, a sync flag and a required consent level.
        _columnsAnalyticsEvents.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsAnalyticsEvents.put("event_name", ColumnInfo("event_name", "TEXT", true, 0, null, 1))
        _columnsAnalyticsEvents.put("event_data", ColumnInfo("event_data", "TEXT", false, 0, null, 1))
        _columnsAnalyticsEvents.put("timestamp", ColumnInfo("timestamp", "INTEGER", true, 0, null, 1))
        // synced defaults to 0, so a newly inserted event starts unsynced unless the insert says
        // otherwise. It is indexed below together with timestamp and event_name.
        _columnsAnalyticsEvents.put("synced", ColumnInfo("synced", "INTEGER", true, 0, "0", 1))
        _columnsAnalyticsEvents.put("consent_level", ColumnInfo("consent_level", "TEXT", true, 0, null, 1))
        val _foreignKeysAnalyticsEvents: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesAnalyticsEvents: MutableSet<IndexInfo> = mutableSetOf()
        _indicesAnalyticsEvents.add(IndexInfo("index_analytics_events_synced", false, listOf("synced"), listOf("ASC")))
        _indicesAnalyticsEvents.add(IndexInfo("index_analytics_events_timestamp", false, listOf("timestamp"), listOf("ASC")))
        _indicesAnalyticsEvents.add(IndexInfo("index_analytics_events_event_name", false, listOf("event_name"), listOf("ASC")))
        val _infoAnalyticsEvents: TableInfo = TableInfo("analytics_events", _columnsAnalyticsEvents, _foreignKeysAnalyticsEvents, _indicesAnalyticsEvents)
        val _existingAnalyticsEvents: TableInfo = TableInfo.read(connection, "analytics_events")
        if (!_infoAnalyticsEvents.equals(_existingAnalyticsEvents)) {
            return ValidationResult(false, "analytics_events(com.dalsatro.app.analytics.data.AnalyticsEventEntity).\n" + " Expected:\n" + _infoAnalyticsEvents + "\n" + " Found:\n" + _existingAnalyticsEvents)
        }

        // analytics_daily_summary holds one counter row per date string. Every counter column
        // defaults to 0, so a row created with only the date and the id starts with all totals at
        // zero.
        val _columnsAnalyticsDailySummary: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        _columnsAnalyticsDailySummary.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsAnalyticsDailySummary.put("date", ColumnInfo("date", "TEXT", true, 0, null, 1))
        _columnsAnalyticsDailySummary.put("journey_plays", ColumnInfo("journey_plays", "INTEGER", true, 0, "0", 1))
        _columnsAnalyticsDailySummary.put("total_listen_time_ms", ColumnInfo("total_listen_time_ms", "INTEGER", true, 0, "0", 1))
        _columnsAnalyticsDailySummary.put("journey_completions", ColumnInfo("journey_completions", "INTEGER", true, 0, "0", 1))
        _columnsAnalyticsDailySummary.put("affirmations_recorded", ColumnInfo("affirmations_recorded", "INTEGER", true, 0, "0", 1))
        _columnsAnalyticsDailySummary.put("notifications_tapped", ColumnInfo("notifications_tapped", "INTEGER", true, 0, "0", 1))
        _columnsAnalyticsDailySummary.put("sessions_count", ColumnInfo("sessions_count", "INTEGER", true, 0, "0", 1))
        _columnsAnalyticsDailySummary.put("avg_session_duration_ms", ColumnInfo("avg_session_duration_ms", "INTEGER", true, 0, "0", 1))
        _columnsAnalyticsDailySummary.put("journey_sessions", ColumnInfo("journey_sessions", "INTEGER", true, 0, "0", 1))
        _columnsAnalyticsDailySummary.put("nudges_sent", ColumnInfo("nudges_sent", "INTEGER", true, 0, "0", 1))
        _columnsAnalyticsDailySummary.put("nudges_tapped", ColumnInfo("nudges_tapped", "INTEGER", true, 0, "0", 1))
        _columnsAnalyticsDailySummary.put("user_voice_exposures", ColumnInfo("user_voice_exposures", "INTEGER", true, 0, "0", 1))
        _columnsAnalyticsDailySummary.put("synced", ColumnInfo("synced", "INTEGER", true, 0, "0", 1))
        val _foreignKeysAnalyticsDailySummary: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesAnalyticsDailySummary: MutableSet<IndexInfo> = mutableSetOf()
        // The unique index on date limits the table to one summary row per date value. A second
        // insert for an existing date violates it unless the insert resolves the conflict. The
        // synced index below is not unique.
        _indicesAnalyticsDailySummary.add(IndexInfo("index_analytics_daily_summary_date", true, listOf("date"), listOf("ASC")))
        _indicesAnalyticsDailySummary.add(IndexInfo("index_analytics_daily_summary_synced", false, listOf("synced"), listOf("ASC")))
        val _infoAnalyticsDailySummary: TableInfo = TableInfo("analytics_daily_summary", _columnsAnalyticsDailySummary, _foreignKeysAnalyticsDailySummary, _indicesAnalyticsDailySummary)
        val _existingAnalyticsDailySummary: TableInfo = TableInfo.read(connection, "analytics_daily_summary")
        if (!_infoAnalyticsDailySummary.equals(_existingAnalyticsDailySummary)) {
            return ValidationResult(false, "analytics_daily_summary(com.dalsatro.app.analytics.data.AnalyticsDailySummaryEntity).\n" + " Expected:\n" + _infoAnalyticsDailySummary + "\n" + " Found:\n" + _existingAnalyticsDailySummary)
        }

        // ── Journey customisation ──
        val _columnsJourneyCustomisation: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // journey_customisation is keyed by user_id alone, so each user has at most one
        // customisation row.
        _columnsJourneyCustomisation.put("user_id", ColumnInfo("user_id", "TEXT", true, 1, null, 1))
        // duration_ms defaults to 600000, which is 600000 / 1000 / 60 = 10 minutes when read as
        // milliseconds, as the column name says. The expected text "600000" must match DEFAULT
        // 600000 in the CREATE statement.
        _columnsJourneyCustomisation.put("duration_ms", ColumnInfo("duration_ms", "INTEGER", true, 0, "600000", 1))
        _columnsJourneyCustomisation.put("terms_agreed_at", ColumnInfo("terms_agreed_at", "INTEGER", false, 0, null, 1))
        _columnsJourneyCustomisation.put("pm_in_subliminal", ColumnInfo("pm_in_subliminal", "INTEGER", true, 0, "1", 1))
        _columnsJourneyCustomisation.put("pattern_variety", ColumnInfo("pattern_variety", "INTEGER", true, 0, "1", 1))
        _columnsJourneyCustomisation.put("user_voice_in_subliminal", ColumnInfo("user_voice_in_subliminal", "INTEGER", true, 0, "1", 1))
        // The REAL default is compared as the text "2.0". Writing DEFAULT 2 in the SQL would be
        // reported as "2" and would not match.
        _columnsJourneyCustomisation.put("pitch_drop_semitones", ColumnInfo("pitch_drop_semitones", "REAL", true, 0, "2.0", 1))
        // Schedule settings
        _columnsJourneyCustomisation.put("toroidal_schedule", ColumnInfo("toroidal_schedule", "TEXT", true, 0, "'off'", 1))
        _columnsJourneyCustomisation.put("nine_d9_schedule", ColumnInfo("nine_d9_schedule", "TEXT", true, 0, "'off'", 1))
        // d9_schedule defaults to 'always', while the two schedule columns before it default to
        // 'off'. Each quoted literal must agree with its DEFAULT clause in createAllTables.
        _columnsJourneyCustomisation.put("d9_schedule", ColumnInfo("d9_schedule", "TEXT", true, 0, "'always'", 1))
        // has_customised and session_count both default to 0, while created_at and updated_at have
        // no default and must be supplied on insert.
        _columnsJourneyCustomisation.put("has_customised", ColumnInfo("has_customised", "INTEGER", true, 0, "0", 1))
        _columnsJourneyCustomisation.put("session_count", ColumnInfo("session_count", "INTEGER", true, 0, "0", 1))
        _columnsJourneyCustomisation.put("created_at", ColumnInfo("created_at", "INTEGER", true, 0, null, 1))
        _columnsJourneyCustomisation.put("updated_at", ColumnInfo("updated_at", "INTEGER", true, 0, null, 1))
        val _foreignKeysJourneyCustomisation: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesJourneyCustomisation: MutableSet<IndexInfo> = mutableSetOf()
        val _infoJourneyCustomisation: TableInfo = TableInfo("journey_customisation", _columnsJourneyCustomisation, _foreignKeysJourneyCustomisation, _indicesJourneyCustomisation)
        val _existingJourneyCustomisation: TableInfo = TableInfo.read(connection, "journey_customisation")
        if (!_infoJourneyCustomisation.equals(_existingJourneyCustomisation)) {
            return ValidationResult(false, "journey_customisation(com.dalsatro.app.data.db.journey.JourneyCustomisationEntity).\n" + " Expected:\n" + _infoJourneyCustomisation + "\n" + " Found:\n" + _existingJourneyCustomisation)
        }

        // ── category_weights ──
        val _columnsCategoryWeights: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // category_weights is keyed by the pair (user_id, category_slug), at positions 1 and 2, so
        // each user has at most one weight per category slug. weight defaults to 1.0.
        _columnsCategoryWeights.put("user_id", ColumnInfo("user_id", "TEXT", true, 1, null, 1))
        _columnsCategoryWeights.put("category_slug", ColumnInfo("category_slug", "TEXT", true, 2, null, 1))
        _columnsCategoryWeights.put("weight", ColumnInfo("weight", "REAL", true, 0, "1.0", 1))
        _columnsCategoryWeights.put("updated_at", ColumnInfo("updated_at", "INTEGER", true, 0, null, 1))
        val _foreignKeysCategoryWeights: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesCategoryWeights: MutableSet<IndexInfo> = mutableSetOf()
        // A separate non-unique index on user_id is expected besides the composite key, and must
        // exist under this exact name.
        _indicesCategoryWeights.add(IndexInfo("index_category_weights_user_id", false, listOf("user_id"), listOf("ASC")))
        val _infoCategoryWeights: TableInfo = TableInfo("category_weights", _columnsCategoryWeights, _foreignKeysCategoryWeights, _indicesCategoryWeights)
        val _existingCategoryWeights: TableInfo = TableInfo.read(connection, "category_weights")
        if (!_infoCategoryWeights.equals(_existingCategoryWeights)) {
            return ValidationResult(false, "category_weights(com.dalsatro.app.data.db.journey.CategoryWeightEntity).\n" + " Expected:\n" + _infoCategoryWeights + "\n" + " Found:\n" + _existingCategoryWeights)
        }

        // ── user_progress ──
        val _columnsUserProgress: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // user_progress has one row per user_id. level defaults to 1 and experience_points to 0.
        _columnsUserProgress.put("user_id", ColumnInfo("user_id", "TEXT", true, 1, null, 1))
        _columnsUserProgress.put("level", ColumnInfo("level", "INTEGER", true, 0, "1", 1))
        _columnsUserProgress.put("experience_points", ColumnInfo("experience_points", "INTEGER", true, 0, "0", 1))
        // achievements_unlocked is NOT NULL with no default, so an insert that leaves it out
        // fails.
        _columnsUserProgress.put("achievements_unlocked", ColumnInfo("achievements_unlocked", "TEXT", true, 0, null, 1))
        val _foreignKeysUserProgress: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesUserProgress: MutableSet<IndexInfo> = mutableSetOf()
        val _infoUserProgress: TableInfo = TableInfo("user_progress", _columnsUserProgress, _foreignKeysUserProgress, _indicesUserProgress)
        val _existingUserProgress: TableInfo = TableInfo.read(connection, "user_progress")
        if (!_infoUserProgress.equals(_existingUserProgress)) {
            return ValidationResult(false, "user_progress(com.dalsatro.app.data.db.UserProgressEntity).\n" + " Expected:\n" + _infoUserProgress + "\n" + " Found:\n" + _existingUserProgress)
        }

        // ── social_shares ──
        val _columnsSocialShares: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // social_shares keeps hashed post, text and device identifiers with an attestation time
        // and trial flags. id is an autoincrement key, and bundle_id is the only nullable column.
        _columnsSocialShares.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsSocialShares.put("platform", ColumnInfo("platform", "TEXT", true, 0, null, 1))
        _columnsSocialShares.put("post_id_hash", ColumnInfo("post_id_hash", "TEXT", true, 0, null, 1))
        _columnsSocialShares.put("trust_level", ColumnInfo("trust_level", "TEXT", true, 0, null, 1))
        _columnsSocialShares.put("share_text_hash", ColumnInfo("share_text_hash", "TEXT", true, 0, null, 1))
        _columnsSocialShares.put("attested_at_ms", ColumnInfo("attested_at_ms", "INTEGER", true, 0, null, 1))
        _columnsSocialShares.put("trial_granted", ColumnInfo("trial_granted", "INTEGER", true, 0, "0", 1))
        _columnsSocialShares.put("trial_days_granted", ColumnInfo("trial_days_granted", "INTEGER", true, 0, "0", 1))
        _columnsSocialShares.put("server_confirmed", ColumnInfo("server_confirmed", "INTEGER", true, 0, "0", 1))
        _columnsSocialShares.put("device_id_hash", ColumnInfo("device_id_hash", "TEXT", true, 0, null, 1))
        _columnsSocialShares.put("bundle_id", ColumnInfo("bundle_id", "TEXT", false, 0, null, 1))
        // share_type defaults to 'JOURNEY_SHARE', written with quotes as in the CREATE statement.
        _columnsSocialShares.put("share_type", ColumnInfo("share_type", "TEXT", true, 0, "'JOURNEY_SHARE'", 1))
        val _foreignKeysSocialShares: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesSocialShares: MutableSet<IndexInfo> = mutableSetOf()
        _indicesSocialShares.add(IndexInfo("index_social_shares_platform", false, listOf("platform"), listOf("ASC")))
        _indicesSocialShares.add(IndexInfo("index_social_shares_attested_at_ms", false, listOf("attested_at_ms"), listOf("ASC")))
        // The unique index on (device_id_hash, post_id_hash) allows one row per post per device
        // hash. Recording the same post twice from the same device violates the constraint unless
        // the insert resolves the conflict.
        _indicesSocialShares.add(IndexInfo("index_social_shares_device_id_hash_post_id_hash", true, listOf(*arrayOf(
            "device_id_hash",
            "post_id_hash",
        )), listOf(*arrayOf(
            "ASC",
            "ASC",
        ))))
        val _infoSocialShares: TableInfo = TableInfo("social_shares", _columnsSocialShares, _foreignKeysSocialShares, _indicesSocialShares)
        val _existingSocialShares: TableInfo = TableInfo.read(connection, "social_shares")
        if (!_infoSocialShares.equals(_existingSocialShares)) {
            return ValidationResult(false, "social_shares(com.dalsatro.app.social.data.SocialShareEntity).\n" + " Expected:\n" + _infoSocialShares + "\n" + " Found:\n" + _existingSocialShares)
        }

        // ── favorite_journeys ──
        val _columnsFavoriteJourneys: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // favorite_journeys keeps a saved journey with its display fields and blend state. The
        // required columns come first, followed by the nullable and defaulted ones.
        _columnsFavoriteJourneys.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsFavoriteJourneys.put("journey_id", ColumnInfo("journey_id", "TEXT", true, 0, null, 1))
        _columnsFavoriteJourneys.put("custom_name", ColumnInfo("custom_name", "TEXT", true, 0, null, 1))
        _columnsFavoriteJourneys.put("category_emoji", ColumnInfo("category_emoji", "TEXT", true, 0, null, 1))
        _columnsFavoriteJourneys.put("voice_name", ColumnInfo("voice_name", "TEXT", true, 0, null, 1))
        _columnsFavoriteJourneys.put("duration_ms", ColumnInfo("duration_ms", "INTEGER", true, 0, null, 1))
        _columnsFavoriteJourneys.put("saved_at", ColumnInfo("saved_at", "INTEGER", true, 0, null, 1))
        _columnsFavoriteJourneys.put("blend_file_path", ColumnInfo("blend_file_path", "TEXT", false, 0, null, 1))
        _columnsFavoriteJourneys.put("blend_duration_ms", ColumnInfo("blend_duration_ms", "INTEGER", true, 0, "0", 1))
        _columnsFavoriteJourneys.put("blend_ready", ColumnInfo("blend_ready", "INTEGER", true, 0, "0", 1))
        _columnsFavoriteJourneys.put("soundscape_name", ColumnInfo("soundscape_name", "TEXT", false, 0, null, 1))
        // visual_effects_enabled defaults to 1, while blend_duration_ms and blend_ready default to
        // 0. The last four columns are nullable with no default.
        _columnsFavoriteJourneys.put("visual_effects_enabled", ColumnInfo("visual_effects_enabled", "INTEGER", true, 0, "1", 1))
        _columnsFavoriteJourneys.put("soundscape_track_id", ColumnInfo("soundscape_track_id", "TEXT", false, 0, null, 1))
        _columnsFavoriteJourneys.put("theme_slugs", ColumnInfo("theme_slugs", "TEXT", false, 0, null, 1))
        _columnsFavoriteJourneys.put("preset", ColumnInfo("preset", "TEXT", false, 0, null, 1))
        val _foreignKeysFavoriteJourneys: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesFavoriteJourneys: MutableSet<IndexInfo> = mutableSetOf()
        val _infoFavoriteJourneys: TableInfo = TableInfo("favorite_journeys", _columnsFavoriteJourneys, _foreignKeysFavoriteJourneys, _indicesFavoriteJourneys)
        val _existingFavoriteJourneys: TableInfo = TableInfo.read(connection, "favorite_journeys")
        if (!_infoFavoriteJourneys.equals(_existingFavoriteJourneys)) {
            return ValidationResult(false, "favorite_journeys(com.dalsatro.app.data.db.journey.FavoriteJourneyEntity).\n" + " Expected:\n" + _infoFavoriteJourneys + "\n" + " Found:\n" + _existingFavoriteJourneys)
        }

        val _columnsChallenges: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // challenges is keyed by a TEXT id, so the caller supplies the key. All columns except
        // pausedUntil are NOT NULL with no default.
        _columnsChallenges.put("id", ColumnInfo("id", "TEXT", true, 1, null, 1))
        _columnsChallenges.put("type", ColumnInfo("type", "TEXT", true, 0, null, 1))
        _columnsChallenges.put("startDate", ColumnInfo("startDate", "INTEGER", true, 0, null, 1))
        _columnsChallenges.put("status", ColumnInfo("status", "TEXT", true, 0, null, 1))
        _columnsChallenges.put("completedDays", ColumnInfo("completedDays", "INTEGER", true, 0, null, 1))
        _columnsChallenges.put("currentStreak", ColumnInfo("currentStreak", "INTEGER", true, 0, null, 1))
        _columnsChallenges.put("bestStreak", ColumnInfo("bestStreak", "INTEGER", true, 0, null, 1))
        // pausedUntil is the only nullable column, matching `pausedUntil` INTEGER without NOT NULL
        // in the CREATE statement.
        _columnsChallenges.put("pausedUntil", ColumnInfo("pausedUntil", "INTEGER", false, 0, null, 1))
        _columnsChallenges.put("reminderTimeHHMM", ColumnInfo("reminderTimeHHMM", "TEXT", true, 0, null, 1))
        _columnsChallenges.put("createdAt", ColumnInfo("createdAt", "INTEGER", true, 0, null, 1))
        _columnsChallenges.put("updatedAt", ColumnInfo("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysChallenges: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesChallenges: MutableSet<IndexInfo> = mutableSetOf()
        val _infoChallenges: TableInfo = TableInfo("challenges", _columnsChallenges, _foreignKeysChallenges, _indicesChallenges)
        val _existingChallenges: TableInfo = TableInfo.read(connection, "challenges")
        if (!_infoChallenges.equals(_existingChallenges)) {
            return ValidationResult(false, "challenges(com.dalsatro.app.retention.challenge.ChallengeEntity).\n" + " Expected:\n" + _infoChallenges + "\n" + " Found:\n" + _existingChallenges)
        }

        // ── challenge_days ──
        val _columnsChallengeDays: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // challenge_days has the composite key (challengeId, dayNumber) at positions 1 and 2, so
        // each challenge has at most one row per day number. The foreign key set is empty, so
        // nothing in the schema ties these rows to the challenges table.
        _columnsChallengeDays.put("challengeId", ColumnInfo("challengeId", "TEXT", true, 1, null, 1))
        _columnsChallengeDays.put("dayNumber", ColumnInfo("dayNumber", "INTEGER", true, 2, null, 1))
        _columnsChallengeDays.put("affirmationId", ColumnInfo("affirmationId", "TEXT", true, 0, null, 1))
        _columnsChallengeDays.put("scheduledDate", ColumnInfo("scheduledDate", "INTEGER", true, 0, null, 1))
        _columnsChallengeDays.put("status", ColumnInfo("status", "TEXT", true, 0, null, 1))
        // recordingPath, notifiedAt and recordedAt are the nullable columns. All three have no
        // default, so they read as NULL until something sets them.
        _columnsChallengeDays.put("recordingPath", ColumnInfo("recordingPath", "TEXT", false, 0, null, 1))
        _columnsChallengeDays.put("notifiedAt", ColumnInfo("notifiedAt", "INTEGER", false, 0, null, 1))
        _columnsChallengeDays.put("recordedAt", ColumnInfo("recordedAt", "INTEGER", false, 0, null, 1))
        val _foreignKeysChallengeDays: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesChallengeDays: MutableSet<IndexInfo> = mutableSetOf()
        val _infoChallengeDays: TableInfo = TableInfo("challenge_days", _columnsChallengeDays, _foreignKeysChallengeDays, _indicesChallengeDays)
        val _existingChallengeDays: TableInfo = TableInfo.read(connection, "challenge_days")
        if (!_infoChallengeDays.equals(_existingChallengeDays)) {
            return ValidationResult(false, "challenge_days(com.dalsatro.app.retention.challenge.ChallengeDayEntity).\n" + " Expected:\n" + _infoChallengeDays + "\n" + " Found:\n" + _existingChallengeDays)
        }

        val _columnsMusicLicenses: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // music_licenses is keyed by track_id, so each track has at most one license row. Only
        // acquired_at_ms has a default, which is 0.
        _columnsMusicLicenses.put("track_id", ColumnInfo("track_id", "TEXT", true, 1, null, 1))
        _columnsMusicLicenses.put("device_key_material", ColumnInfo("device_key_material", "TEXT", true, 0, null, 1))
        _columnsMusicLicenses.put("expires_at_ms", ColumnInfo("expires_at_ms", "INTEGER", true, 0, null, 1))
        _columnsMusicLicenses.put("signature", ColumnInfo("signature", "TEXT", true, 0, null, 1))
        _columnsMusicLicenses.put("acquired_at_ms", ColumnInfo("acquired_at_ms", "INTEGER", true, 0, "0", 1))
        val _foreignKeysMusicLicenses: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesMusicLicenses: MutableSet<IndexInfo> = mutableSetOf()
        val _infoMusicLicenses: TableInfo = TableInfo("music_licenses", _columnsMusicLicenses, _foreignKeysMusicLicenses, _indicesMusicLicenses)
        val _existingMusicLicenses: TableInfo = TableInfo.read(connection, "music_licenses")
        if (!_infoMusicLicenses.equals(_existingMusicLicenses)) {
            return ValidationResult(false, "music_licenses(com.dalsatro.app.music.data.MusicLicenseEntity).\n" + " Expected:\n" + _infoMusicLicenses + "\n" + " Found:\n" + _existingMusicLicenses)
        }

        val _columnsMusicDownloads: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // music_downloads is keyed by track_id, with the file path and SHA-256 hash required on
        // insert.
        _columnsMusicDownloads.put("track_id", ColumnInfo("track_id", "TEXT", true, 1, null, 1))
        _columnsMusicDownloads.put("file_path", ColumnInfo("file_path", "TEXT", true, 0, null, 1))
        _columnsMusicDownloads.put("sha256_hash", ColumnInfo("sha256_hash", "TEXT", true, 0, null, 1))
        // download_state defaults to 'PENDING', and downloaded_at_ms and file_size_bytes default
        // to 0, so a row inserted with only the required fields starts in that state.
        _columnsMusicDownloads.put("download_state", ColumnInfo("download_state", "TEXT", true, 0, "'PENDING'", 1))
        _columnsMusicDownloads.put("downloaded_at_ms", ColumnInfo("downloaded_at_ms", "INTEGER", true, 0, "0", 1))
        _columnsMusicDownloads.put("file_size_bytes", ColumnInfo("file_size_bytes", "INTEGER", true, 0, "0", 1))
        val _foreignKeysMusicDownloads: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesMusicDownloads: MutableSet<IndexInfo> = mutableSetOf()
        val _infoMusicDownloads: TableInfo = TableInfo("music_downloads", _columnsMusicDownloads, _foreignKeysMusicDownloads, _indicesMusicDownloads)
        val _existingMusicDownloads: TableInfo = TableInfo.read(connection, "music_downloads")
        if (!_infoMusicDownloads.equals(_existingMusicDownloads)) {
            return ValidationResult(false, "music_downloads(com.dalsatro.app.music.data.MusicDownloadEntity).\n" + " Expected:\n" + _infoMusicDownloads + "\n" + " Found:\n" + _existingMusicDownloads)
        }

        // ── affirmation_ratings ──
        val _columnsAffirmationRatings: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // affirmation_ratings stores favourite and blocked flags per affirmation with an
        // autoincrement id. Neither flag has a default.
        _columnsAffirmationRatings.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsAffirmationRatings.put("affirmation_id", ColumnInfo("affirmation_id", "TEXT", true, 0, null, 1))
        _columnsAffirmationRatings.put("is_favorite", ColumnInfo("is_favorite", "INTEGER", true, 0, null, 1))
        _columnsAffirmationRatings.put("is_blocked", ColumnInfo("is_blocked", "INTEGER", true, 0, null, 1))
        _columnsAffirmationRatings.put("created_at", ColumnInfo("created_at", "INTEGER", true, 0, null, 1))
        _columnsAffirmationRatings.put("updated_at", ColumnInfo("updated_at", "INTEGER", true, 0, null, 1))
        val _foreignKeysAffirmationRatings: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesAffirmationRatings: MutableSet<IndexInfo> = mutableSetOf()
        // The unique index on affirmation_id allows one rating row per affirmation, even though id
        // is the primary key. The favourite and blocked indices below are not unique.
        _indicesAffirmationRatings.add(IndexInfo("index_affirmation_ratings_affirmation_id", true, listOf("affirmation_id"), listOf("ASC")))
        _indicesAffirmationRatings.add(IndexInfo("index_affirmation_ratings_is_favorite", false, listOf("is_favorite"), listOf("ASC")))
        _indicesAffirmationRatings.add(IndexInfo("index_affirmation_ratings_is_blocked", false, listOf("is_blocked"), listOf("ASC")))
        val _infoAffirmationRatings: TableInfo = TableInfo("affirmation_ratings", _columnsAffirmationRatings, _foreignKeysAffirmationRatings, _indicesAffirmationRatings)
        val _existingAffirmationRatings: TableInfo = TableInfo.read(connection, "affirmation_ratings")
        if (!_infoAffirmationRatings.equals(_existingAffirmationRatings)) {
            return ValidationResult(false, "affirmation_ratings(com.dalsatro.app.journey.data.AffirmationRatingEntity).\n" + " Expected:\n" + _infoAffirmationRatings + "\n" + " Found:\n" + _existingAffirmationRatings)
        }

        // ── download_queue ──
        val _columnsDownloadQueue: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // download_queue tracks queued downloads with an autoincrement id. The content id, URL,
        // category, client id, status and creation time are required on insert.
        _columnsDownloadQueue.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsDownloadQueue.put("content_id", ColumnInfo("content_id", "TEXT", true, 0, null, 1))
        _columnsDownloadQueue.put("url", ColumnInfo("url", "TEXT", true, 0, null, 1))
        _columnsDownloadQueue.put("category", ColumnInfo("category", "TEXT", true, 0, null, 1))
        _columnsDownloadQueue.put("client_id", ColumnInfo("client_id", "TEXT", true, 0, null, 1))
        // priority defaults to 50, and max_attempts defaults to 3 further down. These numbers must
        // match the DEFAULT clauses in createAllTables exactly as text.
        _columnsDownloadQueue.put("priority", ColumnInfo("priority", "INTEGER", true, 0, "50", 1))
        _columnsDownloadQueue.put("status", ColumnInfo("status", "TEXT", true, 0, null, 1))
        _columnsDownloadQueue.put("progress", ColumnInfo("progress", "INTEGER", true, 0, "0", 1))
        _columnsDownloadQueue.put("bytes_downloaded", ColumnInfo("bytes_downloaded", "INTEGER", true, 0, "0", 1))
        _columnsDownloadQueue.put("total_bytes", ColumnInfo("total_bytes", "INTEGER", true, 0, "0", 1))
        _columnsDownloadQueue.put("attempt_count", ColumnInfo("attempt_count", "INTEGER", true, 0, "0", 1))
        _columnsDownloadQueue.put("max_attempts", ColumnInfo("max_attempts", "INTEGER", true, 0, "3", 1))
        // last_attempt_at, error_message, completed_at and local_file_path are nullable with no
        // default, so they stay NULL until they are set.
        _columnsDownloadQueue.put("last_attempt_at", ColumnInfo("last_attempt_at", "INTEGER", false, 0, null, 1))
        _columnsDownloadQueue.put("error_message", ColumnInfo("error_message", "TEXT", false, 0, null, 1))
        _columnsDownloadQueue.put("created_at", ColumnInfo("created_at", "INTEGER", true, 0, null, 1))
        _columnsDownloadQueue.put("completed_at", ColumnInfo("completed_at", "INTEGER", false, 0, null, 1))
        _columnsDownloadQueue.put("local_file_path", ColumnInfo("local_file_path", "TEXT", false, 0, null, 1))
        val _foreignKeysDownloadQueue: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesDownloadQueue: MutableSet<IndexInfo> = mutableSetOf()
        val _infoDownloadQueue: TableInfo = TableInfo("download_queue", _columnsDownloadQueue, _foreignKeysDownloadQueue, _indicesDownloadQueue)
        val _existingDownloadQueue: TableInfo = TableInfo.read(connection, "download_queue")
        if (!_infoDownloadQueue.equals(_existingDownloadQueue)) {
            return ValidationResult(false, "download_queue(com.dalsatro.app.data.db.DownloadQueueEntity).\n" + " Expected:\n" + _infoDownloadQueue + "\n" + " Found:\n" + _existingDownloadQueue)
        }

        // ── daily_activity ──
        val _columnsDailyActivity: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // daily_activity is keyed by epoch_day, a plain INTEGER PRIMARY KEY without AUTOINCREMENT.
        // Callers supply the day number as the key.
        _columnsDailyActivity.put("epoch_day", ColumnInfo("epoch_day", "INTEGER", true, 1, null, 1))
        _columnsDailyActivity.put("dynamic_completed", ColumnInfo("dynamic_completed", "INTEGER", true, 0, "0", 1))
        _columnsDailyActivity.put("dynamic_completed_count", ColumnInfo("dynamic_completed_count", "INTEGER", true, 0, "0", 1))
        _columnsDailyActivity.put("instant_play_ms", ColumnInfo("instant_play_ms", "INTEGER", true, 0, "0", 1))
        // Every non-key column, updated_at included, defaults to 0, so a row inserted with only
        // epoch_day starts with all counters and the timestamp at zero.
        _columnsDailyActivity.put("updated_at", ColumnInfo("updated_at", "INTEGER", true, 0, "0", 1))
        val _foreignKeysDailyActivity: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesDailyActivity: MutableSet<IndexInfo> = mutableSetOf()
        val _infoDailyActivity: TableInfo = TableInfo("daily_activity", _columnsDailyActivity, _foreignKeysDailyActivity, _indicesDailyActivity)
        val _existingDailyActivity: TableInfo = TableInfo.read(connection, "daily_activity")
        if (!_infoDailyActivity.equals(_existingDailyActivity)) {
            return ValidationResult(false, "daily_activity(com.dalsatro.app.progress.activity.DailyActivityEntity).\n" + " Expected:\n" + _infoDailyActivity + "\n" + " Found:\n" + _existingDailyActivity)
        }

        // Reached only when all 22 app tables match, and the null message marks success.
        return ValidationResult(true, null)
    }

    /** Checks the CatalogDatabase tables against the expected schema. */
    private fun validateCatalogSchema(connection: SQLiteConnection): ValidationResult {
        // Checks the nine catalog tables in the same order that createAllTables branch 1 creates
        // them, stopping at the first mismatch. ux_categories comes first because affirmations
        // references its slug column.
        val _columnsUxCategories: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        _columnsUxCategories.put("slug", ColumnInfo("slug", "TEXT", true, 1, null, 1))
        _columnsUxCategories.put("display_name", ColumnInfo("display_name", "TEXT", true, 0, null, 1))
        _columnsUxCategories.put("emoji", ColumnInfo("emoji", "TEXT", true, 0, null, 1))
        _columnsUxCategories.put("sort_order", ColumnInfo("sort_order", "INTEGER", true, 0, null, 1))
        _columnsUxCategories.put("description", ColumnInfo("description", "TEXT", false, 0, null, 1))
        _columnsUxCategories.put("artwork_path", ColumnInfo("artwork_path", "TEXT", false, 0, null, 1))
        val _foreignKeysUxCategories: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesUxCategories: MutableSet<IndexInfo> = mutableSetOf()
        val _infoUxCategories: TableInfo = TableInfo("ux_categories", _columnsUxCategories, _foreignKeysUxCategories, _indicesUxCategories)
        val _existingUxCategories: TableInfo = TableInfo.read(connection, "ux_categories")
        if (!_infoUxCategories.equals(_existingUxCategories)) {
            return ValidationResult(false, "ux_categories(com.velroren.sdk.android.data.db.UxCategoryEntity).\n" + " Expected:\n" + _infoUxCategories + "\n" + " Found:\n" + _existingUxCategories)
        }

        // affirmations is keyed by a TEXT id, and ux_category holds the slug of its category.
        // word_count, sibling_group_id and concept_group_id are the nullable columns.
        val _columnsAffirmations: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        _columnsAffirmations.put("id", ColumnInfo("id", "TEXT", true, 1, null, 1))
        _columnsAffirmations.put("canonical_text", ColumnInfo("canonical_text", "TEXT", true, 0, null, 1))
        _columnsAffirmations.put("ux_category", ColumnInfo("ux_category", "TEXT", true, 0, null, 1))
        _columnsAffirmations.put("theme", ColumnInfo("theme", "TEXT", true, 0, null, 1))
        _columnsAffirmations.put("circuit", ColumnInfo("circuit", "INTEGER", true, 0, null, 1))
        _columnsAffirmations.put("belief_system", ColumnInfo("belief_system", "TEXT", true, 0, null, 1))
        _columnsAffirmations.put("content_rating", ColumnInfo("content_rating", "TEXT", true, 0, null, 1))
        _columnsAffirmations.put("subliminal_safe", ColumnInfo("subliminal_safe", "INTEGER", true, 0, null, 1))
        _columnsAffirmations.put("word_count", ColumnInfo("word_count", "INTEGER", false, 0, null, 1))
        _columnsAffirmations.put("sort_order", ColumnInfo("sort_order", "INTEGER", true, 0, null, 1))
        _columnsAffirmations.put("sibling_group_id", ColumnInfo("sibling_group_id", "TEXT", false, 0, null, 1))
        _columnsAffirmations.put("concept_group_id", ColumnInfo("concept_group_id", "TEXT", false, 0, null, 1))
        val _foreignKeysAffirmations: MutableSet<ForeignKeyInfo> = mutableSetOf()
        // TableInfo.ForeignKey takes the referenced table, the ON DELETE action, the ON UPDATE
        // action, the child columns and the referenced columns. With RESTRICT, deleting a
        // ux_categories row that affirmations still point at is refused, but only on a connection
        // where onOpen has turned foreign keys on.
        _foreignKeysAffirmations.add(ForeignKeyInfo("ux_categories", "RESTRICT", "NO ACTION", listOf("ux_category"), listOf("slug")))
        val _indicesAffirmations: MutableSet<IndexInfo> = mutableSetOf()
        // The index on ux_category covers the child column of the foreign key above. Four more
        // single-column indices follow, and each must exist in the file under its exact name.
        _indicesAffirmations.add(IndexInfo("index_affirmations_ux_category", false, listOf("ux_category"), listOf("ASC")))
        _indicesAffirmations.add(IndexInfo("index_affirmations_theme", false, listOf("theme"), listOf("ASC")))
        _indicesAffirmations.add(IndexInfo("index_affirmations_belief_system", false, listOf("belief_system"), listOf("ASC")))
        _indicesAffirmations.add(IndexInfo("index_affirmations_content_rating", false, listOf("content_rating"), listOf("ASC")))
        _indicesAffirmations.add(IndexInfo("index_affirmations_subliminal_safe", false, listOf("subliminal_safe"), listOf("ASC")))
        val _infoAffirmations: TableInfo = TableInfo("affirmations", _columnsAffirmations, _foreignKeysAffirmations, _indicesAffirmations)
        val _existingAffirmations: TableInfo = TableInfo.read(connection, "affirmations")
        if (!_infoAffirmations.equals(_existingAffirmations)) {
            return ValidationResult(false, "affirmations(com.velroren.sdk.android.data.db.AffirmationEntity).\n" + " Expected:\n" + _infoAffirmations + "\n" + " Found:\n" + _existingAffirmations)
        }

        // segments is keyed by a TEXT id and belongs to an affirmation through affirmation_id.
        // Only is_placeholder has a default, which is 0.
        val _columnsSegments: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        _columnsSegments.put("id", ColumnInfo("id", "TEXT", true, 1, null, 1))
        _columnsSegments.put("affirmation_id", ColumnInfo("affirmation_id", "TEXT", true, 0, null, 1))
        _columnsSegments.put("voice", ColumnInfo("voice", "TEXT", true, 0, null, 1))
        _columnsSegments.put("perspective", ColumnInfo("perspective", "TEXT", true, 0, null, 1))
        _columnsSegments.put("file_path", ColumnInfo("file_path", "TEXT", true, 0, null, 1))
        _columnsSegments.put("duration_ms", ColumnInfo("duration_ms", "INTEGER", true, 0, null, 1))
        _columnsSegments.put("sample_rate", ColumnInfo("sample_rate", "INTEGER", true, 0, null, 1))
        _columnsSegments.put("format", ColumnInfo("format", "TEXT", true, 0, null, 1))
        _columnsSegments.put("file_size_bytes", ColumnInfo("file_size_bytes", "INTEGER", false, 0, null, 1))
        _columnsSegments.put("checksum_sha256", ColumnInfo("checksum_sha256", "TEXT", false, 0, null, 1))
        _columnsSegments.put("source_bundle_id", ColumnInfo("source_bundle_id", "TEXT", false, 0, null, 1))
        _columnsSegments.put("voice_actor_id", ColumnInfo("voice_actor_id", "TEXT", false, 0, null, 1))
        _columnsSegments.put("is_placeholder", ColumnInfo("is_placeholder", "INTEGER", true, 0, "0", 1))
        _columnsSegments.put("locale", ColumnInfo("locale", "TEXT", false, 0, null, 1))
        _columnsSegments.put("semantic_key", ColumnInfo("semantic_key", "TEXT", false, 0, null, 1))
        val _foreignKeysSegments: MutableSet<ForeignKeyInfo> = mutableSetOf()
        // With ON DELETE CASCADE, deleting an affirmation also deletes its segments, provided
        // foreign keys are enabled on the connection as onOpen does for this variant.
        _foreignKeysSegments.add(ForeignKeyInfo("affirmations", "CASCADE", "NO ACTION", listOf("affirmation_id"), listOf("id")))
        val _indicesSegments: MutableSet<IndexInfo> = mutableSetOf()
        _indicesSegments.add(IndexInfo("index_segments_affirmation_id", false, listOf("affirmation_id"), listOf("ASC")))
        _indicesSegments.add(IndexInfo("index_segments_voice", false, listOf("voice"), listOf("ASC")))
        // The composite index lists voice before affirmation_id, matching CREATE INDEX
        // `index_segments_voice_affirmation_id` in createAllTables. Reversing the order on either
        // side fails validation.
        _indicesSegments.add(IndexInfo("index_segments_voice_affirmation_id", false, listOf(*arrayOf(
            "voice",
            "affirmation_id",
        )), listOf(*arrayOf(
            "ASC",
            "ASC",
        ))))
        val _infoSegments: TableInfo = TableInfo("segments", _columnsSegments, _foreignKeysSegments, _indicesSegments)
        val _existingSegments: TableInfo = TableInfo.read(connection, "segments")
        if (!_infoSegments.equals(_existingSegments)) {
            return ValidationResult(false, "segments(com.velroren.sdk.android.data.db.SegmentEntity).\n" + " Expected:\n" + _infoSegments + "\n" + " Found:\n" + _existingSegments)
        }

        // harmony_pairs pairs two voices, with optional segment and actor ids for each side and a
        // required file, duration, quality and sample rate.
        val _columnsHarmonyPairs: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        _columnsHarmonyPairs.put("id", ColumnInfo("id", "TEXT", true, 1, null, 1))
        _columnsHarmonyPairs.put("voice_a", ColumnInfo("voice_a", "TEXT", true, 0, null, 1))
        _columnsHarmonyPairs.put("voice_b", ColumnInfo("voice_b", "TEXT", true, 0, null, 1))
        _columnsHarmonyPairs.put("segment_a_id", ColumnInfo("segment_a_id", "TEXT", false, 0, null, 1))
        _columnsHarmonyPairs.put("segment_b_id", ColumnInfo("segment_b_id", "TEXT", false, 0, null, 1))
        // affirmation_id is nullable even though it carries a foreign key. SQLite does not check a
        // foreign key whose child value is NULL, so a pair may exist without an affirmation.
        _columnsHarmonyPairs.put("affirmation_id", ColumnInfo("affirmation_id", "TEXT", false, 0, null, 1))
        _columnsHarmonyPairs.put("file_path", ColumnInfo("file_path", "TEXT", true, 0, null, 1))
        _columnsHarmonyPairs.put("duration_ms", ColumnInfo("duration_ms", "INTEGER", true, 0, null, 1))
        _columnsHarmonyPairs.put("quality", ColumnInfo("quality", "TEXT", true, 0, null, 1))
        _columnsHarmonyPairs.put("sample_rate", ColumnInfo("sample_rate", "INTEGER", true, 0, null, 1))
        _columnsHarmonyPairs.put("source_bundle_id", ColumnInfo("source_bundle_id", "TEXT", false, 0, null, 1))
        _columnsHarmonyPairs.put("actor_a_id", ColumnInfo("actor_a_id", "TEXT", false, 0, null, 1))
        _columnsHarmonyPairs.put("actor_b_id", ColumnInfo("actor_b_id", "TEXT", false, 0, null, 1))
        _columnsHarmonyPairs.put("checksum_sha256", ColumnInfo("checksum_sha256", "TEXT", false, 0, null, 1))
        val _foreignKeysHarmonyPairs: MutableSet<ForeignKeyInfo> = mutableSetOf()
        // Like segments, harmony pairs cascade on delete from affirmations, so removing an
        // affirmation removes the pairs that point at it.
        _foreignKeysHarmonyPairs.add(ForeignKeyInfo("affirmations", "CASCADE", "NO ACTION", listOf("affirmation_id"), listOf("id")))
        val _indicesHarmonyPairs: MutableSet<IndexInfo> = mutableSetOf()
        _indicesHarmonyPairs.add(IndexInfo("index_harmony_pairs_affirmation_id", false, listOf("affirmation_id"), listOf("ASC")))
        _indicesHarmonyPairs.add(IndexInfo("index_harmony_pairs_quality", false, listOf("quality"), listOf("ASC")))
        val _infoHarmonyPairs: TableInfo = TableInfo("harmony_pairs", _columnsHarmonyPairs, _foreignKeysHarmonyPairs, _indicesHarmonyPairs)
        val _existingHarmonyPairs: TableInfo = TableInfo.read(connection, "harmony_pairs")
        if (!_infoHarmonyPairs.equals(_existingHarmonyPairs)) {
            return ValidationResult(false, "harmony_pairs(com.velroren.sdk.android.data.db.HarmonyPairEntity).\n" + " Expected:\n" + _infoHarmonyPairs + "\n" + " Found:\n" + _existingHarmonyPairs)
        }

        // fragment_pm_links links two TEXT pair ids through an autoincrement row. The foreign key
        // set is empty, so the schema does not check either id against another table.
        val _columnsFragmentPmLinks: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        _columnsFragmentPmLinks.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsFragmentPmLinks.put("fragment_pair_id", ColumnInfo("fragment_pair_id", "TEXT", true, 0, null, 1))
        _columnsFragmentPmLinks.put("pm_pair_id", ColumnInfo("pm_pair_id", "TEXT", true, 0, null, 1))
        // match_type defaults to 'semantic' here, while the similar fragment_sf_links table below
        // defaults it to 'keyword'. Each literal must match its own CREATE statement.
        _columnsFragmentPmLinks.put("match_type", ColumnInfo("match_type", "TEXT", true, 0, "'semantic'", 1))
        // relevance_score is REAL with the default text "0.0", as in DEFAULT 0.0.
        _columnsFragmentPmLinks.put("relevance_score", ColumnInfo("relevance_score", "REAL", true, 0, "0.0", 1))
        val _foreignKeysFragmentPmLinks: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesFragmentPmLinks: MutableSet<IndexInfo> = mutableSetOf()
        _indicesFragmentPmLinks.add(IndexInfo("index_fragment_pm_links_fragment_pair_id", false, listOf("fragment_pair_id"), listOf("ASC")))
        _indicesFragmentPmLinks.add(IndexInfo("index_fragment_pm_links_pm_pair_id", false, listOf("pm_pair_id"), listOf("ASC")))
        val _infoFragmentPmLinks: TableInfo = TableInfo("fragment_pm_links", _columnsFragmentPmLinks, _foreignKeysFragmentPmLinks, _indicesFragmentPmLinks)
        val _existingFragmentPmLinks: TableInfo = TableInfo.read(connection, "fragment_pm_links")
        if (!_infoFragmentPmLinks.equals(_existingFragmentPmLinks)) {
            return ValidationResult(false, "fragment_pm_links(com.velroren.sdk.android.data.db.FragmentPmLinkEntity).\n" + " Expected:\n" + _infoFragmentPmLinks + "\n" + " Found:\n" + _existingFragmentPmLinks)
        }

        // fragment_sf_links has the same layout as fragment_pm_links, linking a segment id to an
        // affirmation id, with its own two single-column indices.
        val _columnsFragmentSfLinks: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        _columnsFragmentSfLinks.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
        _columnsFragmentSfLinks.put("sf_segment_id", ColumnInfo("sf_segment_id", "TEXT", true, 0, null, 1))
        _columnsFragmentSfLinks.put("pm_affirmation_id", ColumnInfo("pm_affirmation_id", "TEXT", true, 0, null, 1))
        _columnsFragmentSfLinks.put("match_type", ColumnInfo("match_type", "TEXT", true, 0, "'keyword'", 1))
        _columnsFragmentSfLinks.put("relevance_score", ColumnInfo("relevance_score", "REAL", true, 0, "0.0", 1))
        val _foreignKeysFragmentSfLinks: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesFragmentSfLinks: MutableSet<IndexInfo> = mutableSetOf()
        _indicesFragmentSfLinks.add(IndexInfo("index_fragment_sf_links_sf_segment_id", false, listOf("sf_segment_id"), listOf("ASC")))
        _indicesFragmentSfLinks.add(IndexInfo("index_fragment_sf_links_pm_affirmation_id", false, listOf("pm_affirmation_id"), listOf("ASC")))
        val _infoFragmentSfLinks: TableInfo = TableInfo("fragment_sf_links", _columnsFragmentSfLinks, _foreignKeysFragmentSfLinks, _indicesFragmentSfLinks)
        val _existingFragmentSfLinks: TableInfo = TableInfo.read(connection, "fragment_sf_links")
        if (!_infoFragmentSfLinks.equals(_existingFragmentSfLinks)) {
            return ValidationResult(false, "fragment_sf_links(com.velroren.sdk.android.data.db.FragmentSfLinkEntity).\n" + " Expected:\n" + _infoFragmentSfLinks + "\n" + " Found:\n" + _existingFragmentSfLinks)
        }

        val _columnsBundleInstalls: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // bundle_installs is keyed by bundle_id, so each bundle has at most one install row.
        // manifest_path and the segments archive hash are nullable.
        _columnsBundleInstalls.put("bundle_id", ColumnInfo("bundle_id", "TEXT", true, 1, null, 1))
        _columnsBundleInstalls.put("bundle_type", ColumnInfo("bundle_type", "TEXT", true, 0, null, 1))
        _columnsBundleInstalls.put("display_name", ColumnInfo("display_name", "TEXT", true, 0, null, 1))
        // schema_version defaults to 1 and status to 'INSTALLED', so a row inserted without them
        // reads as installed at version 1.
        _columnsBundleInstalls.put("schema_version", ColumnInfo("schema_version", "INTEGER", true, 0, "1", 1))
        _columnsBundleInstalls.put("status", ColumnInfo("status", "TEXT", true, 0, "'INSTALLED'", 1))
        _columnsBundleInstalls.put("manifest_path", ColumnInfo("manifest_path", "TEXT", false, 0, null, 1))
        _columnsBundleInstalls.put("installed_at", ColumnInfo("installed_at", "INTEGER", true, 0, null, 1))
        _columnsBundleInstalls.put("updated_at", ColumnInfo("updated_at", "INTEGER", true, 0, null, 1))
        _columnsBundleInstalls.put("installed_segments_archive_sha256", ColumnInfo("installed_segments_archive_sha256", "TEXT", false, 0, null, 1))
        val _foreignKeysBundleInstalls: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesBundleInstalls: MutableSet<IndexInfo> = mutableSetOf()
        _indicesBundleInstalls.add(IndexInfo("index_bundle_installs_bundle_type", false, listOf("bundle_type"), listOf("ASC")))
        _indicesBundleInstalls.add(IndexInfo("index_bundle_installs_status", false, listOf("status"), listOf("ASC")))
        _indicesBundleInstalls.add(IndexInfo("index_bundle_installs_installed_at", false, listOf("installed_at"), listOf("ASC")))
        val _infoBundleInstalls: TableInfo = TableInfo("bundle_installs", _columnsBundleInstalls, _foreignKeysBundleInstalls, _indicesBundleInstalls)
        val _existingBundleInstalls: TableInfo = TableInfo.read(connection, "bundle_installs")
        if (!_infoBundleInstalls.equals(_existingBundleInstalls)) {
            return ValidationResult(false, "bundle_installs(com.velroren.sdk.android.data.db.BundleInstallEntity).\n" + " Expected:\n" + _infoBundleInstalls + "\n" + " Found:\n" + _existingBundleInstalls)
        }

        val _columnsMusicInstalls: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // music_installs is keyed by track_id and tracks a download's status, progress, sizes and
        // retries. file_path and error_message are the nullable columns.
        _columnsMusicInstalls.put("track_id", ColumnInfo("track_id", "TEXT", true, 1, null, 1))
        _columnsMusicInstalls.put("status", ColumnInfo("status", "TEXT", true, 0, "'PENDING'", 1))
        _columnsMusicInstalls.put("progress_percent", ColumnInfo("progress_percent", "INTEGER", true, 0, "0", 1))
        _columnsMusicInstalls.put("file_path", ColumnInfo("file_path", "TEXT", false, 0, null, 1))
        _columnsMusicInstalls.put("file_size_downloaded", ColumnInfo("file_size_downloaded", "INTEGER", true, 0, "0", 1))
        _columnsMusicInstalls.put("file_size_total", ColumnInfo("file_size_total", "INTEGER", true, 0, "0", 1))
        _columnsMusicInstalls.put("retry_count", ColumnInfo("retry_count", "INTEGER", true, 0, "0", 1))
        _columnsMusicInstalls.put("error_message", ColumnInfo("error_message", "TEXT", false, 0, null, 1))
        // Unlike most timestamp columns in these schemas, installed_at and updated_at here default
        // to 0 instead of being required on insert.
        _columnsMusicInstalls.put("installed_at", ColumnInfo("installed_at", "INTEGER", true, 0, "0", 1))
        _columnsMusicInstalls.put("updated_at", ColumnInfo("updated_at", "INTEGER", true, 0, "0", 1))
        val _foreignKeysMusicInstalls: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesMusicInstalls: MutableSet<IndexInfo> = mutableSetOf()
        _indicesMusicInstalls.add(IndexInfo("index_music_installs_status", false, listOf("status"), listOf("ASC")))
        val _infoMusicInstalls: TableInfo = TableInfo("music_installs", _columnsMusicInstalls, _foreignKeysMusicInstalls, _indicesMusicInstalls)
        val _existingMusicInstalls: TableInfo = TableInfo.read(connection, "music_installs")
        if (!_infoMusicInstalls.equals(_existingMusicInstalls)) {
            return ValidationResult(false, "music_installs(com.velroren.sdk.android.data.db.MusicInstallEntity).\n" + " Expected:\n" + _infoMusicInstalls + "\n" + " Found:\n" + _existingMusicInstalls)
        }

        val _columnsPendingCollections: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
        // pending_collections is keyed by bundle_id and holds a manifest as JSON text plus three
        // nullable step timestamps.
        _columnsPendingCollections.put("bundle_id", ColumnInfo("bundle_id", "TEXT", true, 1, null, 1))
        _columnsPendingCollections.put("manifest_json", ColumnInfo("manifest_json", "TEXT", true, 0, null, 1))
        // audio_extracted_at, artwork_extracted_at and ce_delta_parsed_at stay NULL until set,
        // since none has a default.
        _columnsPendingCollections.put("audio_extracted_at", ColumnInfo("audio_extracted_at", "INTEGER", false, 0, null, 1))
        _columnsPendingCollections.put("artwork_extracted_at", ColumnInfo("artwork_extracted_at", "INTEGER", false, 0, null, 1))
        _columnsPendingCollections.put("ce_delta_parsed_at", ColumnInfo("ce_delta_parsed_at", "INTEGER", false, 0, null, 1))
        _columnsPendingCollections.put("created_at", ColumnInfo("created_at", "INTEGER", true, 0, null, 1))
        val _foreignKeysPendingCollections: MutableSet<ForeignKeyInfo> = mutableSetOf()
        val _indicesPendingCollections: MutableSet<IndexInfo> = mutableSetOf()
        val _infoPendingCollections: TableInfo = TableInfo("pending_collections", _columnsPendingCollections, _foreignKeysPendingCollections, _indicesPendingCollections)
        val _existingPendingCollections: TableInfo = TableInfo.read(connection, "pending_collections")
        if (!_infoPendingCollections.equals(_existingPendingCollections)) {
            return ValidationResult(false, "pending_collections(com.velroren.sdk.android.data.db.PendingCollectionEntity).\n" + " Expected:\n" + _infoPendingCollections + "\n" + " Found:\n" + _existingPendingCollections)
        }

        // Reached only when all nine catalog tables match.
        return ValidationResult(true, null)
    }

    /**
     * Runs a fixed list of SQL statements for the variant's schema and then records the identity
     * hash in room_master_table. Every statement uses IF NOT EXISTS, so running it on a file that
     * already has some of these objects leaves them untouched. Those existing objects are not
     * changed to match.
     */
    override fun createAllTables(connection: SQLiteConnection) {
        when (variant) {
            0 -> {
                // Each CREATE TABLE here must agree with the expected TableInfo in
                // validateAppSchema: the same names, types, NOT NULL flags, keys and default
                // texts. Any drift shows up as a validation failure on a freshly created file.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `scheduled_events` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `trigger_time` INTEGER NOT NULL, `content_id` TEXT NOT NULL, `repeat_pattern` TEXT, `requires_network` INTEGER NOT NULL DEFAULT 0, `battery_constraint` INTEGER NOT NULL DEFAULT 0, `priority` TEXT NOT NULL DEFAULT 'NORMAL', `client_id` TEXT NOT NULL DEFAULT 'terminate', `metadata` TEXT NOT NULL DEFAULT '{}', `created_at` INTEGER NOT NULL, `scheduled_at` INTEGER NOT NULL, `status` TEXT NOT NULL DEFAULT 'PENDING', PRIMARY KEY(`id`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scheduled_events_trigger_time` ON `scheduled_events` (`trigger_time`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scheduled_events_type` ON `scheduled_events` (`type`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scheduled_events_client_id` ON `scheduled_events` (`client_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scheduled_events_status` ON `scheduled_events` (`status`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_scheduled_events_trigger_time_status` ON `scheduled_events` (`trigger_time`, `status`)")
                // INTEGER PRIMARY KEY AUTOINCREMENT makes id an alias of the rowid that SQLite
                // assigns. That is why the validation map gives id type INTEGER at key position 1
                // and marks it NOT NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `program_settings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `focus_times` TEXT NOT NULL, `life_area_priorities` TEXT NOT NULL, `content_mix` TEXT NOT NULL, `nudge_style` TEXT NOT NULL, `notification_sound_id` TEXT NOT NULL, `theme` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `focus_time_blocks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `start_hour` INTEGER NOT NULL, `start_minute` INTEGER NOT NULL, `end_hour` INTEGER NOT NULL, `end_minute` INTEGER NOT NULL, `repeat_monday` INTEGER NOT NULL, `repeat_tuesday` INTEGER NOT NULL, `repeat_wednesday` INTEGER NOT NULL, `repeat_thursday` INTEGER NOT NULL, `repeat_friday` INTEGER NOT NULL, `repeat_saturday` INTEGER NOT NULL, `repeat_sunday` INTEGER NOT NULL, `block_all_notifications` INTEGER NOT NULL, `allow_focus_content` INTEGER NOT NULL, `description` TEXT, `is_active` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `snooze_periods` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `start_time` INTEGER NOT NULL, `end_time` INTEGER NOT NULL, `reason` TEXT, `is_active` INTEGER NOT NULL, `created_at` INTEGER NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `journey_agreements` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journey_id` TEXT NOT NULL, `user_id` TEXT NOT NULL DEFAULT 'local', `agreed_version` INTEGER NOT NULL, `agreed_at` INTEGER NOT NULL)")
                // UNIQUE here corresponds to the true flag of the matching TableInfo.Index in
                // validateAppSchema.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_journey_agreements_journey_id_user_id` ON `journey_agreements` (`journey_id`, `user_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `journey_user_preferences` (`journey_id` TEXT NOT NULL, `autoplay_enabled` INTEGER NOT NULL DEFAULT 0, `autoplay_unlocked` INTEGER NOT NULL DEFAULT 0, `loop_enabled` INTEGER NOT NULL DEFAULT 1, `last_position_ms` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`journey_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `resume_state` (`trackId` TEXT NOT NULL, `trackName` TEXT NOT NULL, `contentType` TEXT NOT NULL, `positionMs` INTEGER NOT NULL, `durationMs` INTEGER NOT NULL, `lastPlayedMs` INTEGER NOT NULL, PRIMARY KEY(`trackId`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `client_preferences` (`clientId` TEXT NOT NULL, `preferenceKey` TEXT NOT NULL, `preferenceValue` TEXT NOT NULL, `preferenceType` TEXT NOT NULL DEFAULT 'string', `preferenceFile` TEXT NOT NULL DEFAULT 'app_preferences', `lastModified` INTEGER NOT NULL, `version` INTEGER NOT NULL, PRIMARY KEY(`clientId`, `preferenceKey`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_client_preferences_clientId` ON `client_preferences` (`clientId`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_client_preferences_preferenceKey` ON `client_preferences` (`preferenceKey`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_client_preferences_lastModified` ON `client_preferences` (`lastModified`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `analytics_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event_name` TEXT NOT NULL, `event_data` TEXT, `timestamp` INTEGER NOT NULL, `synced` INTEGER NOT NULL DEFAULT 0, `consent_level` TEXT NOT NULL)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_analytics_events_synced` ON `analytics_events` (`synced`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_analytics_events_timestamp` ON `analytics_events` (`timestamp`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_analytics_events_event_name` ON `analytics_events` (`event_name`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `analytics_daily_summary` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` TEXT NOT NULL, `journey_plays` INTEGER NOT NULL DEFAULT 0, `total_listen_time_ms` INTEGER NOT NULL DEFAULT 0, `journey_completions` INTEGER NOT NULL DEFAULT 0, `affirmations_recorded` INTEGER NOT NULL DEFAULT 0, `notifications_tapped` INTEGER NOT NULL DEFAULT 0, `sessions_count` INTEGER NOT NULL DEFAULT 0, `avg_session_duration_ms` INTEGER NOT NULL DEFAULT 0, `journey_sessions` INTEGER NOT NULL DEFAULT 0, `nudges_sent` INTEGER NOT NULL DEFAULT 0, `nudges_tapped` INTEGER NOT NULL DEFAULT 0, `user_voice_exposures` INTEGER NOT NULL DEFAULT 0, `synced` INTEGER NOT NULL DEFAULT 0)")
                // This is the unique index on date that restricts analytics_daily_summary to one
                // row per date.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_analytics_daily_summary_date` ON `analytics_daily_summary` (`date`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_analytics_daily_summary_synced` ON `analytics_daily_summary` (`synced`)")
                // The REAL default is written as 2.0 and the INTEGER default as 600000, which are
                // the exact texts validateAppSchema expects for these columns.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `journey_customisation` (`user_id` TEXT NOT NULL, `duration_ms` INTEGER NOT NULL DEFAULT 600000, `terms_agreed_at` INTEGER, `pm_in_subliminal` INTEGER NOT NULL DEFAULT 1, `pattern_variety` INTEGER NOT NULL DEFAULT 1, `user_voice_in_subliminal` INTEGER NOT NULL DEFAULT 1, `pitch_drop_semitones` REAL NOT NULL DEFAULT 2.0, `toroidal_schedule` TEXT NOT NULL DEFAULT 'off', `nine_d9_schedule` TEXT NOT NULL DEFAULT 'off', `d9_schedule` TEXT NOT NULL DEFAULT 'always', `has_customised` INTEGER NOT NULL DEFAULT 0, `session_count` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `category_weights` (`user_id` TEXT NOT NULL, `category_slug` TEXT NOT NULL, `weight` REAL NOT NULL DEFAULT 1.0, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `category_slug`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_category_weights_user_id` ON `category_weights` (`user_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `user_progress` (`user_id` TEXT NOT NULL, `level` INTEGER NOT NULL DEFAULT 1, `experience_points` INTEGER NOT NULL DEFAULT 0, `achievements_unlocked` TEXT NOT NULL, PRIMARY KEY(`user_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `social_shares` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `platform` TEXT NOT NULL, `post_id_hash` TEXT NOT NULL, `trust_level` TEXT NOT NULL, `share_text_hash` TEXT NOT NULL, `attested_at_ms` INTEGER NOT NULL, `trial_granted` INTEGER NOT NULL DEFAULT 0, `trial_days_granted` INTEGER NOT NULL DEFAULT 0, `server_confirmed` INTEGER NOT NULL DEFAULT 0, `device_id_hash` TEXT NOT NULL, `bundle_id` TEXT, `share_type` TEXT NOT NULL DEFAULT 'JOURNEY_SHARE')")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_social_shares_platform` ON `social_shares` (`platform`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_social_shares_attested_at_ms` ON `social_shares` (`attested_at_ms`)")
                // Unique over device_id_hash then post_id_hash, in that column order.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_social_shares_device_id_hash_post_id_hash` ON `social_shares` (`device_id_hash`, `post_id_hash`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `favorite_journeys` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `journey_id` TEXT NOT NULL, `custom_name` TEXT NOT NULL, `category_emoji` TEXT NOT NULL, `voice_name` TEXT NOT NULL, `duration_ms` INTEGER NOT NULL, `saved_at` INTEGER NOT NULL, `blend_file_path` TEXT, `blend_duration_ms` INTEGER NOT NULL DEFAULT 0, `blend_ready` INTEGER NOT NULL DEFAULT 0, `soundscape_name` TEXT, `visual_effects_enabled` INTEGER NOT NULL DEFAULT 1, `soundscape_track_id` TEXT, `theme_slugs` TEXT, `preset` TEXT)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `challenges` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `startDate` INTEGER NOT NULL, `status` TEXT NOT NULL, `completedDays` INTEGER NOT NULL, `currentStreak` INTEGER NOT NULL, `bestStreak` INTEGER NOT NULL, `pausedUntil` INTEGER, `reminderTimeHHMM` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `challenge_days` (`challengeId` TEXT NOT NULL, `dayNumber` INTEGER NOT NULL, `affirmationId` TEXT NOT NULL, `scheduledDate` INTEGER NOT NULL, `status` TEXT NOT NULL, `recordingPath` TEXT, `notifiedAt` INTEGER, `recordedAt` INTEGER, PRIMARY KEY(`challengeId`, `dayNumber`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `music_licenses` (`track_id` TEXT NOT NULL, `device_key_material` TEXT NOT NULL, `expires_at_ms` INTEGER NOT NULL, `signature` TEXT NOT NULL, `acquired_at_ms` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`track_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `music_downloads` (`track_id` TEXT NOT NULL, `file_path` TEXT NOT NULL, `sha256_hash` TEXT NOT NULL, `download_state` TEXT NOT NULL DEFAULT 'PENDING', `downloaded_at_ms` INTEGER NOT NULL DEFAULT 0, `file_size_bytes` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`track_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `affirmation_ratings` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `affirmation_id` TEXT NOT NULL, `is_favorite` INTEGER NOT NULL, `is_blocked` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL)")
                // Unique over affirmation_id, giving one rating row per affirmation.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_affirmation_ratings_affirmation_id` ON `affirmation_ratings` (`affirmation_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_affirmation_ratings_is_favorite` ON `affirmation_ratings` (`is_favorite`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_affirmation_ratings_is_blocked` ON `affirmation_ratings` (`is_blocked`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `download_queue` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `content_id` TEXT NOT NULL, `url` TEXT NOT NULL, `category` TEXT NOT NULL, `client_id` TEXT NOT NULL, `priority` INTEGER NOT NULL DEFAULT 50, `status` TEXT NOT NULL, `progress` INTEGER NOT NULL DEFAULT 0, `bytes_downloaded` INTEGER NOT NULL DEFAULT 0, `total_bytes` INTEGER NOT NULL DEFAULT 0, `attempt_count` INTEGER NOT NULL DEFAULT 0, `max_attempts` INTEGER NOT NULL DEFAULT 3, `last_attempt_at` INTEGER, `error_message` TEXT, `created_at` INTEGER NOT NULL, `completed_at` INTEGER, `local_file_path` TEXT)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `daily_activity` (`epoch_day` INTEGER NOT NULL, `dynamic_completed` INTEGER NOT NULL DEFAULT 0, `dynamic_completed_count` INTEGER NOT NULL DEFAULT 0, `instant_play_ms` INTEGER NOT NULL DEFAULT 0, `updated_at` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`epoch_day`))")
                // Creates Room's bookkeeping table, which holds the identity hash of the schema.
                // It is not listed in dropAllTables.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Uses a fixed row id with INSERT OR REPLACE, so repeated runs overwrite one row
                // instead of adding more. The hash written here is the one passed to the
                // AppDatabase constructor.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2aa589a5d33dca0ac96d3ddd145fda5e')")
            }
            // Catalog schema. Tables are created parent first: ux_categories, then affirmations,
            // which references it, then segments and harmony_pairs, which reference affirmations.
            1 -> {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `ux_categories` (`slug` TEXT NOT NULL, `display_name` TEXT NOT NULL, `emoji` TEXT NOT NULL, `sort_order` INTEGER NOT NULL, `description` TEXT, `artwork_path` TEXT, PRIMARY KEY(`slug`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `affirmations` (`id` TEXT NOT NULL, `canonical_text` TEXT NOT NULL, `ux_category` TEXT NOT NULL, `theme` TEXT NOT NULL, `circuit` INTEGER NOT NULL, `belief_system` TEXT NOT NULL, `content_rating` TEXT NOT NULL, `subliminal_safe` INTEGER NOT NULL, `word_count` INTEGER, `sort_order` INTEGER NOT NULL, `sibling_group_id` TEXT, `concept_group_id` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`ux_category`) REFERENCES `ux_categories`(`slug`) ON UPDATE NO ACTION ON DELETE RESTRICT )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_affirmations_ux_category` ON `affirmations` (`ux_category`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_affirmations_theme` ON `affirmations` (`theme`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_affirmations_belief_system` ON `affirmations` (`belief_system`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_affirmations_content_rating` ON `affirmations` (`content_rating`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_affirmations_subliminal_safe` ON `affirmations` (`subliminal_safe`)")
                // segments cascades deletes from affirmations, and is_placeholder defaults to 0.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `segments` (`id` TEXT NOT NULL, `affirmation_id` TEXT NOT NULL, `voice` TEXT NOT NULL, `perspective` TEXT NOT NULL, `file_path` TEXT NOT NULL, `duration_ms` INTEGER NOT NULL, `sample_rate` INTEGER NOT NULL, `format` TEXT NOT NULL, `file_size_bytes` INTEGER, `checksum_sha256` TEXT, `source_bundle_id` TEXT, `voice_actor_id` TEXT, `is_placeholder` INTEGER NOT NULL DEFAULT 0, `locale` TEXT, `semantic_key` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`affirmation_id`) REFERENCES `affirmations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_segments_affirmation_id` ON `segments` (`affirmation_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_segments_voice` ON `segments` (`voice`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_segments_voice_affirmation_id` ON `segments` (`voice`, `affirmation_id`)")
                // affirmation_id has no NOT NULL here, so a harmony pair can be stored without an
                // affirmation while still cascading when it has one.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `harmony_pairs` (`id` TEXT NOT NULL, `voice_a` TEXT NOT NULL, `voice_b` TEXT NOT NULL, `segment_a_id` TEXT, `segment_b_id` TEXT, `affirmation_id` TEXT, `file_path` TEXT NOT NULL, `duration_ms` INTEGER NOT NULL, `quality` TEXT NOT NULL, `sample_rate` INTEGER NOT NULL, `source_bundle_id` TEXT, `actor_a_id` TEXT, `actor_b_id` TEXT, `checksum_sha256` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`affirmation_id`) REFERENCES `affirmations`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_harmony_pairs_affirmation_id` ON `harmony_pairs` (`affirmation_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_harmony_pairs_quality` ON `harmony_pairs` (`quality`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `fragment_pm_links` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fragment_pair_id` TEXT NOT NULL, `pm_pair_id` TEXT NOT NULL, `match_type` TEXT NOT NULL DEFAULT 'semantic', `relevance_score` REAL NOT NULL DEFAULT 0.0)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fragment_pm_links_fragment_pair_id` ON `fragment_pm_links` (`fragment_pair_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fragment_pm_links_pm_pair_id` ON `fragment_pm_links` (`pm_pair_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `fragment_sf_links` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sf_segment_id` TEXT NOT NULL, `pm_affirmation_id` TEXT NOT NULL, `match_type` TEXT NOT NULL DEFAULT 'keyword', `relevance_score` REAL NOT NULL DEFAULT 0.0)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fragment_sf_links_sf_segment_id` ON `fragment_sf_links` (`sf_segment_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_fragment_sf_links_pm_affirmation_id` ON `fragment_sf_links` (`pm_affirmation_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `bundle_installs` (`bundle_id` TEXT NOT NULL, `bundle_type` TEXT NOT NULL, `display_name` TEXT NOT NULL, `schema_version` INTEGER NOT NULL DEFAULT 1, `status` TEXT NOT NULL DEFAULT 'INSTALLED', `manifest_path` TEXT, `installed_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `installed_segments_archive_sha256` TEXT, PRIMARY KEY(`bundle_id`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bundle_installs_bundle_type` ON `bundle_installs` (`bundle_type`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bundle_installs_status` ON `bundle_installs` (`status`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bundle_installs_installed_at` ON `bundle_installs` (`installed_at`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `music_installs` (`track_id` TEXT NOT NULL, `status` TEXT NOT NULL DEFAULT 'PENDING', `progress_percent` INTEGER NOT NULL DEFAULT 0, `file_path` TEXT, `file_size_downloaded` INTEGER NOT NULL DEFAULT 0, `file_size_total` INTEGER NOT NULL DEFAULT 0, `retry_count` INTEGER NOT NULL DEFAULT 0, `error_message` TEXT, `installed_at` INTEGER NOT NULL DEFAULT 0, `updated_at` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`track_id`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_music_installs_status` ON `music_installs` (`status`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `pending_collections` (`bundle_id` TEXT NOT NULL, `manifest_json` TEXT NOT NULL, `audio_extracted_at` INTEGER, `artwork_extracted_at` INTEGER, `ce_delta_parsed_at` INTEGER, `created_at` INTEGER NOT NULL, PRIMARY KEY(`bundle_id`))")
                // Same bookkeeping table as in the app branch, created inside the catalog file.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Writes the catalog identity hash, which is the one passed to the CatalogDatabase
                // constructor.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cb8763cc6b8c14e1ddb5fe61d5c3f594')")
            }
            else -> {
                // User schema, used for every variant other than 0 and 1. Its table definitions
                // must agree with the else branch of onValidateSchema.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`user_id` TEXT NOT NULL, `display_name` TEXT, `gender` TEXT, `worldview` TEXT NOT NULL, `i_voice_preference` TEXT NOT NULL, `encrypt_recordings` INTEGER NOT NULL, `created_at` INTEGER, `updated_at` INTEGER, PRIMARY KEY(`user_id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `user_affirmation_overrides` (`user_id` TEXT NOT NULL, `affirmation_id` TEXT NOT NULL, `enabled` INTEGER NOT NULL, `frequency_weight` REAL NOT NULL DEFAULT 1.0, PRIMARY KEY(`user_id`, `affirmation_id`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_user_affirmation_overrides_user_id` ON `user_affirmation_overrides` (`user_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_user_affirmation_overrides_affirmation_id` ON `user_affirmation_overrides` (`affirmation_id`)")
                // rms_db, peak_db, gain_adjustment_db and sample_rate declare DEFAULT NULL
                // explicitly. SQLite reports that default as the text NULL, which is why
                // onValidateSchema expects the string "NULL" for them instead of no default.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `user_recordings` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `affirmation_id` TEXT, `custom_text` TEXT, `perspective` TEXT NOT NULL, `file_path` TEXT NOT NULL, `duration_ms` INTEGER, `created_at` INTEGER, `rms_db` REAL DEFAULT NULL, `peak_db` REAL DEFAULT NULL, `gain_adjustment_db` REAL DEFAULT NULL, `sample_rate` INTEGER DEFAULT NULL, `override_active` INTEGER NOT NULL DEFAULT 1, `kind` TEXT NOT NULL DEFAULT 'affirmation', PRIMARY KEY(`id`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_user_recordings_user_id` ON `user_recordings` (`user_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_user_recordings_affirmation_id` ON `user_recordings` (`affirmation_id`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `user_affirmations` (`id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `text` TEXT NOT NULL, `perspective` TEXT NOT NULL, `ux_category` TEXT NOT NULL, `custom_theme` TEXT, `is_active` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `updated_at` INTEGER NOT NULL, `origin` TEXT, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_user_affirmations_user_id` ON `user_affirmations` (`user_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_user_affirmations_ux_category` ON `user_affirmations` (`ux_category`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_user_affirmations_is_active` ON `user_affirmations` (`is_active`)")
                // session_records is keyed by session_id. Its last four columns carry defaults,
                // while the assembled and heard counters do not and must be supplied on insert.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `session_records` (`session_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `journey_id` TEXT NOT NULL, `journey_type` TEXT NOT NULL, `theme` TEXT, `status` TEXT NOT NULL, `started_at` INTEGER NOT NULL, `ended_at` INTEGER, `listen_duration_ms` INTEGER NOT NULL, `max_position_ms` INTEGER NOT NULL, `was_completed` INTEGER NOT NULL, `stop_reason` TEXT, `assembled_duration_ms` INTEGER NOT NULL, `assembled_cycle_count` INTEGER NOT NULL, `assembled_affirmation_count` INTEGER NOT NULL, `assembled_subliminal_count` INTEGER NOT NULL, `conscious_affirmations_heard` INTEGER NOT NULL, `subliminal_affirmations_heard` INTEGER NOT NULL, `total_segments_heard` INTEGER NOT NULL, `cycles_completed` INTEGER NOT NULL, `cycles_partial` INTEGER NOT NULL, `config_snapshot` TEXT, `device_tier` TEXT NOT NULL DEFAULT '', `requested_duration_ms` INTEGER NOT NULL DEFAULT 0, `fragment_pf_count` INTEGER NOT NULL DEFAULT 0, `fragment_sf_count` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`session_id`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_session_records_user_id` ON `session_records` (`user_id`)")
                // started_at is indexed in descending order, so onValidateSchema expects the order
                // "DESC" for this index.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_session_records_started_at` ON `session_records` (`started_at` DESC)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_session_records_user_id_started_at` ON `session_records` (`user_id`, `started_at`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `exposure_entries` (`id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `affirmation_id` TEXT NOT NULL, `voice` TEXT NOT NULL, `layer` TEXT NOT NULL, `cycle_index` INTEGER NOT NULL, `harmony_pair_id` TEXT, `segment_id` TEXT, `routing_lever` TEXT, `segment_start_ms` INTEGER NOT NULL, `segment_end_ms` INTEGER NOT NULL, `segment_duration_ms` INTEGER NOT NULL, `exposure_status` TEXT NOT NULL, `heard_duration_ms` INTEGER NOT NULL, `heard_percent` REAL NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_exposure_entries_session_id` ON `exposure_entries` (`session_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_exposure_entries_affirmation_id` ON `exposure_entries` (`affirmation_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_exposure_entries_timestamp` ON `exposure_entries` (`timestamp`)")
                // affirmation_exposure_aggregates has the composite key (user_id, affirmation_id),
                // and its timestamp columns are nullable.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `affirmation_exposure_aggregates` (`user_id` TEXT NOT NULL, `affirmation_id` TEXT NOT NULL, `conscious_heard_count` INTEGER NOT NULL, `last_conscious_heard_at` INTEGER, `subliminal_heard_count` INTEGER NOT NULL, `last_subliminal_heard_at` INTEGER, `total_exposure_count` INTEGER NOT NULL, `total_session_count` INTEGER NOT NULL, `first_heard_at` INTEGER, `last_heard_at` INTEGER, `last_aggregated_session_id` TEXT, PRIMARY KEY(`user_id`, `affirmation_id`))")
                // Descending index on last_heard_at. The index after it covers user_id and
                // affirmation_id in key order.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_affirmation_exposure_aggregates_last_heard_at` ON `affirmation_exposure_aggregates` (`last_heard_at` DESC)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_affirmation_exposure_aggregates_user_id_affirmation_id` ON `affirmation_exposure_aggregates` (`user_id`, `affirmation_id`)")
                // category_rotation_ledger uses an autoincrement id and two composite indices that
                // both start with user_id.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `category_rotation_ledger` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `category_id` TEXT NOT NULL, `play_count` INTEGER NOT NULL, `session_timestamp` INTEGER NOT NULL)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_category_rotation_ledger_user_id_session_id` ON `category_rotation_ledger` (`user_id`, `session_id`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_category_rotation_ledger_user_id_session_timestamp` ON `category_rotation_ledger` (`user_id`, `session_timestamp`)")
                // segment_exposure is keyed by (user_id, segment_id), and play_count defaults to
                // 1, so a first insert that leaves it out records one play.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `segment_exposure` (`user_id` TEXT NOT NULL, `segment_id` TEXT NOT NULL, `voice` TEXT NOT NULL, `last_played_at` INTEGER NOT NULL, `play_count` INTEGER NOT NULL DEFAULT 1, `first_heard_at` INTEGER NOT NULL, PRIMARY KEY(`user_id`, `segment_id`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_segment_exposure_user_id_voice` ON `segment_exposure` (`user_id`, `voice`)")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_segment_exposure_user_id_last_played_at` ON `segment_exposure` (`user_id`, `last_played_at`)")
                // nugget_perceived is keyed by session_id alone, not by user_id, so each session
                // has at most one row. The composite index covers user_id, mode and timestamp in
                // that order.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `nugget_perceived` (`user_id` TEXT NOT NULL, `session_id` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `structural_fingerprint` INTEGER NOT NULL, `nugget_sequence_hash` INTEGER NOT NULL, `pattern_offset` INTEGER NOT NULL, `delivery_bias` INTEGER NOT NULL, `vbm_variant` INTEGER NOT NULL, `d9_profile` INTEGER NOT NULL, `mode` TEXT NOT NULL, `duration_ms` INTEGER NOT NULL, `pm_cohort_hash` INTEGER NOT NULL DEFAULT 0, `combination_fingerprints` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`session_id`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_nugget_perceived_user_id_mode_timestamp` ON `nugget_perceived` (`user_id`, `mode`, `timestamp`)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Writes the user schema's identity hash, which is the one passed to the
                // UserDatabase constructor.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f0d39d0d2a30165345f444cc6e6b28aa')")
            }
        }
    }

    /**
     * Drops every table that createAllTables creates for the same variant, using IF EXISTS so
     * tables already gone raise no error. room_master_table and the indices are not dropped by
     * name, although SQLite removes a table's indices along with the table.
     */
    override fun dropAllTables(connection: SQLiteConnection) {
        when (variant) {
            0 -> {
                // Drops the 22 app tables in the order they were created.
                connection.execSQL("DROP TABLE IF EXISTS `scheduled_events`")
                connection.execSQL("DROP TABLE IF EXISTS `program_settings`")
                connection.execSQL("DROP TABLE IF EXISTS `focus_time_blocks`")
                connection.execSQL("DROP TABLE IF EXISTS `snooze_periods`")
                connection.execSQL("DROP TABLE IF EXISTS `journey_agreements`")
                connection.execSQL("DROP TABLE IF EXISTS `journey_user_preferences`")
                connection.execSQL("DROP TABLE IF EXISTS `resume_state`")
                connection.execSQL("DROP TABLE IF EXISTS `client_preferences`")
                connection.execSQL("DROP TABLE IF EXISTS `analytics_events`")
                connection.execSQL("DROP TABLE IF EXISTS `analytics_daily_summary`")
                connection.execSQL("DROP TABLE IF EXISTS `journey_customisation`")
                connection.execSQL("DROP TABLE IF EXISTS `category_weights`")
                connection.execSQL("DROP TABLE IF EXISTS `user_progress`")
                connection.execSQL("DROP TABLE IF EXISTS `social_shares`")
                connection.execSQL("DROP TABLE IF EXISTS `favorite_journeys`")
                connection.execSQL("DROP TABLE IF EXISTS `challenges`")
                connection.execSQL("DROP TABLE IF EXISTS `challenge_days`")
                connection.execSQL("DROP TABLE IF EXISTS `music_licenses`")
                connection.execSQL("DROP TABLE IF EXISTS `music_downloads`")
                connection.execSQL("DROP TABLE IF EXISTS `affirmation_ratings`")
                connection.execSQL("DROP TABLE IF EXISTS `download_queue`")
                connection.execSQL("DROP TABLE IF EXISTS `daily_activity`")
            }
            1 -> {
                // Drops the nine catalog tables, parents before children, in creation order.
                connection.execSQL("DROP TABLE IF EXISTS `ux_categories`")
                connection.execSQL("DROP TABLE IF EXISTS `affirmations`")
                connection.execSQL("DROP TABLE IF EXISTS `segments`")
                connection.execSQL("DROP TABLE IF EXISTS `harmony_pairs`")
                connection.execSQL("DROP TABLE IF EXISTS `fragment_pm_links`")
                connection.execSQL("DROP TABLE IF EXISTS `fragment_sf_links`")
                connection.execSQL("DROP TABLE IF EXISTS `bundle_installs`")
                connection.execSQL("DROP TABLE IF EXISTS `music_installs`")
                connection.execSQL("DROP TABLE IF EXISTS `pending_collections`")
            }
            else -> {
                // Drops the ten user tables in creation order.
                connection.execSQL("DROP TABLE IF EXISTS `user_profile`")
                connection.execSQL("DROP TABLE IF EXISTS `user_affirmation_overrides`")
                connection.execSQL("DROP TABLE IF EXISTS `user_recordings`")
                connection.execSQL("DROP TABLE IF EXISTS `user_affirmations`")
                connection.execSQL("DROP TABLE IF EXISTS `session_records`")
                connection.execSQL("DROP TABLE IF EXISTS `exposure_entries`")
                connection.execSQL("DROP TABLE IF EXISTS `affirmation_exposure_aggregates`")
                connection.execSQL("DROP TABLE IF EXISTS `category_rotation_ledger`")
                connection.execSQL("DROP TABLE IF EXISTS `segment_exposure`")
                connection.execSQL("DROP TABLE IF EXISTS `nugget_perceived`")
            }
        }
    }

    /**
     * Every branch is empty, so creating a file runs no extra statements for any variant.
     */
    override fun onCreate(connection: SQLiteConnection) {
        when (variant) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }

    /**
     * Called by Room after the file is opened and checked. Each branch casts the stored database
     * back to its concrete implementation and starts its invalidation tracker on this connection.
     */
    override fun onOpen(connection: SQLiteConnection) {
        when (variant) {
            0 -> {
                (database as AppDatabase_Impl).initInvalidationTracker(connection)
            }
            // Only the catalog schema declares foreign keys. SQLite leaves foreign key enforcement
            // off on each new connection, so the catalog branch turns it on before starting the
            // tracker.
            1 -> {
                connection.execSQL("PRAGMA foreign_keys = ON")
                (database as CatalogDatabase_Impl).initInvalidationTracker(connection)
            }
            else -> {
                (database as UserDatabase_Impl).initInvalidationTracker(connection)
            }
        }
    }

    /**
     * Every branch is empty, so nothing runs after a migration for any variant.
     */
    override fun onPostMigrate(connection: SQLiteConnection) {
        when (variant) {
            0 -> {}
            1 -> {}
            else -> {}
        }
    }

    /**
     * All three branches make the same call, so the variant makes no difference before a
     * migration.
     */
    override fun onPreMigrate(connection: SQLiteConnection) {
        when (variant) {
            0 -> {
                // Room's helper removes its FTS content-sync triggers before migration statements
                // run.
                dropFtsSyncTriggers(connection)
            }
            1 -> {
                dropFtsSyncTriggers(connection)
            }
            else -> {
                dropFtsSyncTriggers(connection)
            }
        }
    }

    /**
     * Dispatches validation by variant: the app and catalog checks live in their own private
     * methods, while the user check is written inline in the else branch.
     */
    override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        return when (variant) {
            // Returns whatever validateAppSchema reports, which is the first mismatching app table
            // or success.
            0 -> validateAppSchema(connection)
            1 -> validateCatalogSchema(connection)
            else -> {
                // User schema check. It builds each expected table, compares it with the file, and
                // uses return to leave onValidateSchema at the first mismatch, so later tables are
                // not examined.
                val _columnsUserProfile: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
                // user_id is the only key column. display_name, gender, created_at and updated_at
                // are nullable, matching the CREATE statement.
                _columnsUserProfile.put("user_id", ColumnInfo("user_id", "TEXT", true, 1, null, 1))
                _columnsUserProfile.put("display_name", ColumnInfo("display_name", "TEXT", false, 0, null, 1))
                _columnsUserProfile.put("gender", ColumnInfo("gender", "TEXT", false, 0, null, 1))
                _columnsUserProfile.put("worldview", ColumnInfo("worldview", "TEXT", true, 0, null, 1))
                _columnsUserProfile.put("i_voice_preference", ColumnInfo("i_voice_preference", "TEXT", true, 0, null, 1))
                // encrypt_recordings is NOT NULL with no default, so every profile insert must
                // supply it.
                _columnsUserProfile.put("encrypt_recordings", ColumnInfo("encrypt_recordings", "INTEGER", true, 0, null, 1))
                _columnsUserProfile.put("created_at", ColumnInfo("created_at", "INTEGER", false, 0, null, 1))
                _columnsUserProfile.put("updated_at", ColumnInfo("updated_at", "INTEGER", false, 0, null, 1))
                val _foreignKeysUserProfile: MutableSet<ForeignKeyInfo> = mutableSetOf()
                val _indicesUserProfile: MutableSet<IndexInfo> = mutableSetOf()
                val _infoUserProfile: TableInfo = TableInfo("user_profile", _columnsUserProfile, _foreignKeysUserProfile, _indicesUserProfile)
                val _existingUserProfile: TableInfo = TableInfo.read(connection, "user_profile")
                if (!_infoUserProfile.equals(_existingUserProfile)) {
                    return ValidationResult(false, "user_profile(com.velroren.sdk.android.data.db.UserProfileEntity).\n" + " Expected:\n" + _infoUserProfile + "\n" + " Found:\n" + _existingUserProfile)
                }

                // user_affirmation_overrides is keyed by (user_id, affirmation_id) at positions 1
                // and 2, giving one override per user and affirmation.
                val _columnsUserAffirmationOverrides: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
                _columnsUserAffirmationOverrides.put("user_id", ColumnInfo("user_id", "TEXT", true, 1, null, 1))
                _columnsUserAffirmationOverrides.put("affirmation_id", ColumnInfo("affirmation_id", "TEXT", true, 2, null, 1))
                _columnsUserAffirmationOverrides.put("enabled", ColumnInfo("enabled", "INTEGER", true, 0, null, 1))
                // frequency_weight defaults to 1.0, written as the text "1.0" to match DEFAULT
                // 1.0.
                _columnsUserAffirmationOverrides.put("frequency_weight", ColumnInfo("frequency_weight", "REAL", true, 0, "1.0", 1))
                val _foreignKeysUserAffirmationOverrides: MutableSet<ForeignKeyInfo> = mutableSetOf()
                val _indicesUserAffirmationOverrides: MutableSet<IndexInfo> = mutableSetOf()
                _indicesUserAffirmationOverrides.add(IndexInfo("index_user_affirmation_overrides_user_id", false, listOf("user_id"), listOf("ASC")))
                _indicesUserAffirmationOverrides.add(IndexInfo("index_user_affirmation_overrides_affirmation_id", false, listOf("affirmation_id"), listOf("ASC")))
                val _infoUserAffirmationOverrides: TableInfo = TableInfo("user_affirmation_overrides", _columnsUserAffirmationOverrides, _foreignKeysUserAffirmationOverrides, _indicesUserAffirmationOverrides)
                val _existingUserAffirmationOverrides: TableInfo = TableInfo.read(connection, "user_affirmation_overrides")
                if (!_infoUserAffirmationOverrides.equals(_existingUserAffirmationOverrides)) {
                    return ValidationResult(false, "user_affirmation_overrides(com.velroren.sdk.android.data.db.UserOverrideEntity).\n" + " Expected:\n" + _infoUserAffirmationOverrides + "\n" + " Found:\n" + _existingUserAffirmationOverrides)
                }

                // user_recordings is keyed by a TEXT id. affirmation_id and custom_text are both
                // nullable, so a recording may reference an affirmation, carry its own text, or
                // neither.
                val _columnsUserRecordings: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
                _columnsUserRecordings.put("id", ColumnInfo("id", "TEXT", true, 1, null, 1))
                _columnsUserRecordings.put("user_id", ColumnInfo("user_id", "TEXT", true, 0, null, 1))
                _columnsUserRecordings.put("affirmation_id", ColumnInfo("affirmation_id", "TEXT", false, 0, null, 1))
                _columnsUserRecordings.put("custom_text", ColumnInfo("custom_text", "TEXT", false, 0, null, 1))
                _columnsUserRecordings.put("perspective", ColumnInfo("perspective", "TEXT", true, 0, null, 1))
                _columnsUserRecordings.put("file_path", ColumnInfo("file_path", "TEXT", true, 0, null, 1))
                _columnsUserRecordings.put("duration_ms", ColumnInfo("duration_ms", "INTEGER", false, 0, null, 1))
                _columnsUserRecordings.put("created_at", ColumnInfo("created_at", "INTEGER", false, 0, null, 1))
                // "NULL" is the reported text of the explicit DEFAULT NULL clause. It differs from
                // the null used for columns that have no DEFAULT clause at all.
                _columnsUserRecordings.put("rms_db", ColumnInfo("rms_db", "REAL", false, 0, "NULL", 1))
                _columnsUserRecordings.put("peak_db", ColumnInfo("peak_db", "REAL", false, 0, "NULL", 1))
                _columnsUserRecordings.put("gain_adjustment_db", ColumnInfo("gain_adjustment_db", "REAL", false, 0, "NULL", 1))
                _columnsUserRecordings.put("sample_rate", ColumnInfo("sample_rate", "INTEGER", false, 0, "NULL", 1))
                // override_active defaults to 1 and kind to 'affirmation', so a recording inserted
                // without them is active and of kind affirmation.
                _columnsUserRecordings.put("override_active", ColumnInfo("override_active", "INTEGER", true, 0, "1", 1))
                _columnsUserRecordings.put("kind", ColumnInfo("kind", "TEXT", true, 0, "'affirmation'", 1))
                val _foreignKeysUserRecordings: MutableSet<ForeignKeyInfo> = mutableSetOf()
                val _indicesUserRecordings: MutableSet<IndexInfo> = mutableSetOf()
                _indicesUserRecordings.add(IndexInfo("index_user_recordings_user_id", false, listOf("user_id"), listOf("ASC")))
                _indicesUserRecordings.add(IndexInfo("index_user_recordings_affirmation_id", false, listOf("affirmation_id"), listOf("ASC")))
                val _infoUserRecordings: TableInfo = TableInfo("user_recordings", _columnsUserRecordings, _foreignKeysUserRecordings, _indicesUserRecordings)
                val _existingUserRecordings: TableInfo = TableInfo.read(connection, "user_recordings")
                if (!_infoUserRecordings.equals(_existingUserRecordings)) {
                    return ValidationResult(false, "user_recordings(com.velroren.sdk.android.data.db.UserRecordingEntity).\n" + " Expected:\n" + _infoUserRecordings + "\n" + " Found:\n" + _existingUserRecordings)
                }

                // user_affirmations holds user-written affirmation text with a category and an
                // active flag. custom_theme and origin are nullable.
                val _columnsUserAffirmations: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
                _columnsUserAffirmations.put("id", ColumnInfo("id", "TEXT", true, 1, null, 1))
                _columnsUserAffirmations.put("user_id", ColumnInfo("user_id", "TEXT", true, 0, null, 1))
                _columnsUserAffirmations.put("text", ColumnInfo("text", "TEXT", true, 0, null, 1))
                _columnsUserAffirmations.put("perspective", ColumnInfo("perspective", "TEXT", true, 0, null, 1))
                _columnsUserAffirmations.put("ux_category", ColumnInfo("ux_category", "TEXT", true, 0, null, 1))
                _columnsUserAffirmations.put("custom_theme", ColumnInfo("custom_theme", "TEXT", false, 0, null, 1))
                _columnsUserAffirmations.put("is_active", ColumnInfo("is_active", "INTEGER", true, 0, null, 1))
                _columnsUserAffirmations.put("created_at", ColumnInfo("created_at", "INTEGER", true, 0, null, 1))
                _columnsUserAffirmations.put("updated_at", ColumnInfo("updated_at", "INTEGER", true, 0, null, 1))
                _columnsUserAffirmations.put("origin", ColumnInfo("origin", "TEXT", false, 0, null, 1))
                val _foreignKeysUserAffirmations: MutableSet<ForeignKeyInfo> = mutableSetOf()
                val _indicesUserAffirmations: MutableSet<IndexInfo> = mutableSetOf()
                _indicesUserAffirmations.add(IndexInfo("index_user_affirmations_user_id", false, listOf("user_id"), listOf("ASC")))
                _indicesUserAffirmations.add(IndexInfo("index_user_affirmations_ux_category", false, listOf("ux_category"), listOf("ASC")))
                _indicesUserAffirmations.add(IndexInfo("index_user_affirmations_is_active", false, listOf("is_active"), listOf("ASC")))
                val _infoUserAffirmations: TableInfo = TableInfo("user_affirmations", _columnsUserAffirmations, _foreignKeysUserAffirmations, _indicesUserAffirmations)
                val _existingUserAffirmations: TableInfo = TableInfo.read(connection, "user_affirmations")
                if (!_infoUserAffirmations.equals(_existingUserAffirmations)) {
                    return ValidationResult(false, "user_affirmations(com.velroren.sdk.android.data.db.UserAffirmationEntity).\n" + " Expected:\n" + _infoUserAffirmations + "\n" + " Found:\n" + _existingUserAffirmations)
                }

                // session_records has 26 columns keyed by session_id. The nullable ones are theme,
                // ended_at, stop_reason and config_snapshot.
                val _columnsSessionRecords: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
                _columnsSessionRecords.put("session_id", ColumnInfo("session_id", "TEXT", true, 1, null, 1))
                _columnsSessionRecords.put("user_id", ColumnInfo("user_id", "TEXT", true, 0, null, 1))
                _columnsSessionRecords.put("journey_id", ColumnInfo("journey_id", "TEXT", true, 0, null, 1))
                _columnsSessionRecords.put("journey_type", ColumnInfo("journey_type", "TEXT", true, 0, null, 1))
                _columnsSessionRecords.put("theme", ColumnInfo("theme", "TEXT", false, 0, null, 1))
                _columnsSessionRecords.put("status", ColumnInfo("status", "TEXT", true, 0, null, 1))
                _columnsSessionRecords.put("started_at", ColumnInfo("started_at", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("ended_at", ColumnInfo("ended_at", "INTEGER", false, 0, null, 1))
                _columnsSessionRecords.put("listen_duration_ms", ColumnInfo("listen_duration_ms", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("max_position_ms", ColumnInfo("max_position_ms", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("was_completed", ColumnInfo("was_completed", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("stop_reason", ColumnInfo("stop_reason", "TEXT", false, 0, null, 1))
                _columnsSessionRecords.put("assembled_duration_ms", ColumnInfo("assembled_duration_ms", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("assembled_cycle_count", ColumnInfo("assembled_cycle_count", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("assembled_affirmation_count", ColumnInfo("assembled_affirmation_count", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("assembled_subliminal_count", ColumnInfo("assembled_subliminal_count", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("conscious_affirmations_heard", ColumnInfo("conscious_affirmations_heard", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("subliminal_affirmations_heard", ColumnInfo("subliminal_affirmations_heard", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("total_segments_heard", ColumnInfo("total_segments_heard", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("cycles_completed", ColumnInfo("cycles_completed", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("cycles_partial", ColumnInfo("cycles_partial", "INTEGER", true, 0, null, 1))
                _columnsSessionRecords.put("config_snapshot", ColumnInfo("config_snapshot", "TEXT", false, 0, null, 1))
                _columnsSessionRecords.put("device_tier", ColumnInfo("device_tier", "TEXT", true, 0, "''", 1))
                // requested_duration_ms and the two fragment counters default to 0, so inserts may
                // leave them out. The counters above them have no default.
                _columnsSessionRecords.put("requested_duration_ms", ColumnInfo("requested_duration_ms", "INTEGER", true, 0, "0", 1))
                _columnsSessionRecords.put("fragment_pf_count", ColumnInfo("fragment_pf_count", "INTEGER", true, 0, "0", 1))
                _columnsSessionRecords.put("fragment_sf_count", ColumnInfo("fragment_sf_count", "INTEGER", true, 0, "0", 1))
                val _foreignKeysSessionRecords: MutableSet<ForeignKeyInfo> = mutableSetOf()
                val _indicesSessionRecords: MutableSet<IndexInfo> = mutableSetOf()
                _indicesSessionRecords.add(IndexInfo("index_session_records_user_id", false, listOf("user_id"), listOf("ASC")))
                // The expected order "DESC" matches `started_at` DESC in the CREATE INDEX
                // statement. An ascending index with this name would fail validation.
                _indicesSessionRecords.add(IndexInfo("index_session_records_started_at", false, listOf("started_at"), listOf("DESC")))
                // The composite index lists user_id before started_at, both ascending.
                _indicesSessionRecords.add(IndexInfo("index_session_records_user_id_started_at", false, listOf(*arrayOf(
                    "user_id",
                    "started_at",
                )), listOf(*arrayOf(
                    "ASC",
                    "ASC",
                ))))
                val _infoSessionRecords: TableInfo = TableInfo("session_records", _columnsSessionRecords, _foreignKeysSessionRecords, _indicesSessionRecords)
                val _existingSessionRecords: TableInfo = TableInfo.read(connection, "session_records")
                if (!_infoSessionRecords.equals(_existingSessionRecords)) {
                    return ValidationResult(false, "session_records(com.velroren.sdk.android.data.db.SessionRecordEntity).\n" + " Expected:\n" + _infoSessionRecords + "\n" + " Found:\n" + _existingSessionRecords)
                }

                // exposure_entries records one heard segment per row, keyed by a TEXT id.
                // harmony_pair_id, segment_id and routing_lever are nullable.
                val _columnsExposureEntries: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
                _columnsExposureEntries.put("id", ColumnInfo("id", "TEXT", true, 1, null, 1))
                _columnsExposureEntries.put("session_id", ColumnInfo("session_id", "TEXT", true, 0, null, 1))
                _columnsExposureEntries.put("affirmation_id", ColumnInfo("affirmation_id", "TEXT", true, 0, null, 1))
                _columnsExposureEntries.put("voice", ColumnInfo("voice", "TEXT", true, 0, null, 1))
                _columnsExposureEntries.put("layer", ColumnInfo("layer", "TEXT", true, 0, null, 1))
                _columnsExposureEntries.put("cycle_index", ColumnInfo("cycle_index", "INTEGER", true, 0, null, 1))
                _columnsExposureEntries.put("harmony_pair_id", ColumnInfo("harmony_pair_id", "TEXT", false, 0, null, 1))
                _columnsExposureEntries.put("segment_id", ColumnInfo("segment_id", "TEXT", false, 0, null, 1))
                _columnsExposureEntries.put("routing_lever", ColumnInfo("routing_lever", "TEXT", false, 0, null, 1))
                _columnsExposureEntries.put("segment_start_ms", ColumnInfo("segment_start_ms", "INTEGER", true, 0, null, 1))
                _columnsExposureEntries.put("segment_end_ms", ColumnInfo("segment_end_ms", "INTEGER", true, 0, null, 1))
                _columnsExposureEntries.put("segment_duration_ms", ColumnInfo("segment_duration_ms", "INTEGER", true, 0, null, 1))
                _columnsExposureEntries.put("exposure_status", ColumnInfo("exposure_status", "TEXT", true, 0, null, 1))
                _columnsExposureEntries.put("heard_duration_ms", ColumnInfo("heard_duration_ms", "INTEGER", true, 0, null, 1))
                // heard_percent is REAL and NOT NULL with no default, so each entry must supply
                // it.
                _columnsExposureEntries.put("heard_percent", ColumnInfo("heard_percent", "REAL", true, 0, null, 1))
                _columnsExposureEntries.put("timestamp", ColumnInfo("timestamp", "INTEGER", true, 0, null, 1))
                val _foreignKeysExposureEntries: MutableSet<ForeignKeyInfo> = mutableSetOf()
                val _indicesExposureEntries: MutableSet<IndexInfo> = mutableSetOf()
                _indicesExposureEntries.add(IndexInfo("index_exposure_entries_session_id", false, listOf("session_id"), listOf("ASC")))
                _indicesExposureEntries.add(IndexInfo("index_exposure_entries_affirmation_id", false, listOf("affirmation_id"), listOf("ASC")))
                _indicesExposureEntries.add(IndexInfo("index_exposure_entries_timestamp", false, listOf("timestamp"), listOf("ASC")))
                val _infoExposureEntries: TableInfo = TableInfo("exposure_entries", _columnsExposureEntries, _foreignKeysExposureEntries, _indicesExposureEntries)
                val _existingExposureEntries: TableInfo = TableInfo.read(connection, "exposure_entries")
                if (!_infoExposureEntries.equals(_existingExposureEntries)) {
                    return ValidationResult(false, "exposure_entries(com.velroren.sdk.android.data.db.ExposureEntryEntity).\n" + " Expected:\n" + _infoExposureEntries + "\n" + " Found:\n" + _existingExposureEntries)
                }

                // The aggregates table is keyed by (user_id, affirmation_id). The counts are
                // required, and the timestamps and last session id are nullable.
                val _columnsAffirmationExposureAggregates: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
                _columnsAffirmationExposureAggregates.put("user_id", ColumnInfo("user_id", "TEXT", true, 1, null, 1))
                _columnsAffirmationExposureAggregates.put("affirmation_id", ColumnInfo("affirmation_id", "TEXT", true, 2, null, 1))
                _columnsAffirmationExposureAggregates.put("conscious_heard_count", ColumnInfo("conscious_heard_count", "INTEGER", true, 0, null, 1))
                _columnsAffirmationExposureAggregates.put("last_conscious_heard_at", ColumnInfo("last_conscious_heard_at", "INTEGER", false, 0, null, 1))
                _columnsAffirmationExposureAggregates.put("subliminal_heard_count", ColumnInfo("subliminal_heard_count", "INTEGER", true, 0, null, 1))
                _columnsAffirmationExposureAggregates.put("last_subliminal_heard_at", ColumnInfo("last_subliminal_heard_at", "INTEGER", false, 0, null, 1))
                _columnsAffirmationExposureAggregates.put("total_exposure_count", ColumnInfo("total_exposure_count", "INTEGER", true, 0, null, 1))
                _columnsAffirmationExposureAggregates.put("total_session_count", ColumnInfo("total_session_count", "INTEGER", true, 0, null, 1))
                _columnsAffirmationExposureAggregates.put("first_heard_at", ColumnInfo("first_heard_at", "INTEGER", false, 0, null, 1))
                _columnsAffirmationExposureAggregates.put("last_heard_at", ColumnInfo("last_heard_at", "INTEGER", false, 0, null, 1))
                _columnsAffirmationExposureAggregates.put("last_aggregated_session_id", ColumnInfo("last_aggregated_session_id", "TEXT", false, 0, null, 1))
                val _foreignKeysAffirmationExposureAggregates: MutableSet<ForeignKeyInfo> = mutableSetOf()
                val _indicesAffirmationExposureAggregates: MutableSet<IndexInfo> = mutableSetOf()
                // Descending index on last_heard_at, matching `last_heard_at` DESC in
                // createAllTables.
                _indicesAffirmationExposureAggregates.add(IndexInfo("index_affirmation_exposure_aggregates_last_heard_at", false, listOf("last_heard_at"), listOf("DESC")))
                // This index repeats the composite key columns in the same order, and it must
                // exist under this name.
                _indicesAffirmationExposureAggregates.add(IndexInfo("index_affirmation_exposure_aggregates_user_id_affirmation_id", false, listOf(*arrayOf(
                    "user_id",
                    "affirmation_id",
                )), listOf(*arrayOf(
                    "ASC",
                    "ASC",
                ))))
                val _infoAffirmationExposureAggregates: TableInfo = TableInfo("affirmation_exposure_aggregates", _columnsAffirmationExposureAggregates, _foreignKeysAffirmationExposureAggregates, _indicesAffirmationExposureAggregates)
                val _existingAffirmationExposureAggregates: TableInfo = TableInfo.read(connection, "affirmation_exposure_aggregates")
                if (!_infoAffirmationExposureAggregates.equals(_existingAffirmationExposureAggregates)) {
                    return ValidationResult(false, "affirmation_exposure_aggregates(com.velroren.sdk.android.data.db.AffirmationExposureAggregateEntity).\n" + " Expected:\n" + _infoAffirmationExposureAggregates + "\n" + " Found:\n" + _existingAffirmationExposureAggregates)
                }

                // category_rotation_ledger rows use an autoincrement id, so the same user and
                // session may appear in many rows, one per category.
                val _columnsCategoryRotationLedger: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
                _columnsCategoryRotationLedger.put("id", ColumnInfo("id", "INTEGER", true, 1, null, 1))
                _columnsCategoryRotationLedger.put("user_id", ColumnInfo("user_id", "TEXT", true, 0, null, 1))
                _columnsCategoryRotationLedger.put("session_id", ColumnInfo("session_id", "TEXT", true, 0, null, 1))
                _columnsCategoryRotationLedger.put("category_id", ColumnInfo("category_id", "TEXT", true, 0, null, 1))
                _columnsCategoryRotationLedger.put("play_count", ColumnInfo("play_count", "INTEGER", true, 0, null, 1))
                _columnsCategoryRotationLedger.put("session_timestamp", ColumnInfo("session_timestamp", "INTEGER", true, 0, null, 1))
                val _foreignKeysCategoryRotationLedger: MutableSet<ForeignKeyInfo> = mutableSetOf()
                val _indicesCategoryRotationLedger: MutableSet<IndexInfo> = mutableSetOf()
                // The index orders user_id then session_id. The next index orders user_id then
                // session_timestamp.
                _indicesCategoryRotationLedger.add(IndexInfo("index_category_rotation_ledger_user_id_session_id", false, listOf(*arrayOf(
                    "user_id",
                    "session_id",
                )), listOf(*arrayOf(
                    "ASC",
                    "ASC",
                ))))
                _indicesCategoryRotationLedger.add(IndexInfo("index_category_rotation_ledger_user_id_session_timestamp", false, listOf(*arrayOf(
                    "user_id",
                    "session_timestamp",
                )), listOf(*arrayOf(
                    "ASC",
                    "ASC",
                ))))
                val _infoCategoryRotationLedger: TableInfo = TableInfo("category_rotation_ledger", _columnsCategoryRotationLedger, _foreignKeysCategoryRotationLedger, _indicesCategoryRotationLedger)
                val _existingCategoryRotationLedger: TableInfo = TableInfo.read(connection, "category_rotation_ledger")
                if (!_infoCategoryRotationLedger.equals(_existingCategoryRotationLedger)) {
                    return ValidationResult(false, "category_rotation_ledger(com.velroren.sdk.android.data.db.CategoryRotationEntryEntity).\n" + " Expected:\n" + _infoCategoryRotationLedger + "\n" + " Found:\n" + _existingCategoryRotationLedger)
                }

                // segment_exposure is keyed by (user_id, segment_id) at positions 1 and 2.
                val _columnsSegmentExposure: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
                _columnsSegmentExposure.put("user_id", ColumnInfo("user_id", "TEXT", true, 1, null, 1))
                _columnsSegmentExposure.put("segment_id", ColumnInfo("segment_id", "TEXT", true, 2, null, 1))
                _columnsSegmentExposure.put("voice", ColumnInfo("voice", "TEXT", true, 0, null, 1))
                _columnsSegmentExposure.put("last_played_at", ColumnInfo("last_played_at", "INTEGER", true, 0, null, 1))
                // play_count defaults to 1, written as the text "1" to match DEFAULT 1.
                _columnsSegmentExposure.put("play_count", ColumnInfo("play_count", "INTEGER", true, 0, "1", 1))
                _columnsSegmentExposure.put("first_heard_at", ColumnInfo("first_heard_at", "INTEGER", true, 0, null, 1))
                val _foreignKeysSegmentExposure: MutableSet<ForeignKeyInfo> = mutableSetOf()
                val _indicesSegmentExposure: MutableSet<IndexInfo> = mutableSetOf()
                // The composite index lists user_id then voice, and the next one lists user_id
                // then last_played_at, both ascending.
                _indicesSegmentExposure.add(IndexInfo("index_segment_exposure_user_id_voice", false, listOf(*arrayOf(
                    "user_id",
                    "voice",
                )), listOf(*arrayOf(
                    "ASC",
                    "ASC",
                ))))
                _indicesSegmentExposure.add(IndexInfo("index_segment_exposure_user_id_last_played_at", false, listOf(*arrayOf(
                    "user_id",
                    "last_played_at",
                )), listOf(*arrayOf(
                    "ASC",
                    "ASC",
                ))))
                val _infoSegmentExposure: TableInfo = TableInfo("segment_exposure", _columnsSegmentExposure, _foreignKeysSegmentExposure, _indicesSegmentExposure)
                val _existingSegmentExposure: TableInfo = TableInfo.read(connection, "segment_exposure")
                if (!_infoSegmentExposure.equals(_existingSegmentExposure)) {
                    return ValidationResult(false, "segment_exposure(com.velroren.sdk.android.data.db.SegmentExposureEntity).\n" + " Expected:\n" + _infoSegmentExposure + "\n" + " Found:\n" + _existingSegmentExposure)
                }

                val _columnsNuggetPerceived: LinkedHashMap<String, ColumnInfo> = LinkedHashMap()
                _columnsNuggetPerceived.put("user_id", ColumnInfo("user_id", "TEXT", true, 0, null, 1))
                // session_id is at key position 1 and user_id, listed first, is at 0. Column order
                // in the map does not decide the key.
                _columnsNuggetPerceived.put("session_id", ColumnInfo("session_id", "TEXT", true, 1, null, 1))
                _columnsNuggetPerceived.put("timestamp", ColumnInfo("timestamp", "INTEGER", true, 0, null, 1))
                _columnsNuggetPerceived.put("structural_fingerprint", ColumnInfo("structural_fingerprint", "INTEGER", true, 0, null, 1))
                _columnsNuggetPerceived.put("nugget_sequence_hash", ColumnInfo("nugget_sequence_hash", "INTEGER", true, 0, null, 1))
                _columnsNuggetPerceived.put("pattern_offset", ColumnInfo("pattern_offset", "INTEGER", true, 0, null, 1))
                _columnsNuggetPerceived.put("delivery_bias", ColumnInfo("delivery_bias", "INTEGER", true, 0, null, 1))
                _columnsNuggetPerceived.put("vbm_variant", ColumnInfo("vbm_variant", "INTEGER", true, 0, null, 1))
                _columnsNuggetPerceived.put("d9_profile", ColumnInfo("d9_profile", "INTEGER", true, 0, null, 1))
                _columnsNuggetPerceived.put("mode", ColumnInfo("mode", "TEXT", true, 0, null, 1))
                _columnsNuggetPerceived.put("duration_ms", ColumnInfo("duration_ms", "INTEGER", true, 0, null, 1))
                // pm_cohort_hash defaults to 0 and combination_fingerprints has a quoted text
                // default, each matching its DEFAULT clause.
                _columnsNuggetPerceived.put("pm_cohort_hash", ColumnInfo("pm_cohort_hash", "INTEGER", true, 0, "0", 1))
                _columnsNuggetPerceived.put("combination_fingerprints", ColumnInfo("combination_fingerprints", "TEXT", true, 0, "''", 1))
                val _foreignKeysNuggetPerceived: MutableSet<ForeignKeyInfo> = mutableSetOf()
                val _indicesNuggetPerceived: MutableSet<IndexInfo> = mutableSetOf()
                // A three-column index over user_id, mode and timestamp, in that order, with one
                // ASC entry per column.
                _indicesNuggetPerceived.add(IndexInfo("index_nugget_perceived_user_id_mode_timestamp", false, listOf(*arrayOf(
                    "user_id",
                    "mode",
                    "timestamp",
                )), listOf(*arrayOf(
                    "ASC",
                    "ASC",
                    "ASC",
                ))))
                val _infoNuggetPerceived: TableInfo = TableInfo("nugget_perceived", _columnsNuggetPerceived, _foreignKeysNuggetPerceived, _indicesNuggetPerceived)
                val _existingNuggetPerceived: TableInfo = TableInfo.read(connection, "nugget_perceived")
                if (!_infoNuggetPerceived.equals(_existingNuggetPerceived)) {
                    return ValidationResult(false, "nugget_perceived(com.velroren.sdk.android.data.db.NuggetPerceivedEntity).\n" + " Expected:\n" + _infoNuggetPerceived + "\n" + " Found:\n" + _existingNuggetPerceived)
                }

                // The value of the else branch, reached only when all ten user tables match.
                ValidationResult(true, null)
            }
        }
    }
}
