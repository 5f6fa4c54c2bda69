/*
 * Maps an integer selector to one fixed SQL statement over journey preferences, client
 * preferences, resume state, affirmations, categories, bundle installs, link tables and listening
 * history. It runs that statement on a connection supplied at call time and turns the rows into
 * entities, string lists, counts or a sum. The text argument and selector are fixed at
 * construction and the connection arrives through invoke, so one instance can run against
 * whichever connection the caller holds. Every branch follows the same order: cast the parameter,
 * prepare the statement inside use, bind the argument, resolve column positions by name where
 * needed, then step through rows. Both fields are read-only, so nothing carries over from one call
 * to the next.
 */
package app.journey

import app.data.dao.AffirmationCategoryPair
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import com.velroren.sdk.android.data.db.AffirmationEntity
import com.velroren.sdk.android.data.db.BundleInstallEntity
import com.velroren.sdk.android.data.db.FragmentPmLinkEntity
import com.velroren.sdk.android.data.db.FragmentSfLinkEntity
import com.velroren.sdk.android.data.db.UxCategoryEntity
import com.dalsatro.app.data.db.journey.JourneyUserPreferencesEntity
import com.dalsatro.app.data.preferences.impl.ClientPreferenceEntity
import com.dalsatro.app.player.data.ResumeStateEntity

/**
 * Runs one of several single-argument DAO queries on the connection passed to [invoke].
 * [selector] picks the query and [argument] is bound to its placeholders.
 */
class RoomQueryFunction(
    @JvmField val argument: String, 
    @JvmField val selector: Int
) : (Any?) -> Any? {
    /**
     * The return type depends on selector. The DELETE branches return Unit, single-row lookups a
     * nullable entity, and multi-row reads a MutableList. COUNT branches return Int and the
     * listening-time sum returns Long. Callers must cast the result to match the selector they
     * passed. p1 must be a SQLiteConnection; any other value, null included, fails the cast before a
     * statement is opened.
     */
    override fun invoke(p1: Any?): Any? {
        // Selectors 0 through 28 each name one statement, and the branches share no code. Any
        // other Int, negative or above 28, falls through to the else branch instead of throwing,
        // so a selector outside 0..28 runs the rotation-session count and yields an Int. A caller
        // that then casts the result to a list or an entity gets a ClassCastException at its own
        // cast site, not here.
        return when (selector) {
            // Deletes the journey_user_preferences rows whose journey_id equals argument. Zero
            // matching rows is not an error, and the branch gives no count of removed rows back.
            0 -> {
                // Only the statement prepared below is closed by this branch; the connection
                // itself is never closed here, so the caller keeps ownership of it and may run
                // further statements on it.
                val client = p1 as SQLiteConnection
                // use closes the prepared statement when the lambda ends, whether it returns
                // normally or throws. The lambda's last expression becomes the value of this when
                // branch.
                client.prepare("DELETE FROM journey_user_preferences WHERE journey_id = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    // step() runs the DELETE once. Its Boolean is ignored because a DELETE yields
                    // no result row. Unit is returned so that every branch of the when still
                    // produces a value.
                    _stmt.step()
                    Unit
                }
            }
            // Loads the preference row of one journey, or null when no row has that journey_id.
            1 -> {
                // The same cast appears at the top of every branch, so a wrong argument type fails
                // before any SQL is prepared.
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM journey_user_preferences WHERE journey_id = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    // Positions are resolved by name once, before the first step, because SELECT *
                    // returns columns in table-definition order, which this code does not fix.
                    // getColumnIndexOrThrow throws when a name is missing from the result, so a
                    // renamed or dropped column fails here rather than reading the wrong field.
                    val _columnIndexOfJourneyId: Int = getColumnIndexOrThrow(_stmt, "journey_id")
                    val _columnIndexOfAutoplayEnabled: Int = getColumnIndexOrThrow(_stmt, "autoplay_enabled")
                    val _columnIndexOfAutoplayUnlocked: Int = getColumnIndexOrThrow(_stmt, "autoplay_unlocked")
                    val _columnIndexOfLoopEnabled: Int = getColumnIndexOrThrow(_stmt, "loop_enabled")
                    val _columnIndexOfLastPositionMs: Int = getColumnIndexOrThrow(_stmt, "last_position_ms")
                    // step() is called only once. Only the first matching row is mapped, and any
                    // further rows with the same journey_id are ignored.
                    val _result: JourneyUserPreferencesEntity?
                    if (_stmt.step()) {
                        // The three flag columns hold integers and become true for any nonzero
                        // value: 1 or 2 gives true, and 0 gives false. last_position_ms stays a
                        // Long, so no narrowing happens for the playback position.
                        _result = JourneyUserPreferencesEntity(
                            journeyId = _stmt.getText(_columnIndexOfJourneyId),
                            autoplayEnabled = (_stmt.getLong(_columnIndexOfAutoplayEnabled).toInt() != 0),
                            autoplayUnlocked = (_stmt.getLong(_columnIndexOfAutoplayUnlocked).toInt() != 0),
                            loopEnabled = (_stmt.getLong(_columnIndexOfLoopEnabled).toInt() != 0),
                            lastPositionMs = _stmt.getLong(_columnIndexOfLastPositionMs)
                        )
                    } else {
                        // A journey with no stored row yields null. Callers must treat that as "no
                        // preferences yet", not as a failure.
                        _result = null
                    }
                    // Returning the local as the last expression makes it the value of use, and so
                    // the value of invoke.
                    _result
                }
            }
            // Returns only the preferenceKey column of one client, one String per matching row.
            2 -> {
                val client = p1 as SQLiteConnection
                // Selecting a single column avoids building full entities when only the keys are
                // needed.
                client.prepare("SELECT preferenceKey FROM client_preferences WHERE clientId = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    // The list is created before stepping, so a client with no rows gets an empty
                    // list, never null.
                    val _result: MutableList<String> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: String
                        // Position 0 is read directly because the SELECT names exactly one column,
                        // so no name lookup is needed.
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    // The list order is whatever SQLite returns, since this statement has no ORDER
                    // BY.
                    _result
                }
            }
            // Loads every stored preference of one client as full entities. The list is empty when
            // nothing matches.
            3 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM client_preferences WHERE clientId = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    // All seven positions are fixed before the loop and reused for every row, so
                    // each pass only reads values.
                    val _columnIndexOfClientId: Int = getColumnIndexOrThrow(_stmt, "clientId")
                    val _columnIndexOfPreferenceKey: Int = getColumnIndexOrThrow(_stmt, "preferenceKey")
                    val _columnIndexOfPreferenceValue: Int = getColumnIndexOrThrow(_stmt, "preferenceValue")
                    val _columnIndexOfPreferenceType: Int = getColumnIndexOrThrow(_stmt, "preferenceType")
                    val _columnIndexOfPreferenceFile: Int = getColumnIndexOrThrow(_stmt, "preferenceFile")
                    val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
                    val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
                    val _result: MutableList<ClientPreferenceEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: ClientPreferenceEntity
                        // Five text fields are read as they are. lastModified stays a Long, while
                        // version is read as Long and narrowed with toInt, which keeps only the
                        // low 32 bits of a value outside the Int range.
                        _item = ClientPreferenceEntity(
                            clientId = _stmt.getText(_columnIndexOfClientId),
                            preferenceKey = _stmt.getText(_columnIndexOfPreferenceKey),
                            preferenceValue = _stmt.getText(_columnIndexOfPreferenceValue),
                            preferenceType = _stmt.getText(_columnIndexOfPreferenceType),
                            preferenceFile = _stmt.getText(_columnIndexOfPreferenceFile),
                            lastModified = _stmt.getLong(_columnIndexOfLastModified),
                            version = _stmt.getLong(_columnIndexOfVersion).toInt()
                        )
                        // Rows are appended in step order, so the list keeps the database's row
                        // order.
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Removes every preference row of one client. Like the other DELETE branches, it
            // reports nothing back, so a caller that needs the number of removed rows must count
            // first, for example with selector 5 on the same clientId.
            4 -> {
                val client = p1 as SQLiteConnection
                client.prepare("DELETE FROM client_preferences WHERE clientId = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    // One step executes the whole DELETE, however many rows match.
                    _stmt.step()
                    Unit
                }
            }
            // Counts the preference rows of one client. COUNT(*) without GROUP BY always produces
            // exactly one row, so a client with no rows reads a count of 0 from that row.
            5 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT COUNT(*) FROM client_preferences WHERE clientId = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    if (_stmt.step()) {
                        // SQLite hands the count back as a 64-bit integer. It is narrowed to Int
                        // to match the result type that callers cast to for COUNT selectors.
                        val _tmp: Int = _stmt.getLong(0).toInt()
                        _tmp
                    } else {
                        // This fallback makes the branch total, so it yields an Int in either
                        // path.
                        val _tmp_1: Int = 0
                        _tmp_1
                    }
                }
            }
            // Deletes the resume state stored for one trackId. No other table is touched.
            6 -> {
                val client = p1 as SQLiteConnection
                client.prepare("DELETE FROM resume_state WHERE trackId = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    _stmt.step()
                    Unit
                }
            }
            // Fetches the resume state of one track, or null if none is stored.
            7 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM resume_state WHERE trackId = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    // The six positions are looked up by name before stepping, so a reordered
                    // table definition still maps correctly.
                    val _columnIndexOfTrackId: Int = getColumnIndexOrThrow(_stmt, "trackId")
                    val _columnIndexOfTrackName: Int = getColumnIndexOrThrow(_stmt, "trackName")
                    val _columnIndexOfContentType: Int = getColumnIndexOrThrow(_stmt, "contentType")
                    val _columnIndexOfPositionMs: Int = getColumnIndexOrThrow(_stmt, "positionMs")
                    val _columnIndexOfDurationMs: Int = getColumnIndexOrThrow(_stmt, "durationMs")
                    val _columnIndexOfLastPlayedMs: Int = getColumnIndexOrThrow(_stmt, "lastPlayedMs")
                    val _result: ResumeStateEntity?
                    if (_stmt.step()) {
                        // positionMs and durationMs are narrowed to Int, while lastPlayedMs stays
                        // a Long. Int.MAX_VALUE milliseconds is about 24.8 days, so a longer
                        // stored position or duration would keep only its low 32 bits.
                        _result = ResumeStateEntity(
                            trackId = _stmt.getText(_columnIndexOfTrackId),
                            trackName = _stmt.getText(_columnIndexOfTrackName),
                            contentType = _stmt.getText(_columnIndexOfContentType),
                            positionMs = _stmt.getLong(_columnIndexOfPositionMs).toInt(),
                            durationMs = _stmt.getLong(_columnIndexOfDurationMs).toInt(),
                            lastPlayedMs = _stmt.getLong(_columnIndexOfLastPlayedMs)
                        )
                    } else {
                        // As in the other single-row lookups, a missing row gives null rather than
                        // an exception.
                        _result = null
                    }
                    _result
                }
            }
            // Lists the affirmations that share one sibling_group_id. They are ordered by
            // sort_order and then by id, so rows with equal sort_order still come out in a fixed
            // order. For example, (0, c), (1, b) and (1, a) as (sort_order, id) are returned as c,
            // a, b.
            8 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM affirmations WHERE sibling_group_id = ? ORDER BY sort_order, id").use { _stmt ->
                    _stmt.bindText(1, argument)
                    // The twelve affirmation columns are resolved by name once. The four list
                    // branches and the single lookup over affirmations all use these same twelve
                    // names.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCanonicalText: Int = getColumnIndexOrThrow(_stmt, "canonical_text")
                    val _columnIndexOfUxCategory: Int = getColumnIndexOrThrow(_stmt, "ux_category")
                    val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
                    val _columnIndexOfCircuit: Int = getColumnIndexOrThrow(_stmt, "circuit")
                    val _columnIndexOfBeliefSystem: Int = getColumnIndexOrThrow(_stmt, "belief_system")
                    val _columnIndexOfContentRating: Int = getColumnIndexOrThrow(_stmt, "content_rating")
                    val _columnIndexOfSubliminalSafe: Int = getColumnIndexOrThrow(_stmt, "subliminal_safe")
                    val _columnIndexOfWordCount: Int = getColumnIndexOrThrow(_stmt, "word_count")
                    val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
                    val _columnIndexOfSiblingGroupId: Int = getColumnIndexOrThrow(_stmt, "sibling_group_id")
                    val _columnIndexOfConceptGroupId: Int = getColumnIndexOrThrow(_stmt, "concept_group_id")
                    // A fresh list per call. An unknown group id simply gives an empty list.
                    val _result: MutableList<AffirmationEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: AffirmationEntity
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpCanonicalText: String
                        _tmpCanonicalText = _stmt.getText(_columnIndexOfCanonicalText)
                        val _tmpUxCategory: String
                        _tmpUxCategory = _stmt.getText(_columnIndexOfUxCategory)
                        val _tmpTheme: String
                        _tmpTheme = _stmt.getText(_columnIndexOfTheme)
                        val _tmpCircuit: Int
                        // circuit is stored as an integer and narrowed to Int, as are sort_order
                        // and a present word_count below.
                        _tmpCircuit = _stmt.getLong(_columnIndexOfCircuit).toInt()
                        val _tmpBeliefSystem: String
                        _tmpBeliefSystem = _stmt.getText(_columnIndexOfBeliefSystem)
                        val _tmpContentRating: String
                        _tmpContentRating = _stmt.getText(_columnIndexOfContentRating)
                        val _tmpSubliminalSafe: Boolean
                        // subliminal_safe is an integer flag: 0 becomes false and any other value
                        // true.
                        _tmpSubliminalSafe = (_stmt.getLong(_columnIndexOfSubliminalSafe).toInt() != 0)
                        // word_count, sibling_group_id and concept_group_id may be NULL. Each is
                        // tested with isNull first and mapped to a Kotlin null, so an absent value
                        // never reaches a non-null read.
                        val _tmpWordCount: Int?
                        if (_stmt.isNull(_columnIndexOfWordCount)) {
                            _tmpWordCount = null
                        } else {
                            _tmpWordCount = _stmt.getLong(_columnIndexOfWordCount).toInt()
                        }
                        val _tmpSortOrder: Int
                        _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
                        // The WHERE compares sibling_group_id with the bound text, so a row with
                        // NULL there never matches this branch. The isNull test still keeps this
                        // mapping the same as in the other affirmation reads.
                        val _tmpSiblingGroupId: String?
                        if (_stmt.isNull(_columnIndexOfSiblingGroupId)) {
                            _tmpSiblingGroupId = null
                        } else {
                            _tmpSiblingGroupId = _stmt.getText(_columnIndexOfSiblingGroupId)
                        }
                        val _tmpConceptGroupId: String?
                        if (_stmt.isNull(_columnIndexOfConceptGroupId)) {
                            _tmpConceptGroupId = null
                        } else {
                            _tmpConceptGroupId = _stmt.getText(_columnIndexOfConceptGroupId)
                        }
                        // The constructor is called positionally, so the values must follow its
                        // parameter order: id, text, category, theme, circuit, belief system,
                        // rating, flag, word count, sort order, sibling group, concept group. The
                        // named call in the single-id lookup shows the same order.
                        _item = AffirmationEntity(_tmpId,_tmpCanonicalText,_tmpUxCategory,_tmpTheme,_tmpCircuit,_tmpBeliefSystem,_tmpContentRating,_tmpSubliminalSafe,_tmpWordCount,_tmpSortOrder,_tmpSiblingGroupId,_tmpConceptGroupId)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Same mapping and ordering as the sibling-group read, filtered on concept_group_id
            // instead. Rows whose concept_group_id is NULL never match the bound text.
            9 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM affirmations WHERE concept_group_id = ? ORDER BY sort_order, id").use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCanonicalText: Int = getColumnIndexOrThrow(_stmt, "canonical_text")
                    val _columnIndexOfUxCategory: Int = getColumnIndexOrThrow(_stmt, "ux_category")
                    val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
                    val _columnIndexOfCircuit: Int = getColumnIndexOrThrow(_stmt, "circuit")
                    val _columnIndexOfBeliefSystem: Int = getColumnIndexOrThrow(_stmt, "belief_system")
                    val _columnIndexOfContentRating: Int = getColumnIndexOrThrow(_stmt, "content_rating")
                    val _columnIndexOfSubliminalSafe: Int = getColumnIndexOrThrow(_stmt, "subliminal_safe")
                    val _columnIndexOfWordCount: Int = getColumnIndexOrThrow(_stmt, "word_count")
                    val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
                    val _columnIndexOfSiblingGroupId: Int = getColumnIndexOrThrow(_stmt, "sibling_group_id")
                    val _columnIndexOfConceptGroupId: Int = getColumnIndexOrThrow(_stmt, "concept_group_id")
                    val _result: MutableList<AffirmationEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: AffirmationEntity
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpCanonicalText: String
                        _tmpCanonicalText = _stmt.getText(_columnIndexOfCanonicalText)
                        val _tmpUxCategory: String
                        _tmpUxCategory = _stmt.getText(_columnIndexOfUxCategory)
                        val _tmpTheme: String
                        _tmpTheme = _stmt.getText(_columnIndexOfTheme)
                        val _tmpCircuit: Int
                        _tmpCircuit = _stmt.getLong(_columnIndexOfCircuit).toInt()
                        val _tmpBeliefSystem: String
                        _tmpBeliefSystem = _stmt.getText(_columnIndexOfBeliefSystem)
                        val _tmpContentRating: String
                        _tmpContentRating = _stmt.getText(_columnIndexOfContentRating)
                        val _tmpSubliminalSafe: Boolean
                        _tmpSubliminalSafe = (_stmt.getLong(_columnIndexOfSubliminalSafe).toInt() != 0)
                        val _tmpWordCount: Int?
                        if (_stmt.isNull(_columnIndexOfWordCount)) {
                            _tmpWordCount = null
                        } else {
                            _tmpWordCount = _stmt.getLong(_columnIndexOfWordCount).toInt()
                        }
                        val _tmpSortOrder: Int
                        _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
                        val _tmpSiblingGroupId: String?
                        if (_stmt.isNull(_columnIndexOfSiblingGroupId)) {
                            _tmpSiblingGroupId = null
                        } else {
                            _tmpSiblingGroupId = _stmt.getText(_columnIndexOfSiblingGroupId)
                        }
                        val _tmpConceptGroupId: String?
                        if (_stmt.isNull(_columnIndexOfConceptGroupId)) {
                            _tmpConceptGroupId = null
                        } else {
                            _tmpConceptGroupId = _stmt.getText(_columnIndexOfConceptGroupId)
                        }
                        // Built in the same positional order as the other affirmation list
                        // branches.
                        _item = AffirmationEntity(_tmpId,_tmpCanonicalText,_tmpUxCategory,_tmpTheme,_tmpCircuit,_tmpBeliefSystem,_tmpContentRating,_tmpSubliminalSafe,_tmpWordCount,_tmpSortOrder,_tmpSiblingGroupId,_tmpConceptGroupId)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Deletes the ux_categories row with the given slug. Affirmation rows that hold that
            // slug in ux_category are not changed by this statement.
            10 -> {
                val client = p1 as SQLiteConnection
                client.prepare("DELETE FROM ux_categories WHERE slug = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    _stmt.step()
                    Unit
                }
            }
            // Lists the affirmations allowed under one belief-system setting, ordered by
            // sort_order then id. If argument is 'open', the first test is true and every row
            // passes. Otherwise only rows whose belief_system is 'universal' or equals the
            // argument pass. For example, with "x" the rows with 'universal' or 'x' are kept, and
            // 'y' rows are dropped.
            11 -> {
                val client = p1 as SQLiteConnection
                client.prepare("""
        SELECT a.* FROM affirmations a
        WHERE (? = 'open' OR a.belief_system IN ('universal', ?))
        ORDER BY a.sort_order, a.id
    """).use { _stmt ->
                    _stmt.bindText(1, argument)
                    // The same text is bound again at position 2, because the two ? markers are
                    // separate parameters. An unbound parameter is NULL in SQLite, which would
                    // make the IN list match only 'universal'.
                    _stmt.bindText(2, argument)
                    // Column lookups use the unqualified names, because a.* yields the bare column
                    // names of affirmations.
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCanonicalText: Int = getColumnIndexOrThrow(_stmt, "canonical_text")
                    val _columnIndexOfUxCategory: Int = getColumnIndexOrThrow(_stmt, "ux_category")
                    val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
                    val _columnIndexOfCircuit: Int = getColumnIndexOrThrow(_stmt, "circuit")
                    val _columnIndexOfBeliefSystem: Int = getColumnIndexOrThrow(_stmt, "belief_system")
                    val _columnIndexOfContentRating: Int = getColumnIndexOrThrow(_stmt, "content_rating")
                    val _columnIndexOfSubliminalSafe: Int = getColumnIndexOrThrow(_stmt, "subliminal_safe")
                    val _columnIndexOfWordCount: Int = getColumnIndexOrThrow(_stmt, "word_count")
                    val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
                    val _columnIndexOfSiblingGroupId: Int = getColumnIndexOrThrow(_stmt, "sibling_group_id")
                    val _columnIndexOfConceptGroupId: Int = getColumnIndexOrThrow(_stmt, "concept_group_id")
                    val _result: MutableList<AffirmationEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: AffirmationEntity
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpCanonicalText: String
                        _tmpCanonicalText = _stmt.getText(_columnIndexOfCanonicalText)
                        val _tmpUxCategory: String
                        _tmpUxCategory = _stmt.getText(_columnIndexOfUxCategory)
                        val _tmpTheme: String
                        _tmpTheme = _stmt.getText(_columnIndexOfTheme)
                        val _tmpCircuit: Int
                        _tmpCircuit = _stmt.getLong(_columnIndexOfCircuit).toInt()
                        val _tmpBeliefSystem: String
                        _tmpBeliefSystem = _stmt.getText(_columnIndexOfBeliefSystem)
                        val _tmpContentRating: String
                        _tmpContentRating = _stmt.getText(_columnIndexOfContentRating)
                        val _tmpSubliminalSafe: Boolean
                        _tmpSubliminalSafe = (_stmt.getLong(_columnIndexOfSubliminalSafe).toInt() != 0)
                        val _tmpWordCount: Int?
                        if (_stmt.isNull(_columnIndexOfWordCount)) {
                            _tmpWordCount = null
                        } else {
                            _tmpWordCount = _stmt.getLong(_columnIndexOfWordCount).toInt()
                        }
                        val _tmpSortOrder: Int
                        _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
                        val _tmpSiblingGroupId: String?
                        if (_stmt.isNull(_columnIndexOfSiblingGroupId)) {
                            _tmpSiblingGroupId = null
                        } else {
                            _tmpSiblingGroupId = _stmt.getText(_columnIndexOfSiblingGroupId)
                        }
                        val _tmpConceptGroupId: String?
                        if (_stmt.isNull(_columnIndexOfConceptGroupId)) {
                            _tmpConceptGroupId = null
                        } else {
                            _tmpConceptGroupId = _stmt.getText(_columnIndexOfConceptGroupId)
                        }
                        // Each row goes through the same positional construction as the group
                        // reads above.
                        _item = AffirmationEntity(_tmpId,_tmpCanonicalText,_tmpUxCategory,_tmpTheme,_tmpCircuit,_tmpBeliefSystem,_tmpContentRating,_tmpSubliminalSafe,_tmpWordCount,_tmpSortOrder,_tmpSiblingGroupId,_tmpConceptGroupId)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Returns one category by slug, or null. description and artwork_path are optional and
            // are read only when isNull says they hold a value. slug, display_name and emoji are
            // read as required text, and sort_order is narrowed to Int.
            12 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM ux_categories WHERE slug = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _columnIndexOfSlug: Int = getColumnIndexOrThrow(_stmt, "slug")
                    val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
                    val _columnIndexOfEmoji: Int = getColumnIndexOrThrow(_stmt, "emoji")
                    val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
                    val _columnIndexOfDescription: Int = getColumnIndexOrThrow(_stmt, "description")
                    val _columnIndexOfArtworkPath: Int = getColumnIndexOrThrow(_stmt, "artwork_path")
                    val _result: UxCategoryEntity?
                    if (_stmt.step()) {
                        // Only the first row is mapped, as in the other single-row lookups.
                        _result = UxCategoryEntity(
                            slug = _stmt.getText(_columnIndexOfSlug),
                            displayName = _stmt.getText(_columnIndexOfDisplayName),
                            emoji = _stmt.getText(_columnIndexOfEmoji),
                            sortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt(),
                            description = if (_stmt.isNull(_columnIndexOfDescription)) null else _stmt.getText(_columnIndexOfDescription),
                            artworkPath = if (_stmt.isNull(_columnIndexOfArtworkPath)) null else _stmt.getText(_columnIndexOfArtworkPath)
                        )
                    } else {
                        _result = null
                    }
                    _result
                }
            }
            // Lists every affirmation of one category, ordered by sort_order then id, with the
            // full twelve-field mapping.
            13 -> {
                val client = p1 as SQLiteConnection
                client.prepare("""
        SELECT a.* FROM affirmations a
        WHERE a.ux_category = ?
        ORDER BY a.sort_order, a.id
    """).use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCanonicalText: Int = getColumnIndexOrThrow(_stmt, "canonical_text")
                    val _columnIndexOfUxCategory: Int = getColumnIndexOrThrow(_stmt, "ux_category")
                    val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
                    val _columnIndexOfCircuit: Int = getColumnIndexOrThrow(_stmt, "circuit")
                    val _columnIndexOfBeliefSystem: Int = getColumnIndexOrThrow(_stmt, "belief_system")
                    val _columnIndexOfContentRating: Int = getColumnIndexOrThrow(_stmt, "content_rating")
                    val _columnIndexOfSubliminalSafe: Int = getColumnIndexOrThrow(_stmt, "subliminal_safe")
                    val _columnIndexOfWordCount: Int = getColumnIndexOrThrow(_stmt, "word_count")
                    val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
                    val _columnIndexOfSiblingGroupId: Int = getColumnIndexOrThrow(_stmt, "sibling_group_id")
                    val _columnIndexOfConceptGroupId: Int = getColumnIndexOrThrow(_stmt, "concept_group_id")
                    val _result: MutableList<AffirmationEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: AffirmationEntity
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpCanonicalText: String
                        _tmpCanonicalText = _stmt.getText(_columnIndexOfCanonicalText)
                        val _tmpUxCategory: String
                        _tmpUxCategory = _stmt.getText(_columnIndexOfUxCategory)
                        val _tmpTheme: String
                        _tmpTheme = _stmt.getText(_columnIndexOfTheme)
                        val _tmpCircuit: Int
                        _tmpCircuit = _stmt.getLong(_columnIndexOfCircuit).toInt()
                        val _tmpBeliefSystem: String
                        _tmpBeliefSystem = _stmt.getText(_columnIndexOfBeliefSystem)
                        val _tmpContentRating: String
                        _tmpContentRating = _stmt.getText(_columnIndexOfContentRating)
                        val _tmpSubliminalSafe: Boolean
                        _tmpSubliminalSafe = (_stmt.getLong(_columnIndexOfSubliminalSafe).toInt() != 0)
                        val _tmpWordCount: Int?
                        if (_stmt.isNull(_columnIndexOfWordCount)) {
                            _tmpWordCount = null
                        } else {
                            _tmpWordCount = _stmt.getLong(_columnIndexOfWordCount).toInt()
                        }
                        val _tmpSortOrder: Int
                        _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
                        val _tmpSiblingGroupId: String?
                        if (_stmt.isNull(_columnIndexOfSiblingGroupId)) {
                            _tmpSiblingGroupId = null
                        } else {
                            _tmpSiblingGroupId = _stmt.getText(_columnIndexOfSiblingGroupId)
                        }
                        val _tmpConceptGroupId: String?
                        if (_stmt.isNull(_columnIndexOfConceptGroupId)) {
                            _tmpConceptGroupId = null
                        } else {
                            _tmpConceptGroupId = _stmt.getText(_columnIndexOfConceptGroupId)
                        }
                        _item = AffirmationEntity(_tmpId,_tmpCanonicalText,_tmpUxCategory,_tmpTheme,_tmpCircuit,_tmpBeliefSystem,_tmpContentRating,_tmpSubliminalSafe,_tmpWordCount,_tmpSortOrder,_tmpSiblingGroupId,_tmpConceptGroupId)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Loads a single affirmation by id, or null when the id is unknown. The conversions
            // match the list branches: the integer flag becomes a Boolean, and word count and the
            // two group ids become nullable.
            14 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM affirmations WHERE id = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCanonicalText: Int = getColumnIndexOrThrow(_stmt, "canonical_text")
                    val _columnIndexOfUxCategory: Int = getColumnIndexOrThrow(_stmt, "ux_category")
                    val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
                    val _columnIndexOfCircuit: Int = getColumnIndexOrThrow(_stmt, "circuit")
                    val _columnIndexOfBeliefSystem: Int = getColumnIndexOrThrow(_stmt, "belief_system")
                    val _columnIndexOfContentRating: Int = getColumnIndexOrThrow(_stmt, "content_rating")
                    val _columnIndexOfSubliminalSafe: Int = getColumnIndexOrThrow(_stmt, "subliminal_safe")
                    val _columnIndexOfWordCount: Int = getColumnIndexOrThrow(_stmt, "word_count")
                    val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
                    val _columnIndexOfSiblingGroupId: Int = getColumnIndexOrThrow(_stmt, "sibling_group_id")
                    val _columnIndexOfConceptGroupId: Int = getColumnIndexOrThrow(_stmt, "concept_group_id")
                    val _result: AffirmationEntity?
                    if (_stmt.step()) {
                        // Named arguments are used here, so this call does not depend on the
                        // constructor's parameter order the way the positional calls do.
                        _result = AffirmationEntity(
                            id = _stmt.getText(_columnIndexOfId),
                            canonicalText = _stmt.getText(_columnIndexOfCanonicalText),
                            uxCategory = _stmt.getText(_columnIndexOfUxCategory),
                            theme = _stmt.getText(_columnIndexOfTheme),
                            circuit = _stmt.getLong(_columnIndexOfCircuit).toInt(),
                            beliefSystem = _stmt.getText(_columnIndexOfBeliefSystem),
                            contentRating = _stmt.getText(_columnIndexOfContentRating),
                            subliminalSafe = (_stmt.getLong(_columnIndexOfSubliminalSafe).toInt() != 0),
                            wordCount = if (_stmt.isNull(_columnIndexOfWordCount)) null else _stmt.getLong(_columnIndexOfWordCount).toInt(),
                            sortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt(),
                            siblingGroupId = if (_stmt.isNull(_columnIndexOfSiblingGroupId)) null else _stmt.getText(_columnIndexOfSiblingGroupId),
                            conceptGroupId = if (_stmt.isNull(_columnIndexOfConceptGroupId)) null else _stmt.getText(_columnIndexOfConceptGroupId)
                        )
                    } else {
                        _result = null
                    }
                    _result
                }
            }
            // Returns only the ids of one category's affirmations, read at position 0. There is no
            // ORDER BY, so callers must not rely on the list order, unlike selectors 13 and 16.
            15 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT id FROM affirmations WHERE ux_category = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _result: MutableList<String> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: String
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Runs the same statement text and mapping as selector 13, so both return the same
            // ordered list for the same category argument.
            16 -> {
                val client = p1 as SQLiteConnection
                client.prepare("""
        SELECT a.* FROM affirmations a
        WHERE a.ux_category = ?
        ORDER BY a.sort_order, a.id
    """).use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfCanonicalText: Int = getColumnIndexOrThrow(_stmt, "canonical_text")
                    val _columnIndexOfUxCategory: Int = getColumnIndexOrThrow(_stmt, "ux_category")
                    val _columnIndexOfTheme: Int = getColumnIndexOrThrow(_stmt, "theme")
                    val _columnIndexOfCircuit: Int = getColumnIndexOrThrow(_stmt, "circuit")
                    val _columnIndexOfBeliefSystem: Int = getColumnIndexOrThrow(_stmt, "belief_system")
                    val _columnIndexOfContentRating: Int = getColumnIndexOrThrow(_stmt, "content_rating")
                    val _columnIndexOfSubliminalSafe: Int = getColumnIndexOrThrow(_stmt, "subliminal_safe")
                    val _columnIndexOfWordCount: Int = getColumnIndexOrThrow(_stmt, "word_count")
                    val _columnIndexOfSortOrder: Int = getColumnIndexOrThrow(_stmt, "sort_order")
                    val _columnIndexOfSiblingGroupId: Int = getColumnIndexOrThrow(_stmt, "sibling_group_id")
                    val _columnIndexOfConceptGroupId: Int = getColumnIndexOrThrow(_stmt, "concept_group_id")
                    val _result: MutableList<AffirmationEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: AffirmationEntity
                        val _tmpId: String
                        _tmpId = _stmt.getText(_columnIndexOfId)
                        val _tmpCanonicalText: String
                        _tmpCanonicalText = _stmt.getText(_columnIndexOfCanonicalText)
                        val _tmpUxCategory: String
                        _tmpUxCategory = _stmt.getText(_columnIndexOfUxCategory)
                        val _tmpTheme: String
                        _tmpTheme = _stmt.getText(_columnIndexOfTheme)
                        val _tmpCircuit: Int
                        _tmpCircuit = _stmt.getLong(_columnIndexOfCircuit).toInt()
                        val _tmpBeliefSystem: String
                        _tmpBeliefSystem = _stmt.getText(_columnIndexOfBeliefSystem)
                        val _tmpContentRating: String
                        _tmpContentRating = _stmt.getText(_columnIndexOfContentRating)
                        val _tmpSubliminalSafe: Boolean
                        _tmpSubliminalSafe = (_stmt.getLong(_columnIndexOfSubliminalSafe).toInt() != 0)
                        val _tmpWordCount: Int?
                        if (_stmt.isNull(_columnIndexOfWordCount)) {
                            _tmpWordCount = null
                        } else {
                            _tmpWordCount = _stmt.getLong(_columnIndexOfWordCount).toInt()
                        }
                        val _tmpSortOrder: Int
                        _tmpSortOrder = _stmt.getLong(_columnIndexOfSortOrder).toInt()
                        val _tmpSiblingGroupId: String?
                        if (_stmt.isNull(_columnIndexOfSiblingGroupId)) {
                            _tmpSiblingGroupId = null
                        } else {
                            _tmpSiblingGroupId = _stmt.getText(_columnIndexOfSiblingGroupId)
                        }
                        val _tmpConceptGroupId: String?
                        if (_stmt.isNull(_columnIndexOfConceptGroupId)) {
                            _tmpConceptGroupId = null
                        } else {
                            _tmpConceptGroupId = _stmt.getText(_columnIndexOfConceptGroupId)
                        }
                        _item = AffirmationEntity(_tmpId,_tmpCanonicalText,_tmpUxCategory,_tmpTheme,_tmpCircuit,_tmpBeliefSystem,_tmpContentRating,_tmpSubliminalSafe,_tmpWordCount,_tmpSortOrder,_tmpSiblingGroupId,_tmpConceptGroupId)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Counts a category's affirmations that have at least one segment whose voice is 'PM'
            // or 'FF', and that no fragment_pm_links row points to.
            17 -> {
                val client = p1 as SQLiteConnection
                // An affirmation is left out when some link's fragment_pair_id equals its id, or
                // equals 'cp_' joined to its id. For id a7, a link with fragment_pair_id a7 or
                // cp_a7 removes it from the count. An affirmation with no qualifying segment is
                // never counted.
                client.prepare("""
        SELECT COUNT(*) FROM affirmations a
        WHERE a.ux_category = ?
          AND EXISTS (SELECT 1 FROM segments s WHERE s.affirmation_id = a.id AND s.voice IN ('PM', 'FF'))
          AND NOT EXISTS (
              SELECT 1 FROM fragment_pm_links fpl
              WHERE fpl.fragment_pair_id = a.id OR fpl.fragment_pair_id = 'cp_' || a.id
          )
    """).use { _stmt ->
                    _stmt.bindText(1, argument)
                    if (_stmt.step()) {
                        // The single aggregate row is read at position 0 and narrowed to Int. A
                        // category with no qualifying rows counts 0.
                        val _tmp: Int = _stmt.getLong(0).toInt()
                        _tmp
                    } else {
                        val _tmp_1: Int = 0
                        _tmp_1
                    }
                }
            }
            // Returns id and category pairs for every affirmation outside the 'audio_fragments'
            // category. It uses the same two-placeholder belief filter as selector 11: 'open'
            // keeps every belief system, and any other value keeps 'universal' plus that value.
            18 -> {
                val client = p1 as SQLiteConnection
                client.prepare("""
        SELECT id AS id, ux_category AS categorySlug
        FROM affirmations
        WHERE ux_category != 'audio_fragments'
          AND (? = 'open' OR belief_system IN ('universal', ?))
    """).use { _stmt ->
                    _stmt.bindText(1, argument)
                    // Both placeholders get the same text. Without this second bind, the IN list
                    // would hold NULL as its second entry.
                    _stmt.bindText(2, argument)
                    val _result: MutableList<AffirmationCategoryPair> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: AffirmationCategoryPair
                        val _tmpId: String
                        // Columns are read by position 0 and 1, which follows the order of the
                        // SELECT list (id, then categorySlug), not the aliases.
                        _tmpId = _stmt.getText(0)
                        val _tmpCategorySlug: String
                        _tmpCategorySlug = _stmt.getText(1)
                        // The pair takes the id first and the slug second. Swapping the two SELECT
                        // columns would swap these fields with no error, since both are text.
                        _item = AffirmationCategoryPair(_tmpId,_tmpCategorySlug)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Looks up one bundle install by bundle_id, or null if none is recorded. manifest_path
            // and installed_segments_archive_sha256 are nullable. installed_at and updated_at stay
            // Long, and schema_version is narrowed to Int.
            19 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM bundle_installs WHERE bundle_id = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _columnIndexOfBundleId: Int = getColumnIndexOrThrow(_stmt, "bundle_id")
                    val _columnIndexOfBundleType: Int = getColumnIndexOrThrow(_stmt, "bundle_type")
                    val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
                    val _columnIndexOfSchemaVersion: Int = getColumnIndexOrThrow(_stmt, "schema_version")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfManifestPath: Int = getColumnIndexOrThrow(_stmt, "manifest_path")
                    val _columnIndexOfInstalledAt: Int = getColumnIndexOrThrow(_stmt, "installed_at")
                    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                    val _columnIndexOfInstalledSegmentsArchiveSha256: Int = getColumnIndexOrThrow(_stmt, "installed_segments_archive_sha256")
                    val _result: BundleInstallEntity?
                    if (_stmt.step()) {
                        _result = BundleInstallEntity(
                            bundleId = _stmt.getText(_columnIndexOfBundleId),
                            bundleType = _stmt.getText(_columnIndexOfBundleType),
                            displayName = _stmt.getText(_columnIndexOfDisplayName),
                            schemaVersion = _stmt.getLong(_columnIndexOfSchemaVersion).toInt(),
                            status = _stmt.getText(_columnIndexOfStatus),
                            manifestPath = if (_stmt.isNull(_columnIndexOfManifestPath)) null else _stmt.getText(_columnIndexOfManifestPath),
                            installedAt = _stmt.getLong(_columnIndexOfInstalledAt),
                            updatedAt = _stmt.getLong(_columnIndexOfUpdatedAt),
                            installedSegmentsArchiveSha256 = if (_stmt.isNull(_columnIndexOfInstalledSegmentsArchiveSha256)) null else _stmt.getText(_columnIndexOfInstalledSegmentsArchiveSha256)
                        )
                    } else {
                        _result = null
                    }
                    _result
                }
            }
            // Lists every bundle install whose status equals the argument. No ORDER BY is given,
            // so the order is not fixed.
            20 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM bundle_installs WHERE status = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _columnIndexOfBundleId: Int = getColumnIndexOrThrow(_stmt, "bundle_id")
                    val _columnIndexOfBundleType: Int = getColumnIndexOrThrow(_stmt, "bundle_type")
                    val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
                    val _columnIndexOfSchemaVersion: Int = getColumnIndexOrThrow(_stmt, "schema_version")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfManifestPath: Int = getColumnIndexOrThrow(_stmt, "manifest_path")
                    val _columnIndexOfInstalledAt: Int = getColumnIndexOrThrow(_stmt, "installed_at")
                    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                    val _columnIndexOfInstalledSegmentsArchiveSha256: Int = getColumnIndexOrThrow(_stmt, "installed_segments_archive_sha256")
                    val _result: MutableList<BundleInstallEntity> = mutableListOf()
                    // Each row is mapped field by field into locals first, with isNull guarding
                    // the two optional columns.
                    while (_stmt.step()) {
                        val _item: BundleInstallEntity
                        val _tmpBundleId: String
                        _tmpBundleId = _stmt.getText(_columnIndexOfBundleId)
                        val _tmpBundleType: String
                        _tmpBundleType = _stmt.getText(_columnIndexOfBundleType)
                        val _tmpDisplayName: String
                        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
                        val _tmpSchemaVersion: Int
                        _tmpSchemaVersion = _stmt.getLong(_columnIndexOfSchemaVersion).toInt()
                        val _tmpStatus: String
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        val _tmpManifestPath: String?
                        if (_stmt.isNull(_columnIndexOfManifestPath)) {
                            _tmpManifestPath = null
                        } else {
                            _tmpManifestPath = _stmt.getText(_columnIndexOfManifestPath)
                        }
                        val _tmpInstalledAt: Long
                        _tmpInstalledAt = _stmt.getLong(_columnIndexOfInstalledAt)
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                        val _tmpInstalledSegmentsArchiveSha256: String?
                        if (_stmt.isNull(_columnIndexOfInstalledSegmentsArchiveSha256)) {
                            _tmpInstalledSegmentsArchiveSha256 = null
                        } else {
                            _tmpInstalledSegmentsArchiveSha256 = _stmt.getText(_columnIndexOfInstalledSegmentsArchiveSha256)
                        }
                        // Built positionally in the same field order that selector 19 passes by
                        // name.
                        _item = BundleInstallEntity(_tmpBundleId,_tmpBundleType,_tmpDisplayName,_tmpSchemaVersion,_tmpStatus,_tmpManifestPath,_tmpInstalledAt,_tmpUpdatedAt,_tmpInstalledSegmentsArchiveSha256)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Lists installed bundles of one type, newest first by installed_at: rows installed at
            // 200 and 100 come out as 200, then 100. The status is fixed to 'INSTALLED' in the
            // SQL, so the argument only selects bundle_type.
            21 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM bundle_installs WHERE bundle_type = ? AND status = 'INSTALLED' ORDER BY installed_at DESC").use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _columnIndexOfBundleId: Int = getColumnIndexOrThrow(_stmt, "bundle_id")
                    val _columnIndexOfBundleType: Int = getColumnIndexOrThrow(_stmt, "bundle_type")
                    val _columnIndexOfDisplayName: Int = getColumnIndexOrThrow(_stmt, "display_name")
                    val _columnIndexOfSchemaVersion: Int = getColumnIndexOrThrow(_stmt, "schema_version")
                    val _columnIndexOfStatus: Int = getColumnIndexOrThrow(_stmt, "status")
                    val _columnIndexOfManifestPath: Int = getColumnIndexOrThrow(_stmt, "manifest_path")
                    val _columnIndexOfInstalledAt: Int = getColumnIndexOrThrow(_stmt, "installed_at")
                    val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updated_at")
                    val _columnIndexOfInstalledSegmentsArchiveSha256: Int = getColumnIndexOrThrow(_stmt, "installed_segments_archive_sha256")
                    val _result: MutableList<BundleInstallEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: BundleInstallEntity
                        val _tmpBundleId: String
                        _tmpBundleId = _stmt.getText(_columnIndexOfBundleId)
                        val _tmpBundleType: String
                        _tmpBundleType = _stmt.getText(_columnIndexOfBundleType)
                        val _tmpDisplayName: String
                        _tmpDisplayName = _stmt.getText(_columnIndexOfDisplayName)
                        val _tmpSchemaVersion: Int
                        _tmpSchemaVersion = _stmt.getLong(_columnIndexOfSchemaVersion).toInt()
                        val _tmpStatus: String
                        _tmpStatus = _stmt.getText(_columnIndexOfStatus)
                        val _tmpManifestPath: String?
                        if (_stmt.isNull(_columnIndexOfManifestPath)) {
                            _tmpManifestPath = null
                        } else {
                            _tmpManifestPath = _stmt.getText(_columnIndexOfManifestPath)
                        }
                        val _tmpInstalledAt: Long
                        _tmpInstalledAt = _stmt.getLong(_columnIndexOfInstalledAt)
                        val _tmpUpdatedAt: Long
                        _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
                        val _tmpInstalledSegmentsArchiveSha256: String?
                        if (_stmt.isNull(_columnIndexOfInstalledSegmentsArchiveSha256)) {
                            _tmpInstalledSegmentsArchiveSha256 = null
                        } else {
                            _tmpInstalledSegmentsArchiveSha256 = _stmt.getText(_columnIndexOfInstalledSegmentsArchiveSha256)
                        }
                        _item = BundleInstallEntity(_tmpBundleId,_tmpBundleType,_tmpDisplayName,_tmpSchemaVersion,_tmpStatus,_tmpManifestPath,_tmpInstalledAt,_tmpUpdatedAt,_tmpInstalledSegmentsArchiveSha256)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Removes the install record of one bundle_id. Nothing else is deleted by this
            // statement.
            22 -> {
                val client = p1 as SQLiteConnection
                client.prepare("DELETE FROM bundle_installs WHERE bundle_id = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    _stmt.step()
                    Unit
                }
            }
            // Lists the fragment_pm_links rows whose pm_pair_id equals the argument, in no fixed
            // order.
            23 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM fragment_pm_links WHERE pm_pair_id = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfFragmentPairId: Int = getColumnIndexOrThrow(_stmt, "fragment_pair_id")
                    val _columnIndexOfPmPairId: Int = getColumnIndexOrThrow(_stmt, "pm_pair_id")
                    val _columnIndexOfMatchType: Int = getColumnIndexOrThrow(_stmt, "match_type")
                    val _columnIndexOfRelevanceScore: Int = getColumnIndexOrThrow(_stmt, "relevance_score")
                    val _result: MutableList<FragmentPmLinkEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: FragmentPmLinkEntity
                        val _tmpId: Int
                        // The link's own id is an integer column narrowed to Int. The two pair ids
                        // beside it are text.
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpFragmentPairId: String
                        _tmpFragmentPairId = _stmt.getText(_columnIndexOfFragmentPairId)
                        val _tmpPmPairId: String
                        _tmpPmPairId = _stmt.getText(_columnIndexOfPmPairId)
                        val _tmpMatchType: String
                        _tmpMatchType = _stmt.getText(_columnIndexOfMatchType)
                        val _tmpRelevanceScore: Float
                        // relevance_score is read as a Double and narrowed to Float, so digits
                        // beyond about seven significant figures are lost. For example,
                        // 0.123456789 becomes roughly 0.12345679.
                        _tmpRelevanceScore = _stmt.getDouble(_columnIndexOfRelevanceScore).toFloat()
                        _item = FragmentPmLinkEntity(_tmpId,_tmpFragmentPairId,_tmpPmPairId,_tmpMatchType,_tmpRelevanceScore)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Lists the fragment_sf_links rows for one sf_segment_id. Selector 25 reads the same
            // table by pm_affirmation_id, with the same mapping.
            24 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM fragment_sf_links WHERE sf_segment_id = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfSfSegmentId: Int = getColumnIndexOrThrow(_stmt, "sf_segment_id")
                    val _columnIndexOfPmAffirmationId: Int = getColumnIndexOrThrow(_stmt, "pm_affirmation_id")
                    val _columnIndexOfMatchType: Int = getColumnIndexOrThrow(_stmt, "match_type")
                    val _columnIndexOfRelevanceScore: Int = getColumnIndexOrThrow(_stmt, "relevance_score")
                    val _result: MutableList<FragmentSfLinkEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: FragmentSfLinkEntity
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpSfSegmentId: String
                        _tmpSfSegmentId = _stmt.getText(_columnIndexOfSfSegmentId)
                        val _tmpPmAffirmationId: String
                        _tmpPmAffirmationId = _stmt.getText(_columnIndexOfPmAffirmationId)
                        val _tmpMatchType: String
                        _tmpMatchType = _stmt.getText(_columnIndexOfMatchType)
                        val _tmpRelevanceScore: Float
                        _tmpRelevanceScore = _stmt.getDouble(_columnIndexOfRelevanceScore).toFloat()
                        // Built positionally: id, sf_segment_id, pm_affirmation_id, match_type,
                        // then the narrowed score.
                        _item = FragmentSfLinkEntity(_tmpId,_tmpSfSegmentId,_tmpPmAffirmationId,_tmpMatchType,_tmpRelevanceScore)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Lists the fragment_sf_links rows for one pm_affirmation_id. The conversions are the
            // same as in selector 24, including Double to Float for the score.
            25 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT * FROM fragment_sf_links WHERE pm_affirmation_id = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfSfSegmentId: Int = getColumnIndexOrThrow(_stmt, "sf_segment_id")
                    val _columnIndexOfPmAffirmationId: Int = getColumnIndexOrThrow(_stmt, "pm_affirmation_id")
                    val _columnIndexOfMatchType: Int = getColumnIndexOrThrow(_stmt, "match_type")
                    val _columnIndexOfRelevanceScore: Int = getColumnIndexOrThrow(_stmt, "relevance_score")
                    val _result: MutableList<FragmentSfLinkEntity> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: FragmentSfLinkEntity
                        val _tmpId: Int
                        _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
                        val _tmpSfSegmentId: String
                        _tmpSfSegmentId = _stmt.getText(_columnIndexOfSfSegmentId)
                        val _tmpPmAffirmationId: String
                        _tmpPmAffirmationId = _stmt.getText(_columnIndexOfPmAffirmationId)
                        val _tmpMatchType: String
                        _tmpMatchType = _stmt.getText(_columnIndexOfMatchType)
                        val _tmpRelevanceScore: Float
                        _tmpRelevanceScore = _stmt.getDouble(_columnIndexOfRelevanceScore).toFloat()
                        _item = FragmentSfLinkEntity(_tmpId,_tmpSfSegmentId,_tmpPmAffirmationId,_tmpMatchType,_tmpRelevanceScore)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Returns the affirmation ids a user has heard in exactly one of the two modes: a
            // conscious count above 0 with a subliminal count of 0, or the reverse. Counts 3 and 0
            // qualify, 0 and 4 qualify, 3 and 2 do not, and 0 and 0 do not.
            26 -> {
                val client = p1 as SQLiteConnection
                // There is no DISTINCT here, so an id appears once for each matching aggregate row
                // of that user. The embedded newlines in the SQL do not affect the result.
                client.prepare("\n        SELECT affirmation_id FROM affirmation_exposure_aggregates \n        WHERE user_id = ? \n        AND (\n            (conscious_heard_count > 0 AND subliminal_heard_count = 0) OR \n            (conscious_heard_count = 0 AND subliminal_heard_count > 0)\n        )\n    ").use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _result: MutableList<String> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: String
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Returns each affirmation id that the user has any aggregate row for. DISTINCT lists
            // each id once, whatever its heard counts are.
            27 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT DISTINCT affirmation_id FROM affirmation_exposure_aggregates WHERE user_id = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    val _result: MutableList<String> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: String
                        _item = _stmt.getText(0)
                        _result.add(_item)
                    }
                    _result
                }
            }
            // Sums listen_duration_ms over one user's session_records. SUM over no rows is NULL,
            // and COALESCE turns that into 0, so a user with no sessions reads 0. Durations of
            // 1000 and 2500 give 3500.
            28 -> {
                val client = p1 as SQLiteConnection
                client.prepare("SELECT COALESCE(SUM(listen_duration_ms), 0) FROM session_records WHERE user_id = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    if (_stmt.step()) {
                        val _tmp: Long
                        // Read as a Long with no narrowing, since summed milliseconds can exceed
                        // the Int range.
                        _tmp = _stmt.getLong(0)
                        _tmp
                    } else {
                        // The Long fallback keeps this branch's result type the same on both
                        // paths.
                        val _tmp_1: Long = 0L
                        _tmp_1
                    }
                }
            }
            // Any other selector counts the distinct rotation sessions of a user.
            else -> {
                // COUNT(DISTINCT session_id) counts each session once, even when the ledger has
                // several rows for it. Rows for sessions s1, s1 and s2 give 2.
                val client = p1 as SQLiteConnection
                client.prepare("SELECT COUNT(DISTINCT session_id) FROM category_rotation_ledger WHERE user_id = ?").use { _stmt ->
                    _stmt.bindText(1, argument)
                    // The single aggregate row is read at position 0 and narrowed to Int. 0 is
                    // returned if no row is produced.
                    if (_stmt.step()) {
                        val _tmp: Int = _stmt.getLong(0).toInt()
                        _tmp
                    } else {
                        val _tmp_1: Int = 0
                        _tmp_1
                    }
                }
            }
        }
    }
}
