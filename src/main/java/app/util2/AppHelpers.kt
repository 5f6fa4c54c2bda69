/*
 * Helpers for restoring SQLite tables from an attached `backup` schema, scheduling a periodic
 * WorkManager job, naming background-music tracks, counting groups, mapping digest names to
 * BouncyCastle objects, and computing progression ends. `readTableColumns` produces the column
 * descriptions that `missingColumnNames` and `presentColumnNames` filter. The names that result
 * can go to `buildRestoreInsertSql`, whose statement needs a database attached as `backup`.
 * `digestAlgorithmFor` and `createDigest` are paired, because the identifier the first returns is
 * accepted by the second. The other functions stand alone.
 */
@file:JvmName("AppHelpers")
@file:JvmMultifileClass

package app.util2

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import app.backgroundmusic.BackgroundMusicRepository
import app.backup.BackupColumn
import com.velroren.sdk.android.audio.NuggetPreRenderWorker
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref

/** Reads the column list of [table] in [schema] with `PRAGMA table_info`. */
fun readTableColumns(database: SQLiteDatabase, schema: String, table: String): ArrayList<BackupColumn> {
    val result = ArrayList<BackupColumn>()
    // Returns one row per column in declaration order; `use` closes the cursor even if a column
    // lookup throws.
    database.rawQuery("PRAGMA $schema.table_info(`$table`)", null).use { cursor ->
        val nameCol = cursor.getColumnIndexOrThrow("name")
        val notNullCol = cursor.getColumnIndexOrThrow("notnull")
        val defaultCol = cursor.getColumnIndexOrThrow("dflt_value")
        // `pk` is the column's 1-based position in the primary key, so any nonzero value marks a
        // key column.
        val pkCol = cursor.getColumnIndexOrThrow("pk")

        while (cursor.moveToNext()) {
            result.add(
                    BackupColumn(
                            name = cursor.getString(nameCol),
                            notNull = cursor.getInt(notNullCol) != 0,
                            hasDefault = !cursor.isNull(defaultCol),
                            isPrimaryKey = cursor.getInt(pkCol) != 0,
                    ),
            )
        }
    }
    return result
}

/** Schedules the periodic background worker for pre-rendering. */
fun schedulePreRenderWork(context: Context) {
    // The positional arguments require a connected network, charging and device idle, but not
    // battery-not-low or storage-not-low, with no content-URI triggers.
    val constraints = androidx.work.Constraints(androidx.work.NetworkType.CONNECTED, true, true, false, false, -1L, -1L, LinkedHashSet<Nothing>().toSet())

    val inputData = androidx.work.Data.Builder().apply {
                putString("sdkVersion", "1.3.0-lumatone")
            }
            .build()

    // A 12-hour repeat interval with a 1-hour flex window lets each run fall in the last hour of
    // its period.
    val renderRequest = androidx.work.PeriodicWorkRequest.Builder(
                NuggetPreRenderWorker::class.java,
                TimeUnit.HOURS.toMillis(12L), TimeUnit.MILLISECONDS,
                TimeUnit.HOURS.toMillis(1L), TimeUnit.MILLISECONDS,
            ).apply {
                setConstraints(constraints)
                setInputData(inputData)
                addTag("nugget_pre_render")
            }
            .build()
    // A unique name with UPDATE makes repeated calls replace the existing periodic work rather
    // than queue a second copy.
    androidx.work.WorkManager.getInstance(context).enqueueUniquePeriodicWork(
            "nugget_pre_render",
            androidx.work.ExistingPeriodicWorkPolicy.UPDATE,
            renderRequest,
    )
}

/** Names of the NOT NULL columns without a default value that are not in [allowed]. */
fun missingColumnNames(
    backedUp: ArrayList<BackupColumn>,
    allowed: Set<String>,
): ArrayList<String> =
        backedUp.filter { it.name !in allowed && it.notNull && !it.hasDefault }
                .mapTo(ArrayList()) { it.name }

/**
 * Builds the `INSERT … SELECT` statement that copies one table from the
 * `backup` schema into `main`. Rejects an empty column list and column names
 * that are blank or contain a backtick.
 */
fun buildRestoreInsertSql(table: String, columns: ArrayList<String>): String {
    // An empty list would produce `()` and invalid SQL, so it throws IllegalArgumentException
    // instead.
    require(columns.isNotEmpty()) { "refusing to build an import with no columns for '$table'" }
    // Names are wrapped in backticks below, so a backtick inside a name would end the quoting
    // early.
    val unsafe = columns.filter { '`' in it || it.isBlank() }
    require(unsafe.isEmpty()) {
        "unsafe column name(s) in '$table': $unsafe"
    }
    val columnList = columns.joinToString(", ") { "`$it`" }

    // For table `notes` and columns [id, title] the result is INSERT INTO main.`notes` (`id`,
    // `title`) SELECT `id`, `title` FROM backup.`notes`.
    return "INSERT INTO main.`$table` ($columnList) SELECT $columnList FROM backup.`$table`"
}

/**
 * A null or blank id gives null, and "none" gives "No Music". Ids starting with "ipblend:" also
 * give null.
 */
fun musicDisplayName(trackId: String?): String? {
    if (trackId != null && !trackId.isBlank()) {
        if (trackId == "none") {
            return "No Music"
        }
        if (trackId.isBlank() || !trackId.startsWith("ipblend:")) {
            // Both alias ids resolve to the same ocean track.
            val lookupId = if (trackId != "background_music" && trackId != "ambient_default") {
                trackId
            } else {
                "bg_ambient_ocean_v1"
            }
            val track = BackgroundMusicRepository.TRACKS.firstOrNull {
                // Hyphens and underscores count as equal, so "bg-ambient-ocean-v1" matches
                // "bg_ambient_ocean_v1".
                it.trackId == lookupId || it.trackId.replace('-', '_') == lookupId.replace('-', '_')
            }
            if (track != null) {
                val name: String? = track.displayName
                if (name != null) {
                    return name
                }
            }
            // When no named track matches, an id such as "Rain" is returned as is, while "bg_x" or
            // "my_track" gives null.
            if (!trackId.contains('_') && !trackId.startsWith("bg")) {
                return trackId
            }
            return null
        }
        return null
    }
    return null
}

fun <T, K> countEachGroup(grouping: Grouping<T, K>): Map<K, Int> {
    // Each key first holds a mutable IntRef box so that increments update in place. Keys keep the
    // order in which they first appear.
    val counts = LinkedHashMap<K, Any?>()
    val iterator = grouping.sourceIterator()
    while (iterator.hasNext()) {
        val key = grouping.keyOf(iterator.next())
        var counter = counts[key]
        if (counter == null && !counts.containsKey(key)) {
            counter = Ref.IntRef()
        }
        counter as Ref.IntRef
        counter.element++
        counts[key] = counter
    }
    // The boxes are swapped for plain Ints in place, so the same map is returned. For keys a, b, a
    // the result is {a=2, b=1}.
    for (entry in counts.entries) {
        entry.setValue((entry.value as Ref.IntRef).element)
    }
    @Suppress("UNCHECKED_CAST")
    return counts as Map<K, Int>
}

fun execSql(connection: androidx.sqlite.SQLiteConnection, sql: String) {
    // Runs a single step, so it suits statements without result rows; `use` closes the statement
    // even when the step throws.
    connection.prepare(sql).use { statement ->
        statement.step()
    }
}

/**
 * Names must match exactly and are case-sensitive. SHA-1 carries explicit DER NULL parameters,
 * while the SHA-2 identifiers have none.
 */
fun digestAlgorithmFor(name: String): org.bouncycastle.asn1.x509.AlgorithmIdentifier {
    if (name == "SHA-1") {
        return org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.internal.asn1.oiw.OIWObjectIdentifiers.idSHA1, org.bouncycastle.asn1.DERNull.INSTANCE)
    }
    if (name == "SHA-224") {
        return org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha224)
    }
    if (name == "SHA-256") {
        return org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha256)
    }
    if (name == "SHA-384") {
        return org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha384)
    }
    if (name != "SHA-512") {
        throw IllegalArgumentException("unrecognised digest algorithm: $name")
    }
    return org.bouncycastle.asn1.x509.AlgorithmIdentifier(org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha512)
}

fun createDigest(algorithm: org.bouncycastle.asn1.x509.AlgorithmIdentifier): org.bouncycastle.crypto.Digest {
    // Only the OID is compared and parameters are ignored. A new digest instance is returned on
    // each call.
    if (algorithm.algorithm == org.bouncycastle.internal.asn1.oiw.OIWObjectIdentifiers.idSHA1) {
        return org.bouncycastle.crypto.digests.SHA1Digest()
    }
    val sha224 = org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha224
    val oid: org.bouncycastle.asn1.ASN1ObjectIdentifier = algorithm.algorithm
    if (oid == sha224) {
        return org.bouncycastle.crypto.digests.SHA224Digest()
    }
    if (oid == org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha256) {
        return org.bouncycastle.crypto.digests.SHA256Digest()
    }
    if (oid == org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha384) {
        return org.bouncycastle.crypto.digests.SHA384Digest()
    }
    if (oid != org.bouncycastle.asn1.nist.NISTObjectIdentifiers.id_sha512) {
        throw IllegalArgumentException("unrecognised OID in digest algorithm identifier: $oid")
    }
    return org.bouncycastle.crypto.digests.SHA512Digest()
}

/**
 * Gives the last value reached when counting from start toward end by step. When start already
 * lies at or past end, end is returned unchanged.
 */
fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    var last = end
    if (step > 0) {
        if (start < end) {
            val endRem = end % step
            // Kotlin's % keeps the dividend's sign, so -7 % 3 = -1 is shifted to 2 to get a true
            // modulus.
            val endMod = if (endRem < 0) endRem + step else endRem
            val startRem = start % step
            val diff = (endMod - (if (startRem < 0) startRem + step else startRem)) % step
            // For start 0, end 10, step 3: endMod 1, startMod 0, diff 1, last 9.
            last -= if (diff < 0) diff + step else diff
        }
    } else {
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        if (start > end) {
            val absStep = -step
            val startRem = start % absStep
            val startMod = if (startRem < 0) startRem + absStep else startRem
            val endRem = end % absStep
            val diff = (startMod - (if (endRem < 0) endRem + absStep else endRem)) % absStep
            // For start 10, end 0, step -3: startMod 1, endMod 0, diff 1, last 1 (10, 7, 4, 1).
            last += if (diff < 0) diff + absStep else diff
        }
    }
    return last
}

fun lastChangesCount(connection: androidx.sqlite.SQLiteConnection): Int {
    // SQLite `changes()` counts the rows touched by the most recent INSERT, UPDATE or DELETE on
    // this connection. It must therefore run on the same connection right after that statement.
    val changes = connection.prepare("SELECT changes()").use { statement ->
        statement.step()
        statement.getLong(0)
    }
    // The Long count is narrowed to Int.
    return changes.toInt()
}

/** Names of the [columns] that are contained in [names]. */
fun presentColumnNames(columns: ArrayList<BackupColumn>, names: Set<String>): ArrayList<String> =
        columns.map { it.name }.filterTo(ArrayList()) { names.contains(it) }

/** Entries of [whitelist] that are contained in both [first] and [second]. */
fun filterWhitelist(whitelist: List<String>, first: LinkedHashSet<String>, second: LinkedHashSet<String>): ArrayList<String> =
        whitelist.filterTo(ArrayList()) { first.contains(it) && second.contains(it) }

