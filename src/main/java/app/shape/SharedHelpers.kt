/*
 * Bundles unrelated helpers into one class whose kind field selects how each interface method
 * behaves: block padding and unpadding, collection creation, and logging. createTask builds a
 * SQLite open helper the same way for every kind. The companion holds stateless functions: a
 * binary search over a sorted rule table, length-prefixed protocol-name encoding, navigation
 * back-stack entry creation, a VM check, and decoders that turn base64, hex or UTF-8 text into
 * okio ByteStrings.
 */
@file:JvmName("SharedHelpers")

package app.shape

import android.animation.ValueAnimator
import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.Lifecycle
import app.archive.zip.HexDecoder
import okhttp3.Protocol
import app.audio4.TextBuilders
import androidx.sqlite.db.SupportSQLiteOpenHelper.Callback
import com.google.gson.internal.ObjectConstructor
import okhttp3.internal.EMPTY_BYTE_ARRAY
import app.db.sqlite2.DatabaseOpenHelper
import org.bouncycastle.crypto.paddings.BlockCipherPadding
import okio.Buffer
import okio.ByteString
import app.retention.support.ChallengeSupport
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.profileinstaller.ProfileInstaller
import okhttp3.internal.publicsuffix.PublicSuffixDatabase
import org.bouncycastle.crypto.InvalidCipherTextException
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider
import java.io.Serializable
import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/**
 * kind is set at construction and is the only state; pad, unpad, newCollection and the four log
 * methods switch on it, while createTask ignores it.
 */
open class SharedHelpers(@JvmField val kind: Int) : BlockCipherPadding, ProfileInstaller.DiagnosticsCallback, ObjectConstructor, SupportSQLiteOpenHelper.Factory {

    /**
     * Both arguments are ignored and the instance always gets kind 13, which falls into the
     * default branch of every switch below.
     */
    constructor(values: IntArray, animator: ValueAnimator) : this(13)

    private fun discardLog(tag: String, message: String) {
    }

    private fun discardTag(tag: String) {
    }

    private fun initRandomA(random: SecureRandom) {
    }

    private fun initRandomB(random: SecureRandom) {
    }

    override fun init(random: SecureRandom) {
        val current = kind
    }

    /**
     * Writes padding in place from offset to the end of block and returns how many bytes it wrote,
     * block.size minus offset; for an 8-byte block with offset 5 that is 3.
     */
    override fun pad(block: ByteArray, offset: Int): Int {
        return when (kind) {
            15 -> {
                // 0x80 marker followed by zero bytes.
                val added = block.size - offset
                block[offset] = (-128).toByte()
                for (index in offset + 1 until block.size) {
                    block[index] = 0
                }
                added
            }
            else -> {
                // Fill with the inverse of the last data bit.
                val added = block.size - offset
                // With offset 0 the bit comes from the block's current last byte. Example: last
                // data byte 0x04 has its low bit clear, so the tail is filled with 0xFF, while
                // 0x05 would give a 0x00 fill.
                val lastBitClear = if (offset > 0) {
                    (block[offset - 1].toInt() and 1) == 0
                } else {
                    (block[block.size - 1].toInt() and 1) == 0
                }
                val fill = (if (lastBitClear) 255 else 0).toByte()
                var index = offset
                while (index < block.size) {
                    block[index] = fill
                    index++
                }
                added
            }
        }
    }

    @Throws(InvalidCipherTextException::class)
    override fun unpad(block: ByteArray): Int {
        return when (kind) {
            15 -> {
                // Walks back over trailing zeros to the marker; for an 8-byte block ending 0x80,
                // 0, 0 it stops at index 5 and returns 3, marker included.
                var index = block.size - 1
                while (index > 0 && block[index].toInt() == 0) {
                    index--
                }
                if (block[index] != (-128).toByte()) {
                    throw InvalidCipherTextException("pad block corrupted")
                }
                block.size - index
            }
            else -> {
                // Counts the run of bytes equal to the last byte at the end of the block; a block
                // of identical bytes returns its full size, and this branch never throws.
                val last = block[block.size - 1]
                var index = block.size - 1
                while (index > 0 && block[index - 1] == last) {
                    index--
                }
                block.size - index
            }
        }
    }

    override fun onEvent(code: Int, value: Serializable?) {
    }

    /**
     * Kind 3 gives an insertion-ordered set, 4 a list, 5 a thread-safe map that rejects null keys
     * and values, and any other kind an insertion-ordered map.
     */
    override fun newCollection(): Any {
        return when (kind) {
            3 -> LinkedHashSet<Any?>()
            4 -> ArrayList<Any?>()
            5 -> ConcurrentHashMap<Any, Any>()
            else -> LinkedHashMap<Any?, Any?>()
        }
    }

    /**
     * The name cast allows null, but a null callback or context fails its cast before the helper
     * is built.
     */
    override fun createTask(taskParams: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper {
        val name = taskParams.databaseName as String?
        val callback = taskParams.callback as Callback
        val context = taskParams.context as Context
        val inMemory = taskParams.inMemory
        val autoCommit = taskParams.autoCommit
        return DatabaseOpenHelper(context, name, callback, inMemory, autoCommit)
    }

    /**
     * Kind 14 drops debug and info and sends error and warn to android.util.Log; every other kind
     * prints all four to standard output, except error, which goes to standard error.
     */
    fun debug(tag: String, message: String) {
        when (kind) {
            14 -> {
            }
            else -> {
                val line = TextBuilders.concatQuad("D/", tag, ": ", message)
                println(line)
            }
        }
    }

    fun error(tag: String, message: String) {
        when (kind) {
            14 -> Log.e(tag, message)
            else -> System.err.println("E/" + tag + ": " + message)
        }
    }

    fun info(message: String) {
        when (kind) {
            14 -> {
            }
            else -> {
                val line = "I/SoloBed: " + message
                println(line)
            }
        }
    }

    fun warn(tag: String, message: String) {
        when (kind) {
            14 -> Log.w(tag, message)
            else -> {
                val line = TextBuilders.concatQuad("W/", tag, ": ", message)
                println(line)
            }
        }
    }

    companion object {
        // Binary search over newline-separated rules for the entry matching the labels joined by dots.
        @JvmStatic
        fun findDomainRule(bytes: ByteArray, labels: Array<ByteArray>, labelIndex: Int): String? {
            PublicSuffixDatabase.e
            var low = 0
            var high = bytes.size
            while (low < high) {
                // Moves mid back to the newline before the midpoint so start lands on the first
                // byte of a whole entry; reaching -1 makes start 0.
                var mid = (low + high) / 2
                while (mid > -1 && bytes[mid] != '\n'.code.toByte()) {
                    mid--
                }
                val start = mid + 1
                var offset = 1
                // Every entry, the last included, must end with a newline, or this scan runs past
                // the array.
                while (bytes[start + offset] != '\n'.code.toByte()) {
                    offset++
                }
                val end = start + offset
                val entryLength = end - start

                var label = labelIndex
                var expectDot = false
                var labelByte = 0
                var entryByte = 0
                var compare = 0
                // Compares the labels from labelIndex onward, joined by dots, with the entry as
                // unsigned bytes, and stops at the first difference, the entry's end or the last
                // label's end.
                while (true) {
                    val current: Int
                    if (expectDot) {
                        current = '.'.code
                        expectDot = false
                    } else {
                        val labelValue = labels[label][labelByte]
                        EMPTY_BYTE_ARRAY
                        current = labelValue.toInt() and 0xff
                    }
                    val entryValue = bytes[start + entryByte]
                    EMPTY_BYTE_ARRAY
                    compare = current - (entryValue.toInt() and 0xff)
                    if (compare != 0) {
                        break
                    }
                    entryByte++
                    labelByte++
                    if (entryByte == entryLength) {
                        break
                    }
                    if (labels[label].size != labelByte) {
                        continue
                    }
                    if (label == labels.size - 1) {
                        break
                    }
                    label++
                    expectDot = true
                    labelByte = -1
                }

                // A positive difference means the labels sort after this entry, so the search
                // moves above it; a negative one, or labels shorter than a matching entry, moves
                // below mid.
                if (compare >= 0) {
                    if (compare > 0) {
                        low = end + 1
                        continue
                    }
                    // Example: labels co and uk against entry co stop after two bytes, with 0
                    // entry bytes and 2 label bytes left, so the search moves up; against co.uk
                    // both remainders are 0 and the entry is returned.
                    val entryRemaining = entryLength - entryByte
                    var labelsRemaining = labels[label].size - labelByte
                    for (index in label + 1 until labels.size) {
                        labelsRemaining += labels[index].size
                    }
                    if (labelsRemaining >= entryRemaining) {
                        if (labelsRemaining <= entryRemaining) {
                            return String(bytes, start, entryLength, StandardCharsets.UTF_8)
                        }
                        low = end + 1
                        continue
                    }
                }
                high = mid
            }
            return null
        }

        @JvmStatic
        fun toProtocolNames(protocols: List<Protocol>): List<String> {
            // HTTP/1.0 is dropped and the rest become their protocolName strings in the same
            // order.
            return protocols.filter { it != Protocol.HTTP_1_0 }.map { it.protocolName }
        }

        @JvmStatic
        fun encodeProtocols(protocols: List<Protocol>): ByteArray {
            val buffer = Buffer()
            for (protocol in toProtocolNames(protocols)) {
                // Each name is preceded by one byte holding its length, so h2 and http/1.1 encode
                // as 0x02 h2 0x08 http/1.1.
                buffer.writeByte(protocol.length)
                buffer.writeUtf8(protocol)
            }
            return buffer.readByteArray(buffer.size)
        }

        @JvmStatic
        fun createEntry(
            context: Context?,
            destination: NavDestination,
            arguments: Bundle?,
            hostLifecycleState: Lifecycle.State,
            navEntryCallback: NavViewModelStoreProvider?
        ): NavBackStackEntry {
            // Each call gets a new random id, and no saved state is passed.
            val id = UUID.randomUUID().toString()
            return NavBackStackEntry.create(context, destination, arguments, hostLifecycleState, navEntryCallback, id, null)
        }

        @JvmStatic
        fun isDalvikVm(): Boolean {
            return "Dalvik" == System.getProperty("java.vm.name")
        }

        @JvmStatic
        fun wrapBytes(bytes: ByteArray): ByteString {
            ByteString.EMPTY
            val length = bytes.size
            ChallengeSupport.checkOffsetAndLength(bytes.size, 0, length)
            // The bytes are copied, so later writes to the caller's array don't change the
            // returned ByteString.
            return ByteString(bytes.copyOfRange(0, length))
        }

        @JvmStatic
        fun decodeBase64(text: String): ByteString? {
            // Trailing padding and whitespace are ignored.
            var limit = text.length
            // Example: TWE= trims to limit 3, giving outSize 3 * 6 / 8 = 2; inner whitespace still
            // counts toward limit, so the array is trimmed at the end when fewer bytes come out.
            while (limit > 0) {
                val c = text[limit - 1]
                if (c != '=' && c != '\n' && c != '\r' && c != ' ' && c != '\t') {
                    break
                }
                limit--
            }
            val outSize = (limit * 6L / 8L).toInt()
            var out = ByteArray(outSize)
            var outCount = 0
            var inCount = 0
            var word = 0
            for (pos in 0 until limit) {
                val c = text[pos]
                // Both the standard and the URL-safe alphabets are accepted, with - and _ sharing
                // the values of + and /; any other character makes the whole result null.
                val bits = when (c) {
                    in 'A'..'Z' -> c.code - 65
                    in 'a'..'z' -> c.code - 71
                    in '0'..'9' -> c.code + 4
                    '+', '-' -> 62
                    '/', '_' -> 63
                    '\n', '\r', ' ', '\t' -> continue
                    else -> return null
                }
                word = (word shl 6) or bits
                inCount++
                if (inCount % 4 == 0) {
                    out[outCount] = (word shr 16).toByte()
                    out[outCount + 1] = (word shr 8).toByte()
                    out[outCount + 2] = word.toByte()
                    outCount += 3
                }
            }
            when (inCount % 4) {
                // One leftover symbol carries only 6 bits, too few for a byte, so the input is
                // rejected.
                1 -> return null
                2 -> {
                    // Two leftover symbols hold 12 bits; shifting left 12 and then right 16 keeps
                    // their top 8.
                    out[outCount] = ((word shl 12) shr 16).toByte()
                    outCount += 1
                }
                3 -> {
                    // Three leftover symbols hold 18 bits; for TWE, with T=19, W=22 and E=4,
                    // shifting by 6 yields bytes 77 and 97.
                    val shifted = word shl 6
                    out[outCount] = (shifted shr 16).toByte()
                    out[outCount + 1] = (shifted shr 8).toByte()
                    outCount += 2
                }
            }
            if (outCount != outSize) {
                out = out.copyOf(outCount)
            }
            return ByteString(out)
        }

        @JvmStatic
        fun decodeHex(text: String): ByteString {
            // Odd lengths throw IllegalArgumentException, and an empty string yields an empty
            // ByteString.
            require(text.length % 2 == 0) { "Unexpected hex string: $text" }
            val size = text.length / 2
            val bytes = ByteArray(size)
            for (i in 0 until size) {
                val pos = i * 2
                // The first character of each pair supplies the high four bits and the second the
                // low four.
                val high = HexDecoder.digitValue(text[pos]) shl 4
                bytes[i] = (HexDecoder.digitValue(text[pos + 1]) + high).toByte()
            }
            return ByteString(bytes)
        }

        @JvmStatic
        fun encodeUtf8(text: String): ByteString {
            val bytes = text.toByteArray(Charsets.UTF_8)
            val byteString = ByteString(bytes)
            byteString.utf8 = text
            return byteString
        }
    }
}
