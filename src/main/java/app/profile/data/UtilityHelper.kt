package app.profile.data

import affirmations.InfluencerContentManager
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import app.audio.ContentCategory
import app.db.queries2.DownloadStatus
import app.recording2.CatalogIndex
import app.recording2.ListAnchor
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.io.Serializable
import java.security.SecureRandom
import java.util.ArrayDeque
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentSkipListMap
import java.util.concurrent.TimeUnit
import org.bouncycastle.crypto.InvalidCipherTextException
import org.json.JSONArray
import org.json.JSONException

/**
 * Type 15 pads with PKCS#7-style count bytes; other types pad with zero bytes.
 * Types 2 to 5 select the collection built by [c].
 */
class UtilityHelper(@JvmField val type: Int) : D1.e_2, D3.q_2, I0.e_2, M7.g_2, O9.a_2 {

    companion object {

        @JvmField
        var sharedInstance: UtilityHelper? = null

        @JvmField
        var alternateInstance: UtilityHelper? = null

        /**
         * Inserts [node] into the timeout queue, ordered by remaining time, starting the watchdog if needed.
         */
        @JvmStatic
        fun enqueueTimeout(node: X8.f_2, timeoutNanos: Long, hasDeadline: Boolean) {
            // The watchdog thread starts only once, on first use, and is a daemon so it never
            // keeps the process alive.
            if (X8.f_2.l == null) {
                X8.f_2.l = X8.f_2()
                val watchdog: Thread = X8.c_2("Okio Watchdog")
                watchdog.isDaemon = true
                watchdog.start()
            }
            val now = System.nanoTime()
            if (timeoutNanos != 0L && hasDeadline) {
                // With both a timeout and a deadline, the earlier wins. For example, a 5s timeout
                // with a deadline 3s away gives now + 3s.
                node.g = Math.min(timeoutNanos, node.c() - now) + now
            } else if (timeoutNanos != 0L) {
                node.g = timeoutNanos + now
            } else {
                // A zero timeout with no deadline leaves nothing to schedule, so callers must not
                // enqueue in that case.
                if (!hasDeadline) {
                    throw AssertionError()
                }
                node.g = node.c()
            }
            // Deadlines are compared as differences from one shared now, which keeps the order
            // correct even if nanoTime wraps.
            val remaining = node.g - now
            var previous: X8.f_2 = X8.f_2.l!!
            var next: X8.f_2?
            while (true) {
                next = previous.f
                // Walks past nodes whose remaining time is equal or shorter, so equal deadlines
                // keep their insertion order.
                if (next == null || remaining < next.g - now) {
                    break
                }
                previous = next
            }
            node.f = next
            previous.f = node
            // Only a new first node shortens the waiter's sleep, so the waiter is signalled only
            // then.
            if (previous === X8.f_2.l) {
                X8.f_2.i.signal()
            }
        }

        @JvmStatic
        fun segmentKey(segment: String, slug: String): String {
            // The unit separator joins the two parts, so distinct pairs give distinct keys as long
            // as neither part contains it.
            return "$segment\u001f$slug"
        }

        @JvmStatic
        fun isAnchorBeyondThreshold(anchor: ListAnchor, affirmationIdsInOrder: List<*>): Boolean {
            val affirmationId = anchor.itemId
            // A matched id decides alone: position 20 or later is beyond, earlier is not. A null
            // or unmatched id falls back to index, which is beyond from 24. For example, index 30
            // with an unknown id gives true.
            if (affirmationId != null) {
                val position = affirmationIdsInOrder.indexOf(affirmationId)
                if (position >= 20) {
                    return true
                }
                if (position >= 0) {
                    return false
                }
            }
            if (anchor.index < 24) {
                return false
            }
            return true
        }

        /**
         * Waits for the head of the timeout queue; returns the queue head itself when idle for long enough.
         */
        @JvmStatic
        @Throws(InterruptedException::class)
        fun awaitNextTimeout(): X8.f_2? {
            val head: X8.f_2 = X8.f_2.l!!
            val node = head.f
            if (node == null) {
                val startNanos = System.nanoTime()
                X8.f_2.i.await(X8.f_2.j, TimeUnit.MILLISECONDS)
                val currentHead: X8.f_2 = X8.f_2.l!!
                // Returns the head only if the queue stayed empty for at least k nanoseconds. A
                // null result tells the caller to loop and check again.
                return if (currentHead.f == null && System.nanoTime() - startNanos >= X8.f_2.k) X8.f_2.l else null
            }
            val now = System.nanoTime()
            val waitNanos = node.g - now
            // The first node is not due yet. This sleeps until its deadline or a signal, then
            // returns null because the first node may have changed.
            if (waitNanos > 0L) {
                X8.f_2.i.await(waitNanos, TimeUnit.NANOSECONDS)
                return null
            }
            val currentHead: X8.f_2 = X8.f_2.l!!
            // The due node is unlinked and marked with e = 2 before it is handed back.
            currentHead.f = node.f
            node.f = null
            node.e = 2
            return node
        }

        @JvmStatic
        fun tabContentBounds(layout: TabLayout, view: View?): RectF {
            if (view == null) {
                return RectF()
            }
            // When P1 is set or the view is not an X2.h_2, the full view bounds are used.
            if (!layout.P1 && view is X2.h_2) {
                val contentWidth = view.contentWidth
                val contentHeight = view.contentHeight
                val minWidth = M2.k_2.d(view.context, 24).toInt()
                // Narrow content is widened to the computed minimum and stays centred on the tab.
                val width = if (contentWidth < minWidth) minWidth else contentWidth
                val centerX = (view.right + view.left) / 2
                val centerY = (view.bottom + view.top) / 2
                val halfWidth = width / 2
                val top = centerY - contentHeight / 2
                val bottom = centerX / 2 + centerY
                return RectF(
                    (centerX - halfWidth).toFloat(),
                    top.toFloat(),
                    (halfWidth + centerX).toFloat(),
                    bottom.toFloat()
                )
            }
            return RectF(view.left.toFloat(), view.top.toFloat(), view.right.toFloat(), view.bottom.toFloat())
        }

        @JvmStatic
        fun fromStringList(value: List<String>): String {
            val array = JSONArray()
            for (item in value) {
                array.put(item)
            }
            return array.toString()
        }

        @JvmStatic
        fun toPath(path: String, normalize: Boolean): X8.A_2 {
            val buffer = X8.i_2()
            buffer.x0(path)
            return Y8.f_2.d(buffer, normalize)
        }

        @JvmStatic
        fun fileToPath(file: File): X8.A_2 {
            return toPath(file.toString(), false)
        }

        /**
         * Clamps negative positions to zero and flattens line breaks and tabs in the id; a blank id becomes null.
         */
        @JvmStatic
        fun sanitizeAnchor(anchor: ListAnchor): ListAnchor {
            var cleanedId: String? = null
            val affirmationId = anchor.itemId
            if (affirmationId != null) {
                // Line breaks and tabs become spaces, and an id that is blank after this is
                // dropped.
                val flattened = affirmationId.replace("\n", " ").replace("\t", " ")
                if (!flattened.isBlank()) {
                    cleanedId = flattened
                }
            }
            val index = if (anchor.index < 0) 0 else anchor.index
            val offset = if (anchor.offsetPx >= 0) anchor.offsetPx else 0
            return ListAnchor(index, offset, cleanedId)
        }

        @JvmStatic
        fun isEligibleId(id: String?, enabled: Boolean): Boolean {
            if (!enabled) {
                return false
            }
            if (id != null && !id.isBlank()) {
                // A null or blank id is never eligible, even when enabled is true.
                return !CatalogIndex.reservedIds.contains(id)
            }
            return false
        }

        @JvmStatic
        fun toContentCategory(value: String): ContentCategory {
            // An unknown name falls back to REMINDER instead of throwing as valueOf would.
            return ContentCategory.entries.firstOrNull { it.name == value } ?: ContentCategory.REMINDER
        }

        @JvmStatic
        fun toDownloadStatus(value: String): DownloadStatus {
            // An unknown name falls back to QUEUED instead of throwing.
            return DownloadStatus.entries.firstOrNull { it.name == value } ?: DownloadStatus.QUEUED
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun toStringList(value: String): ArrayList<String> {
            val list = ArrayList<String>()
            // Malformed JSON throws JSONException, and "[]" gives an empty list.
            val array = JSONArray(value)
            val length = array.length()
            for (i in 0 until length) {
                val string = array.getString(i)
                list.add(string)
            }
            return list
        }

        @JvmStatic
        fun matchSignature(info: PackageInfo, vararg candidates: V1.k_2): V1.k_2? {
            val signatures = info.signatures
            if (signatures != null) {
                // Any count other than exactly one, including zero, returns null.
                if (signatures.size != 1) {
                    Log.w("GoogleSignatureVerifier", "Package has more than one signature.")
                    return null
                }
                val signature = V1.l(signatures[0].toByteArray())
                for (i in candidates.indices) {
                    if (candidates[i].equals(signature)) {
                        return candidates[i]
                    }
                }
            }
            return null
        }

        /**
         * Play Store and Play services packages that are not system apps are only checked against the first key.
         */
        @JvmStatic
        fun isTrustedPackage(info: PackageInfo?): Boolean {
            var checkAllKeys = true
            if (info != null) {
                if ("com.android.vending" == info.packageName || "com.google.android.gms" == info.packageName) {
                    val applicationInfo = info.applicationInfo
                    // When applicationInfo is null or neither bit of 0x81 is set, only the first
                    // candidate key is accepted.
                    checkAllKeys = !(applicationInfo == null || (applicationInfo.flags and 0x81) == 0)
                }
            }
            return info != null && info.signatures != null &&
                (if (checkAllKeys) matchSignature(info, *V1.m.a) else matchSignature(info, V1.m.a[0])) != null
        }
    }

    override fun a(installResultCode: Int, installResultData: Serializable?) {
        // Code 9 and unknown codes map to an empty name.
        val installResultCodeName: String = when (installResultCode) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }

        // Only codes 6, 7 and 8 are logged. For these, installResultData must be a Throwable or
        // null, or the cast throws.
        if (installResultCode == 6) {
            Log.e(
                "ProfileInstaller",
                installResultCodeName,
                installResultData as Throwable?
            )
        } else
        if (installResultCode == 7) {
            Log.e(
                "ProfileInstaller",
                installResultCodeName,
                installResultData as Throwable?
            )
        } else
        if (installResultCode == 8) {
            Log.e(
                "ProfileInstaller",
                installResultCodeName,
                installResultData as Throwable?
            )
        }
    }

    override fun b(block: ByteArray, offset: Int): Int {
        var position = offset
        when (type) {
            15 -> {
                // The pad byte equals the number of bytes added. For example, offset 13 in a
                // 16-byte block writes three 0x03 bytes and returns 3. If offset equals size,
                // nothing is written and 0 is returned.
                val padValue = (block.size - position).toByte()
                while (position < block.size) {
                    block[position] = padValue
                    position++
                }
                return padValue.toInt()
            }
            else -> {
                val added = block.size - position
                while (position < block.size) {
                    block[position] = 0
                    position++
                }
                return added
            }
        }
    }

    override fun c(): Any {
        return when (type) {
            2 -> TreeSet<Any>()
            3 -> ArrayDeque<Any>()
            4 -> ConcurrentSkipListMap<Any, Any>()
            5 -> TreeMap<Any, Any>()
            else -> D3.p_2<Any, Any>(true)
        }
    }

    override fun d(): Boolean {
        return true
    }

    override fun e() {
    }

    @Throws(InvalidCipherTextException::class)
    override fun f(block: ByteArray): Int {
        when (type) {
            15 -> {
                // The last byte gives the pad count, and a count of 0 or one larger than the block
                // fails. For example, a last byte of 4 in a 16-byte block requires bytes 12 to 15
                // to all be 4.
                val count = block[block.size - 1].toInt() and 0xff
                val padValue = count.toByte()
                // Checks every byte so the time taken does not depend on where the padding is wrong.
                var failed = (if (count > block.size) 1 else 0) or (if (count == 0) 1 else 0)
                for (index in block.indices) {
                    failed = failed or ((if (block.size - index <= count) 1 else 0) and (if (block[index] != padValue) 1 else 0))
                }
                if (failed != 0) {
                    throw InvalidCipherTextException("pad block corrupted")
                }
                return count
            }
            else -> {
                // Every trailing zero byte is counted as padding, so data ending in zeros is
                // counted too. An all-zero block returns its full size.
                var length = block.size
                while (length > 0 && block[length - 1].toInt() == 0) {
                    length--
                }
                return block.size - length
            }
        }
    }

    override fun g(random: SecureRandom?) {
    }

    fun getInstance(context: Context): InfluencerContentManager {
        InfluencerContentManager.instance?.let { return it }
        // The check is repeated under the lock so callers racing past the first check create only
        // one manager, built from the application context.
        synchronized(this) {
            var instance = InfluencerContentManager.instance
            if (instance == null) {
                instance = InfluencerContentManager(context.applicationContext)
                InfluencerContentManager.instance = instance
            }
            return instance
        }
    }

    fun interpolateIndicator(layout: TabLayout, startView: View?, endView: View?, fraction: Float, indicator: Drawable) {
        val startBounds = tabContentBounds(layout, startView)
        val endBounds = tabContentBounds(layout, endView)
        // Only left and right move with fraction, while top and bottom keep the indicator's
        // current values.
        indicator.setBounds(
            v2.a_2.c(startBounds.left.toInt(), endBounds.left.toInt(), fraction),
            indicator.bounds.top,
            v2.a_2.c(startBounds.right.toInt(), endBounds.right.toInt(), fraction),
            indicator.bounds.bottom
        )
    }
}
