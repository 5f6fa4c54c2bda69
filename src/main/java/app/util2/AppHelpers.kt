@file:JvmName("AppHelpers")
@file:JvmMultifileClass

package app.util2

import A2.f_2
import Ba.h_2
import Ba.j_2
import Ba.l
import Ba.o_2
import Ba.u_2
import D9.G_2
import La.n_2
import P9.A_2
import P9.C_2
import P9.a0_2
import P9.c_2
import P9.p_2
import P9.r_2
import P9.y_2
import R3.M_2
import U9.g_2
import Z8.q_2
import android.content.Context
import android.database.SQLException
import android.database.sqlite.SQLiteDatabase
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle.State
import androidx.room.f0_2
import androidx.room.p0_2
import androidx.work.F_2
import app.backup.BackupColumn
import com.velroren.sdk.android.audio.NuggetPreRenderWorker
import java.net.IDN
import java.net.InetAddress
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlin.math.ceil
import kotlin.math.floor
import kotlinx.coroutines.suspendCancellableCoroutine
import music.MusicCatalog
import org.json.JSONObject
import app.billing.DiscountOffer
import app.billing.ProductDiscount
import t9.d_2
import app.subscription.ui.LifetimeUpsellSheetContent
import app.subscription.ui.UpsellContext

/**
 * Reads an SSH public key blob: a type string, then that type's fields in order. An unknown type
 * throws IllegalArgumentException, and so does data left after the last field.
 */
fun parseSshPublicKey(bytes: ByteArray): c_2 {
    val dr = G_2(bytes)
    val header = n_2.a(dr.b())
    var params: c_2? = null
    if ("ssh-rsa" == header) {
        // ssh-rsa stores the exponent before the modulus.
        val pub = dr.a()
        val mod = dr.a()
        params = a0_2(false, mod, pub)
    } else if ("ssh-dss" == header) {
        // ssh-dss fields come as p, q, g, then y.
        val p = dr.a()
        val q = dr.a()
        val g = dr.a()
        val y = dr.a()
        params = r_2(y, p_2(p, q, g))
    } else if (header.startsWith("ecdsa")) {
        val curveName = n_2.a(dr.b())
        // The curve is found by the name inside the blob, not by the type string. When no
        // parameters come back, it throws.
        val algorithmOid = g_2.b.get(curveName) as q_2?
        val ecParams = d_2.e(algorithmOid)
                ?: throw IllegalStateException("unable to find curve for " + header + " using curve name " + curveName)
        val encodedQ = dr.b()
        params = A_2(ecParams.d.g(encodedQ), y_2(algorithmOid, ecParams))
    } else if ("ssh-ed25519" == header) {
        val encodedKey = dr.b()
        if (encodedKey.size != 32) {
            throw IllegalStateException("public key value of wrong length")
        }
        params = C_2(encodedKey, 0)
    }
    if (params == null) {
        throw IllegalArgumentException("unable to parse key")
    }
    if (dr.b < bytes.size) {
        throw IllegalArgumentException("decoded key has trailing data")
    }
    return params
}

/**
 * Hashes two child nodes of equal height into one node. key0, key1 and key are derived from the
 * seed and [address] with its d field set to 0, 1 and 2. Left is XORed with key1, right with key,
 * and the two-digest buffer is hashed under key0.
 */
fun computeTreeNode(hashScheme: l, left: u_2?, right: u_2?, address: o_2): u_2 =
    if (left == null) {
        throw NullPointerException("left == null")
    } else if (right == null) {
        throw NullPointerException("right == null")
    } else if (right.c != left.c) {
        throw IllegalStateException("height of both nodes must be equal")
    } else {
        val seed = org.bouncycastle.util.Arrays.clone(hashScheme.d as ByteArray)
        var _address: o_2 = address
        // The address is rebuilt with every field copied except d. Any other address type is used
        // with d as it was.
        if (_address is j_2) {
            val treeAddress = _address
            val builder = Ba.i_2(0)
            builder.c = treeAddress.a
            builder.b = treeAddress.b
            builder.e = treeAddress.e
            builder.f = treeAddress.f
            builder.g = treeAddress.g
            builder.d = 0
            _address = j_2(builder)
        } else if (_address is h_2) {
            val otsAddress = _address
            val builder = Ba.g_2()
            builder.c = otsAddress.a
            builder.b = otsAddress.b
            builder.e = otsAddress.e
            builder.f = otsAddress.f
            builder.d = 0
            _address = h_2(builder)
        }
        val addressBytes = _address.a()
        val hashFunctions = hashScheme.q as f_2
        val key0 = hashFunctions.c(seed, addressBytes)
        if (_address is j_2) {
            val treeAddress = _address
            val builder = Ba.i_2(0)
            builder.c = treeAddress.a
            builder.b = treeAddress.b
            builder.e = treeAddress.e
            builder.f = treeAddress.f
            builder.g = treeAddress.g
            builder.d = 1
            _address = j_2(builder)
        } else if (_address is h_2) {
            val otsAddress = _address
            val builder = Ba.g_2()
            builder.c = otsAddress.a
            builder.b = otsAddress.b
            builder.e = otsAddress.e
            builder.f = otsAddress.f
            builder.d = 1
            _address = h_2(builder)
        }
        val key1 = hashFunctions.c(seed, _address.a())
        if (_address is j_2) {
            val treeAddress = _address
            val builder = Ba.i_2(0)
            builder.c = treeAddress.a
            builder.b = treeAddress.b
            builder.e = treeAddress.e
            builder.f = treeAddress.f
            builder.g = treeAddress.g
            builder.d = 2
            _address = j_2(builder)
        } else if (_address is h_2) {
            val otsAddress = _address
            val builder = Ba.g_2()
            builder.c = otsAddress.a
            builder.b = otsAddress.b
            builder.e = otsAddress.e
            builder.f = otsAddress.f
            builder.d = 2
            _address = h_2(builder)
        }
        val key = hashFunctions.c(seed, _address.a())
        val digestSize = (hashScheme.h as Ba.n_2).b
        val buf = ByteArray(digestSize * 2)
        for (i in 0 until digestSize) buf[i] = (left.d.clone()[i].toInt() xor key1[i].toInt()).toByte()
        for (i in 0 until digestSize) buf[i + digestSize] = (right.d.clone()[i].toInt() xor key[i].toInt()).toByte()
        // key0 must be hashFunctions.d bytes long and the digest size must equal that length, so
        // buf holds exactly two digests.
        if (key0.size != hashFunctions.d) {
            throw IllegalArgumentException("wrong key length")
        }
        if (digestSize * 2 != hashFunctions.d * 2) {
            throw IllegalArgumentException("wrong in length")
        }
        val hashMessage = hashFunctions.e(key0, 1, buf)
        u_2(hashMessage, left.c)
    }

/** Reads the column list of [table] in [schema] with `PRAGMA table_info`. */
fun readTableColumns(database: SQLiteDatabase, schema: String, table: String): ArrayList<BackupColumn> {
    val result = ArrayList<BackupColumn>()
    // [schema] goes into the SQL unquoted and [table] only inside backticks. table_info returns
    // one row per column. pk is non-zero for each primary-key column, and dflt_value is NULL when
    // there is no default.
    database.rawQuery("PRAGMA $schema.table_info(`$table`)", null).use { cursor ->
        val nameCol = cursor.getColumnIndexOrThrow("name")
        val notNullCol = cursor.getColumnIndexOrThrow("notnull")
        val defaultCol = cursor.getColumnIndexOrThrow("dflt_value")
        val pkCol = cursor.getColumnIndexOrThrow("pk")

        while (cursor.moveToNext()) {
            result.add(
                    BackupColumn(
                            name = cursor.getString(nameCol),
                            notNull = cursor.getInt(notNullCol) != 0,
                            hasDefaultValue = !cursor.isNull(defaultCol),
                            isPrimaryKey = cursor.getInt(pkCol) != 0,
                    ),
            )
        }
    }
    return result
}

/** Schedules the periodic background worker for pre-rendering. */
fun schedulePreRenderWork(context: Context) {
    val constraints = androidx.work.Constraints(androidx.work.NetworkType.CONNECTED, true, true, false, false, -1L, -1L, LinkedHashSet<Nothing>().toSet())

    val inputData = androidx.work.Data.Builder().apply {
                put("sdkVersion", "1.3.0-lumatone")
            }
            .build()

    val renderRequest = F_2(NuggetPreRenderWorker::class.java).apply {
                c.setPeriodic(
                        TimeUnit.HOURS.toMillis(12L),
                        TimeUnit.HOURS.toMillis(1L),
                )
                f(constraints)
                h(inputData)
                a("nugget_pre_render")
            }
            .b()
    g1.q_2.h(context).g(
            "nugget_pre_render",
            2,
            renderRequest,
    )
}

/**
 * Returns the canonical form of [host], or null when it is neither a valid IP literal nor a valid
 * host name. Any colon sends it down the IPv6 path.
 */
fun normalizeHost(host: String): String? {
    var result: String?
    try {
        result = if (host.contains(":")) {
            val inetAddress =
                    (if (host.startsWith("[") && host.endsWith("]")
                    ) { // Handle the [::1] case.
                        parseIPv6(1, host.length - 1, host)
                    } else {
                        parseIPv6(0, host.length, host)
                    })
                            ?: return null
            val address = inetAddress.address
            if (address.size == 16) {
                val addressOut =
                        X8.i_2(
                        ) // Uses the IPv6 rules to output a compressed IPv6 address.

                // Find the longest sequence of zeros to be combined into a single ::.
                var longestRunOffset = -1
                var longestRunLength = 0
                var i = 0
                while (i < address.size) {
                    var currentRunOffset = i
                    // Run offsets are always even and below 16, so reading the byte at offset + 1
                    // stays inside the array.
                    while (currentRunOffset < 16 &&
                            address[currentRunOffset].toInt() == 0 &&
                            address[currentRunOffset + 1].toInt() == 0) {
                        currentRunOffset += 2
                    }

                    // Compute the length of the run of zero.
                    val currentRunLength = currentRunOffset - i
                    // Only runs of at least two zero groups (four bytes) are compressed, and a
                    // later run must be strictly longer to win, so ties keep the first. Example:
                    // 2001:db8:0:0:1:0:0:1 becomes 2001:db8::1:0:0:1.
                    if (currentRunLength > longestRunLength && currentRunLength >= 4) {
                        longestRunOffset = i
                        longestRunLength = currentRunLength
                    }
                    i = currentRunOffset + 2
                }
                i = 0
                while (i < address.size) {
                    // For ::1 the run starts at 0, so this writes the first colon and the i > 0
                    // check below writes the second.
                    if (i == longestRunOffset) {
                        addressOut.t0(':'.code)
                        i += longestRunLength
                        if (i == 16) addressOut.t0(':'.code) // Trailing :: case.
                        continue
                    }
                    if (i > 0) addressOut.t0(':'.code)
                    val group = address[i++].toInt() and 0xff shl 8 or (address[i++].toInt() and 0xff)
                    addressOut.u0(group.toLong())
                }
                addressOut.m0()
            } else if (address.size == 4) {
                inetAddress.hostAddress
            } else {
                throw AssertionError(
                "Invalid IPv6 address: '" + host + '\'')
            }
        } else {
            // IDN.toASCII converts Unicode labels to their ASCII form and throws
            // IllegalArgumentException on invalid input, which the catch below turns into null.
            val asciiHost = IDN.toASCII(host)
            val lowercase = asciiHost.lowercase(Locale.US)
            if (lowercase.isEmpty()) return null
            // Refuses control characters, DEL and above, space, and any of # % / : ? @ [ \ ].
            if (lowercase.any { c -> c.code <= '\u001f'.code || c.code >= '\u007f'.code || c in " #%/:?@[\\]".toCharArray() }) {
                return null
            }
            lowercase
        }
    } catch (e: IllegalArgumentException) {
        result = null
    }
    return result
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LifetimeUpsellSheet(
    context: UpsellContext,
    feature: String,
    sessionCount: Int,
    onBecomeFounder: () -> Unit,
    onAnother: (() -> Unit)?,
    onThird: (() -> Unit)?,
    onDismiss: () -> Unit,
) {
    ModalBottomSheet(onDismissRequest = onDismiss) {
        LifetimeUpsellSheetContent(
                context = context,
                onBecomeFounder = onBecomeFounder,
                onAnother = onAnother,
                onThird = onThird,
                onDismiss = onDismiss,
                feature = feature,
                sessionCount = sessionCount,
        )
    }
}

fun logMessage(task: N8.a_2, logger: N8.c_2, channel: String) {
    // The channel is left-aligned and padded to 22 characters so messages line up.
    N8.d_2.i.fine(
            "${logger.b} ${String.format("%-22s", channel)}: ${task.a}",
    )
}

/**
 * Suspends until this lifecycle reaches at least [State.STARTED]. Returns
 * immediately if it's already there. Removes its observer again once done.
 */
suspend fun awaitStarted(lifecycleOwner: androidx.lifecycle.Lifecycle) {
    if (lifecycleOwner.b().compareTo(State.STARTED) >= 0) return
    var observer: androidx.lifecycle.H_2? = null
    try {
        suspendCancellableCoroutine<Unit> { cont ->
            val o = I1.d_2(cont, 0)
            observer = o
            lifecycleOwner.a(o)
        }
    } finally {
        // finally also runs on cancellation, so the observer is removed either way. It is stored
        // before being added so this always finds it.
        observer?.let { lifecycleOwner.c(it) }
    }
}

/** Names of the NOT NULL columns without a default value that are not in [allowed]. */
fun missingColumnNames(
    backedUp: ArrayList<BackupColumn>,
    allowed: Set<String>,
): ArrayList<String> =
        backedUp.filter { it.name !in allowed && it.notNull && !it.hasDefaultValue }
                .mapTo(ArrayList()) { it.name }

/**
 * Builds the `INSERT … SELECT` statement that copies one table from the
 * `backup` schema into `main`. Rejects an empty column list and column names
 * that are blank or contain a backtick.
 */
fun buildRestoreInsertSql(table: String, columns: ArrayList<String>): String {
    require(columns.isNotEmpty()) { "refusing to build an import with no columns for '$table'" }
    val unsafe = columns.filter { '`' in it || it.isBlank() }
    require(unsafe.isEmpty()) {
        "unsafe column name(s) in '$table': $unsafe"
    }
    // Both sides use the same list, so values land in matching columns by position. Backticks
    // quote each name, which is why a name containing one is refused. Example: ["id", "name"] on t
    // gives INSERT INTO main.`t` (`id`, `name`) SELECT `id`, `name` FROM backup.`t`.
    val columnList = columns.joinToString(", ") { "`$it`" }

    return "INSERT INTO main.`$table` ($columnList) SELECT $columnList FROM backup.`$table`"
}

/**
 * Folds from the last element to the first, so each element's leaves receive everything after it.
 * An empty list yields a node with no parts and one empty child.
 */
fun buildNodeTree(list: List<A8.s_2>): A8.s_2 {
    var trailingRule = A8.s_2(emptyList(), emptyList())
    if (!list.isEmpty()) {
        val iterator = list.listIterator(list.size)
        while (iterator.hasPrevious()) {
            trailingRule = attachNodes(iterator.previous(), trailingRule)
        }
    }
    return simplifyTree(trailingRule, emptyList())
}

/**
 * A node without children takes the trailing parts after its own and adopts the trailing children.
 * Otherwise the trailing node is attached below every leaf.
 */
fun attachNodes(parent: A8.s_2, trailingRule: A8.s_2): A8.s_2 =
        if (parent.b.isEmpty()) {
            A8.s_2(parent.a + trailingRule.a, trailingRule.b)
        } else {
            A8.s_2(parent.a, parent.b.map { attachNodes(it, trailingRule) })
        }

/**
 * Merges consecutive concatenation parts of [s] and, where possible, moves a
 * pending concatenation down into the children.
 */
fun simplifyTree(s: A8.s_2, inheritedOtherEdges: List<A8.A_2>): A8.s_2 {
    val result: MutableList<A8.q_2> = ArrayList()
    var join: MutableList<Any>? = null
    val excludeEdges: MutableList<A8.A_2> =
            inheritedOtherEdges.toMutableList()

    for (child in s.a) {
        // Consecutive A8.j_2 parts merge into one even with A8.A_2 parts between them, because
        // those never flush join.
        if (child is A8.j_2) {
            // Collect the parts of consecutive concatenations.
            if (join != null) {
                join.addAll(child.a)
            } else {
                join = child.a.toMutableList<Any>()
            }
        } else if (child is A8.A_2) {
            // A8.A_2 parts leave this level and are passed to every child, so they only reappear
            // in the leaves.
            excludeEdges.add(child)
        } else {
            // Finish any pending concatenation before a plain part.
            if (join != null) {
                result.add(A8.j_2(join))
                join = null
            }
            result.add(child)
        }
    }

    var simplifiedChildren: List<A8.s_2> = ArrayList()
    for (child in s.b) {
        val simplifiedChild = simplifyTree(child, excludeEdges)
        simplifiedChildren +=
                if (simplifiedChild.a.isEmpty()) {
                    // A simplified child with no parts of its own is replaced by its children,
                    // lifting them one level.
                    simplifiedChild.b.ifEmpty { listOf(simplifiedChild) }
                } else {
                    listOf(simplifiedChild)
                }
    }

    // A node always comes back with at least one child. With none, a leaf holding the collected
    // A8.A_2 parts stands in.
    if (simplifiedChildren.isEmpty()) {
        simplifiedChildren = listOf(A8.s_2(excludeEdges, emptyList()))
    }
    if (join == null) {
        return A8.s_2(result, simplifiedChildren)
    }

    if (simplifiedChildren.isNotEmpty()) {
        if (simplifiedChildren.any { it.a.firstOrNull() is A8.j_2 }) {
            // A child starts with a concatenation, so the pending one is merged into every child.
            val optimizedChildren: List<A8.s_2> =
                    simplifiedChildren.map { child ->
                        val grandchild: Any? = child.a.firstOrNull()
                        if (grandchild is A8.j_2) {
                            A8.s_2(
                                    listOf(A8.j_2(join + grandchild.a)) + child.a.drop(1), child.b)
                        } else if (grandchild == null) {
                            A8.s_2(listOf(A8.j_2(join)), child.b)
                        } else {
                            A8.s_2(listOf(A8.j_2(join)) + child.a, child.b)
                        }
                    }
            return A8.s_2(result, optimizedChildren)
        }
    }

    // No child starts with an A8.j_2, so the merged parts stay at the end of this node's own
    // parts.
    result.add(A8.j_2(join))
    return A8.s_2(result, simplifiedChildren)
}

fun createFailure(exception: Throwable): I7.l = I7.l(exception)

fun createTableFlow(db: androidx.room.L_2, inTransaction: Boolean, tables: Array<String>, block: Function1<*, *>): L0.l {
    val invalidationTracker = db.invalidationTracker
    // Copying the names keeps later changes to the caller's array out of the flow.
    val tableNames = tables.copyOf()
    val tracker: p0_2 = invalidationTracker.c
    val (resolvedTableNames, tableIds) = tracker.g(tableNames)
    var flow: kotlinx.coroutines.flow.Flow<Any?> = I5.U_2(f0_2(tracker, tableIds, resolvedTableNames, null))
    val multiInstanceClient = invalidationTracker.j
    val multiInstanceFlow = if (multiInstanceClient != null) {
        music.c_2(12, multiInstanceClient.h, resolvedTableNames)
    } else {
        null
    }
    if (multiInstanceFlow != null) {
        flow = o8.p_2(E8.q_2(arrayOf<kotlinx.coroutines.flow.Flow<Any?>>(flow, multiInstanceFlow), 1), M7.i_2.c, -2, m8.a_2.SUSPEND)
    }
    return L0.l(n8.p_2.f(flow, -1), db, inTransaction, block)
}

/**
 * Parses the text between [pos] and [limit] as an IPv6 literal into 16 bytes and returns null for
 * any malformed input instead of throwing. b is the next byte to write, and each group fills two
 * bytes.
 */
fun parseIPv6(pos: Int, limit: Int, input: String): InetAddress? {
    val address = ByteArray(16)
    var b = 0
    var compress = -1
    var groupOffset = -1
    var i = pos
    loop@ while (i < limit) {
        if (b == 16) return null

        val next = i + 2
        if (next <= limit && input.startsWith("::", i)) {
            // Compression marker; only one is allowed.
            if (compress != -1) return null
            // A :: reserves one zero group at once, so if all 16 bytes get filled afterwards it
            // stood for exactly one group. compress marks the byte just after that reserved group.
            b += 2
            compress = b
            if (next == limit) break@loop
            groupOffset = next
        } else {
            if (b != 0) {
                if (!input.startsWith(":", i)) {
                    if (input.startsWith(".", i)) {
                        // An embedded IPv4 address replaces the last group.
                        val addressOffset = b - 2
                        var b4 = addressOffset
                        var p = groupOffset
                        while (p < limit) {
                            if (b4 == 16) return null
                            if (b4 != addressOffset) {
                                if (input[p] != '.') return null
                                p++
                            }
                            var value = 0
                            var q = p
                            while (q < limit) {
                                val c = input[q]
                                if (c < '0' || c > '9') break
                                // A leading zero is refused, so "01" fails while "0" passes.
                                if (value == 0 && p != q) return null
                                value = value * 10 + c.code - '0'.code
                                if (value > 255) return null
                                q++
                            }
                            if (q - p == 0) return null
                            address[b4] = value.toByte()
                            b4++
                            p = q
                        }
                        if (b4 == b + 2) {
                            b += 2
                            break@loop
                        }
                    }
                    return null
                }
                i++
            }
            groupOffset = i
        }

        i = groupOffset
        var value = 0
        while (i < limit) {
            val hexDigit = L8.c_2.r(input[i])
            if (hexDigit == -1) break
            value = (value shl 4) + hexDigit
            i++
        }
        val groupLength = i - groupOffset
        // A group needs one to four hex digits, so "12345" or nothing between two single colons
        // returns null.
        if (groupLength == 0 || groupLength > 4) return null

        address[b++] = (value ushr 8 and 0xff).toByte()
        address[b++] = (value and 0xff).toByte()
    }

    // Fewer than 16 bytes is only valid with a ::. The bytes after compress move to the end and
    // zeros fill the gap. Example "1::2": bytes 0-1 hold 1, group 2 moves from bytes 4-5 to 14-15,
    // and bytes 2 to 13 are zero.
    if (b != 16) {
        if (compress == -1) return null
        System.arraycopy(address, compress, address, 16 - (b - compress), b - compress)
        Arrays.fill(address, compress, compress + (16 - b), 0.toByte())
    }
    // Given 16 raw bytes, getByAddress does no name lookup. An IPv4-mapped address comes back as
    // an Inet4Address.
    return InetAddress.getByAddress(address)
}

/**
 * Null, blank and "ipblend:" ids give null, and "none" gives "No Music". Two ids share one catalog
 * entry, and matching ignores - versus _. An unmatched id is shown as is only without an
 * underscore and not starting with "bg", so "rain" stays "rain" and "bg_x" gives null.
 */
fun musicDisplayName(trackId: String?): String? {
    if (trackId != null && !trackId.isBlank()) {
        if (trackId == "none") {
            return "No Music"
        }
        if (trackId.isBlank() || !trackId.startsWith("ipblend:")) {
            val lookupId = if (trackId != "background_music" && trackId != "ambient_default") {
                trackId
            } else {
                "bg_ambient_ocean_v1"
            }
            val track = MusicCatalog.tracks.firstOrNull {
                it.id == lookupId || it.id.replace('-', '_') == lookupId.replace('-', '_')
            }
            if (track != null) {
                val name = track.displayName()
                if (name != null) {
                    return name
                }
            }
            if (!trackId.contains('_') && !trackId.startsWith("bg")) {
                return trackId
            }
            return null
        }
        return null
    }
    return null
}

/**
 * Counts keys in first-seen order: ["a", "b", "a"] gives {a=2, b=1}. Mutable IntRefs are
 * incremented during counting, then swapped for plain Ints in the same map.
 */
fun <T, K> countEachGroup(grouping: Grouping<T, K>): Map<K, Int> {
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
    for (entry in counts.entries) {
        entry.setValue((entry.value as Ref.IntRef).element)
    }
    @Suppress("UNCHECKED_CAST")
    return counts as Map<K, Int>
}

/**
 * Writes the layout parseSshPublicKey reads, so field order here and there must stay matched. A
 * null or unsupported key throws IllegalArgumentException.
 */
fun encodeSshPublicKey(key: c_2?): ByteArray {
    if (key == null) {
        throw IllegalArgumentException("cipherParameters was null.")
    }
    if (key is a0_2) {
        if (key.c) {
            throw IllegalArgumentException("RSAKeyParamaters was for encryption")
        }
        val builder = U9.e_2(0)
        builder.f(n_2.c("ssh-rsa"))
        builder.e(key.h)
        builder.e(key.d)
        return builder.a.toByteArray()
    }
    if (key is A_2) {
        val builder = U9.e_2(0)
        val domainParameters = key.d
        val curveName: String? = if (domainParameters is y_2) {
            g_2.a.get(domainParameters.X) as String?
        } else {
            g_2.c.get(g_2.d.get(domainParameters.c)) as String?
        }
        if (curveName == null) {
            throw IllegalArgumentException("unable to derive ssh curve name for " + domainParameters.c.javaClass.name)
        }
        // The type string embeds the curve name, and the name is then written again on its own.
        builder.f(n_2.c("ecdsa-sha2-$curveName"))
        builder.f(n_2.c(curveName))
        builder.f(key.h.h(false))
        return builder.a.toByteArray()
    }
    if (key is r_2) {
        val builder = U9.e_2(0)
        builder.f(n_2.c("ssh-dss"))
        val dsaParameters = key.d as p_2
        builder.e(dsaParameters.h)
        builder.e(dsaParameters.d)
        builder.e(dsaParameters.c)
        builder.e(key.h)
        return builder.a.toByteArray()
    }
    if (key !is C_2) {
        throw IllegalArgumentException("unable to convert " + key.javaClass.name + " to private key")
    }
    val builder = U9.e_2(0)
    builder.f(n_2.c("ssh-ed25519"))
    builder.f(org.bouncycastle.util.Arrays.clone(key.d))
    return builder.a.toByteArray()
}

fun execSql(connection: androidx.sqlite.SQLiteConnection, sql: String) {
    connection.prepare(sql).use { statement ->
        statement.step()
    }
}

/**
 * Type and subtype are lowercased. Parameter names and values keep their case and alternate in one
 * array: "text/plain; charset=utf-8" gives ["charset", "utf-8"].
 */
fun parseMediaType(mediaType: String): K8.r_2 {
    val typeSubtype = K8.r_2.c.matcher(mediaType)
    require(typeSubtype.lookingAt()) { "No subtype found for: \"$mediaType\"" }
    val type = typeSubtype.group(1).lowercase(Locale.US)
    val subtype = typeSubtype.group(2).lowercase(Locale.US)

    val parameterNamesAndValues = ArrayList<String>()
    val parameter = K8.r_2.d.matcher(mediaType)
    var s = typeSubtype.end()
    while (s < mediaType.length) {
        parameter.region(s, mediaType.length)
        require(parameter.lookingAt()) {
            "Parameter is not formatted correctly: \"${mediaType.substring(s)}\" for: \"$mediaType\""
        }

        val name = parameter.group(1)
        // A match without a name adds nothing, and parsing moves on past it.
        if (name == null) {
            s = parameter.end()
            continue
        }

        val token = parameter.group(2)
        // Only single-quoted tokens longer than two characters lose their quotes, so '' stays as
        // written.
        val value = if (token == null) {
            // Value is a quoted string.
            parameter.group(3)
        } else if (token.startsWith("'") && token.endsWith("'") && token.length > 2) {
            // Value is a single-quoted token.
            token.substring(1, token.length - 1)
        } else {
            token
        }

        parameterNamesAndValues.add(name)
        parameterNamesAndValues.add(value)
        s = parameter.end()
    }
    return K8.r_2(mediaType, parameterNamesAndValues.toTypedArray())
}

/**
 * Only these five names are accepted, and only SHA-1 carries a second parameter. createDigest maps
 * the same OIDs back, so the two must change together.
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

/**
 * Matches on the OID alone. Any other OID throws.
 */
fun createDigest(algorithm: org.bouncycastle.asn1.x509.AlgorithmIdentifier): org.bouncycastle.crypto.Digest {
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
 * Returns the last value reached stepping from [start] toward [end]. It uses non-negative
 * remainders, so end - start is never computed and can't overflow. Example: 1, 10, step 4 gives 10
 * mod 4 = 2 and 1 mod 4 = 1, so last is 10 - 1 = 9. An empty or single-value range returns [end].
 */
fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    var last = end
    if (step > 0) {
        if (start < end) {
            val endRem = end % step
            val endMod = if (endRem < 0) endRem + step else endRem
            val startRem = start % step
            val diff = (endMod - (if (startRem < 0) startRem + step else startRem)) % step
            last -= if (diff < 0) diff + step else diff
        }
    } else {
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        // Example: 10 down to 1 with step -4 gives startMod 2 and endMod 1, so last is 1 + 1 = 2.
        if (start > end) {
            val absStep = -step
            val startRem = start % absStep
            val startMod = if (startRem < 0) startRem + absStep else startRem
            val endRem = end % absStep
            val diff = (startMod - (if (endRem < 0) endRem + absStep else endRem)) % absStep
            last += if (diff < 0) diff + absStep else diff
        }
    }
    return last
}

fun lastChangesCount(connection: androidx.sqlite.SQLiteConnection): Int {
    // changes() reports rows changed by the most recent INSERT, UPDATE or DELETE on this
    // connection, so it must run on the same connection right after that statement.
    val changes = connection.prepare("SELECT changes()").use { statement ->
        statement.step()
        statement.getLong(0)
    }
    return changes.toInt()
}

fun getWrappedDatabase(refHolder: M_2, sqLiteDatabase: SQLiteDatabase): androidx.sqlite.db.framework.FrameworkSQLiteDatabase {
    var database = refHolder.d as androidx.sqlite.db.framework.FrameworkSQLiteDatabase?
    if (database == null || database.c != sqLiteDatabase) {
        database = androidx.sqlite.db.framework.FrameworkSQLiteDatabase(sqLiteDatabase)
        refHolder.d = database
    }
    return database
}

/** Names of the [columns] that are contained in [names]. */
fun presentColumnNames(columns: ArrayList<BackupColumn>, names: Set<String>): ArrayList<String> =
        columns.map { it.name }.filterTo(ArrayList()) { names.contains(it) }

/** Entries of [whitelist] that are contained in both [first] and [second]. */
fun filterWhitelist(whitelist: List<String>, first: LinkedHashSet<String>, second: LinkedHashSet<String>): ArrayList<String> =
        whitelist.filterTo(ArrayList()) { first.contains(it) && second.contains(it) }

/**
 * Reduces the key parts pairwise, level by level, until one node remains, and returns it. len
 * comes from the hash scheme, not from keyParts.size.
 */
fun computeTreeRoot(hashScheme: l, publicKey: da.a_2, address: j_2): u_2 {
    var len = (hashScheme.h as Ba.n_2).d
    @Suppress("UNCHECKED_CAST")
    val keyParts = org.bouncycastle.util.Arrays.concatenate(publicKey.d as Array<ByteArray>)
    val nodes = arrayOfNulls<u_2>(keyParts.size)
    for (i in keyParts.indices) {
        nodes[i] = u_2(keyParts[i], 0)
    }
    val builder = Ba.i_2(0)
    builder.c = address.a
    builder.b = address.b
    builder.e = address.e
    // Leaves start at height 0 whatever height [address] holds.
    builder.f = 0
    builder.g = address.g
    builder.d = address.d
    var treeAddress = j_2(builder)
    while (len > 1) {
        var i = 0
        var half = 0.0
        var keyAndMask = 0
        var height = 0
        var padding = 0
        var tree = 0L
        var layer = 0
        while (true) {
            half = (len / 2).toDouble()
            val pairCount = floor(half).toInt()
            keyAndMask = treeAddress.d
            height = treeAddress.f
            padding = treeAddress.e
            tree = treeAddress.b
            layer = treeAddress.a
            if (i >= pairCount) {
                break
            }
            val nodeBuilder = Ba.i_2(0)
            nodeBuilder.c = layer
            nodeBuilder.b = tree
            nodeBuilder.e = padding
            nodeBuilder.f = height
            nodeBuilder.g = i
            nodeBuilder.d = keyAndMask
            treeAddress = j_2(nodeBuilder)
            // Writing nodes[i] in place is sound: pair i reads indices 2i and 2i+1, and earlier
            // pairs only wrote indices below i.
            nodes[i] = computeTreeNode(hashScheme, nodes[i * 2], nodes[i * 2 + 1], treeAddress)
            i++
        }
        // An odd node is carried up to the next level unchanged.
        if (len % 2 == 1) {
            nodes[floor(half).toInt()] = nodes[len - 1]
        }
        // Example with len 5: pairs fill nodes 0 and 1 and node 4 moves to 2. Then len 3 gives one
        // pair and nodes[2] moves to 1, then len 2, then 1.
        len = ceil(len / 2.0).toInt()
        val levelBuilder = Ba.i_2(0)
        levelBuilder.c = layer
        levelBuilder.b = tree
        levelBuilder.e = padding
        // Each new level raises the height field by one. The layer, tree and d fields stay as in
        // [address].
        height++
        levelBuilder.f = height
        levelBuilder.g = treeAddress.g
        levelBuilder.d = keyAndMask
        treeAddress = j_2(levelBuilder)
    }
    return nodes[0]!!
}
