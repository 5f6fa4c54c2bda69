/*
 * Wraps one delegate object, chosen by the constructor and tagged with an integer type code, and
 * offers several groups of operations that each cast the delegate to the one type they need. The
 * groups are Room catalog and bundle installs, per-user segment exposure bookkeeping, a flow of
 * table version counters, cycle-phase sine modulation, a Kaiser-windowed fractional delay,
 * DER-style tag and length encoding onto an OutputStream, and ContentInfo accessors. A method
 * works only on an instance built with the matching delegate; any other delegate fails the cast
 * and throws. The encoding writers call downward from field to tag to length to raw bytes, and the
 * companion size helpers return the byte counts those writers produce.
 */
package bundle

import android.content.ClipData
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.view.ContentInfo
import android.view.MenuItem

import androidx.appcompat.widget.ActionMenuView
import androidx.room.withTransaction

import app.exposure2.CommitResult
import app.exposure2.SegmentExposureRecord
import app.journey3.VbmConfig

import com.velroren.sdk.android.data.db.BundleInstallEntity
import com.velroren.sdk.android.data.db.CatalogDatabase
import com.velroren.sdk.android.data.db.SegmentExposureDao
import com.velroren.sdk.android.data.db.SegmentExposureEntity

import errors.BundleException

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Collections

import javax.crypto.spec.SecretKeySpec

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.sin
import kotlin.math.sqrt

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * type records which delegate is held: 0 CatalogDatabase, 2 SegmentExposureDao, 7 Kaiser tap
 * table, 8 VbmConfig, 12 empty string set, 17 ContentInfo, 18 version StateFlow. Only toString
 * reads it.
 */
class MultiTypeAdapter {
    var type: Int
    var delegate: Any?

    constructor(marker: Char, type: Int) {
        this.type = type
        this.delegate = null
    }
    constructor(delegate: Any?, type: Int) {
        this.type = type
        this.delegate = delegate
    }
    constructor(dao: SegmentExposureDao) : this(dao, 2)
    constructor(config: VbmConfig) : this(config, 8)
    constructor(delegate: CatalogDatabase) : this(delegate, 0)
    /**
     * The Byte marker only keeps this overload apart from (delegate, type) and is not stored.
     */
    constructor(type: Int, marker: Byte) {
        this.type = type
        // Only types 7, 8 and 12 build a delegate here, and any other type leaves it null.
        this.delegate = when (type) {
            7 -> {
                // Windowed-sinc taps (Kaiser window, beta 6) for 128 fractional phases of 8 taps each
                val kaiserTable = Array(128) { subPhase ->
                    FloatArray(8) { j ->
                        val n = 7.0
                        // Tap j sits at offset j - 3 minus the sub-phase fraction, so the 8 taps
                        // straddle the delay point. At phase 0, tap 3 lands exactly on zero,
                        // where sinc is 1.
                        val idx = j.toDouble() - (n - 1.0) / 2.0 - subPhase.toDouble() / 128.0
                        // At idx 0 the sinc formula would divide zero by zero, so values within
                        // 1e-6 of zero take the limit 1.
                        val sinc = if (abs(idx) < 1e-6) 1.0 else {
                            val a = PI * idx
                            sin(a) / a
                        }
                        // t is idx over half the 8-tap length, so the window peaks at the delay
                        // point and never reaches beyond -1 or 1 across the taps.
                        val t = idx / ((n + 1.0) / 2.0)
                        val beta = 6.0
                        // Dividing by I0(beta) makes the window 1 at t = 0, and at t = ±1 it falls
                        // to I0(0)/I0(6).
                        val window = besselI0(beta * sqrt(1.0 - t * t)) / besselI0(beta)
                        (sinc * window).toFloat()
                    }
                }
                // Row 0 is close to a unit impulse at tap 3, since every other tap of that row
                // sits on a whole-number zero of sinc.
                kaiserTable
            }
            8 -> {
                VbmConfig()
            }
            12 -> {
                emptySet<String>()
            }
            else -> {
                null
            }
        }
    }
    constructor(delegate: ContentInfo) : this(delegate, 17)

    val database: CatalogDatabase get() = delegate as CatalogDatabase
    /**
     * Starts one counter at 0 for each table index from 0 until size.
     */
    constructor(size: Int) {
        this.type = 18
        this.delegate = MutableStateFlow(IntArray(size))
    }


    /**
     * Duplicate ids returned by the DAO collapse into one set entry.
     */
    suspend fun loadHeardSegments(userId: String): Set<String> {
        val dao = delegate as SegmentExposureDao
        val list = dao.getHeardSegmentIds(userId)
        return list.toSet()
    }

    fun incrementVersions(tableIds: Set<Int>) {
        if (tableIds.isEmpty()) {
            return
        }
        val flow = this.delegate as MutableStateFlow<IntArray>
        while (true) {
            val currentValue = flow.value
            val length = currentValue.size
            val intArray2 = IntArray(length)
            var j = 0
            while (j < length) {
                // Ids outside 0 until size never match and are ignored; e.g. {1, 9} on [4, 4, 4]
                // gives [4, 5, 4].
                intArray2[j] = if (tableIds.contains(j)) currentValue[j] + 1 else currentValue[j]
                j++
            }
            // Each attempt builds a fresh array. If another caller swapped the value in between,
            // compareAndSet fails and the loop recomputes from the newer array, so no increment is
            // lost.
            if (flow.compareAndSet(currentValue, intArray2)) {
                break
            }
        }
    }

    /**
     * Fraction of the macro cycle elapsed at position, because the /1000 on both sides cancels;
     * e.g. period 4000 and position 10000 give 2000 / 4000 = 0.5. Kotlin's % keeps the sign of
     * position, so a negative position gives a negative fraction.
     */
    fun phaseWithin(position: Float): Float {
        val superPeriod = (delegate as VbmConfig).macroCycleMs
        return ((position % superPeriod) / 1000f) / (superPeriod / 1000f)
    }

    /**
     * Dispatches on the manifest's bundleType to a registered handler, which receives this
     * adapter. An unknown type throws BundleException before anything is written.
     */
    suspend fun installBundle(manifest: BundleManifest) {
        val bundleType = manifest.bundleType
        val handler = BundleHandlers.handlersByType[bundleType]
            ?: throw BundleException("Unsupported bundle type: " + bundleType, 0)
        handler.persist(manifest, this)
    }

    suspend fun upsertBundleInstall(manifest: BundleManifest) = upsertBundleInstall(this, manifest)

    /**
     * Runs SeedCatalogPartOne inside one Room transaction, so if it throws, its writes roll back
     * together; this inside the block is still the adapter.
     */
    suspend fun runInTransaction(manifest: BundleManifest) {
        (delegate as CatalogDatabase).withTransaction {
            SeedCatalogPartOne(manifest, this)()
        }
    }

    /**
     * Same calculation as phaseWithin, over mesoCycleMs.
     */
    fun fractionB(position: Float): Float {
        val period = (delegate as VbmConfig).mesoCycleMs
        return ((position % period) / 1000f) / (period / 1000f)
    }

    /**
     * Same calculation as phaseWithin, over microCycleMs.
     */
    fun fractionA(position: Float): Float {
        val period = (delegate as VbmConfig).microCycleMs
        return ((position % period) / 1000f) / (period / 1000f)
    }

    suspend fun upsertExposures(
        userId: String,
        records: ArrayList<SegmentExposureRecord>,
        nowMillis: Long,
    ): CommitResult {
        val dao = (this.delegate as SegmentExposureDao)
        // An empty batch returns before any DAO query or write.
        if (records.isEmpty()) {
            return CommitResult(0, 0)
        }
        // Reads all of the user's stored exposures once and resolves every record against this
        // in-memory map, instead of one query per record.
        val existing = dao.getByUser(userId)
        val map = existing.associateBy { it.segmentId }.toMutableMap()
        var firstTimeCount = 0
        var replayedCount = 0
        val newEntities = ArrayList<SegmentExposureEntity>(records.size)
        for (rec in records){
            // The lookup also sees entities built earlier in this loop, so a segment id repeated
            // within records counts as first-time once and each later copy adds to playCount.
            val  prior = map[rec.segmentId]
            val  entity = if (prior == null) {
                firstTimeCount++
                SegmentExposureEntity(userId, rec.segmentId, rec.voice, nowMillis, 1, nowMillis)
            } else {
                replayedCount++
                prior.copy(lastPlayedAt = nowMillis, playCount =  prior.playCount + 1)
                }
            newEntities.add(entity)
            map[rec.segmentId] = entity

        }
        // New and updated rows are written together in one upsertAll call after the loop.
        dao.upsertAll(newEntities)

            // Cap check — prune oldest if needed
        val totalCount = existing.size + firstTimeCount
            if (totalCount > 60_000) {
                dao.pruneToMostRecent(userId, 60_000)
            }

            return CommitResult(firstTimeCount, replayedCount)

    }

    /**
     * OutputStream.write(int) writes only the low 8 bits of value.
     */
    open fun writeRawByte(value: Int) {
        (delegate as OutputStream).write(value)
    }

    fun writeRawBytes(bytes: ByteArray, offset: Int, length: Int) {
        (delegate as OutputStream).write(bytes, offset, length)
    }

    // Writes a DER length: one byte below 128, otherwise 0x80 | count followed by the big-endian bytes
    open fun writeVarint32(value: Int) {
        if (value < 128) {
            writeRawByte(value)
            return
        }
        // Bytes fill data from the end backwards: for 300 (0x12C), data[4] = 0x2C and data[3] =
        // 0x01, then data[2] = 0x82, and the three bytes 82 01 2C are written from index 2.
        var remaining = value
        val data = ByteArray(5)
        var index = 5
        while (true) {
            val next = index - 1
            data[next] = (remaining and 255).toByte()
            remaining = remaining ushr 8
            if (remaining == 0) {
                index -= 2
                // 5 - next is the count of length bytes, and since the infix or binds looser than
                // subtraction this is (5 - next) or 128.
                data[index] = (5 - next or 128).toByte()
                writeRawBytes(data, index, 6 - next)
                return
            }
            index = next
        }
    }

    /**
     * Writes the optional one-byte number, then the array's length in the DER form of
     * writeVarint32, then the bytes themselves.
     */
    open fun writeBytesField(
        number: Int,
        inOneof: Boolean,
        value: ByteArray,
    ) {
        writeTagIf(number, inOneof)
        writeVarint32(value!!.size)
        writeRawBytes(value, 0, value.size)
    }


    /**
     * Tags below 31 fit in one byte with flags. Larger tags write flags or 0x1F and then base-128
     * digits with 0x80 on all but the last; e.g. 200 gives flags|0x1F, 0x81, 0x48.
     */
    fun writeTag(flags: Int, tagNumber: Int) {
        if (tagNumber < 31) {
            writeRawByte(flags or tagNumber)
        } else {
            var remaining = tagNumber
            val data = ByteArray(6)
            var index = 5
            data[5] = (remaining and 0x7f).toByte()
            while (remaining > 127) {
                remaining = remaining ushr 7
                index--
                data[index] = (remaining and 0x7f or 0x80).toByte()
            }
            index--
            data[index] = (flags or 0x1f).toByte()
            writeRawBytes(data, index, 6 - index)
        }
    }

    /**
     * The number is written as a single raw byte, and only when inOneof is true.
     */
    fun writeTagIf(
        number: Int,
        inOneof: Boolean,
    ) {
        if (inOneof) {
            writeRawByte(number)
        }
    }

    companion object {
        /**
         * Matches the byte count writeVarint32 emits: 1 below 128, otherwise one count byte plus
         * one per value byte; e.g. 300 gives 3.
         */
        fun varintSizeOf(bytes: Int): Int {
            if (bytes < 128) {
                return 1
            }
            var remaining = bytes
            var size = 2
            while (true) {
                remaining = remaining ushr 8
                if (remaining == 0) {
                    return size
                }
                size++
            }
        }

        /**
         * Adds an optional tag byte, the length bytes and the payload; e.g. 300 bytes with the
         * flag gives 1 + 3 + 300 = 304.
         */
        fun sizeWithLength(payloadSize: Int, forTwoIntOrLong: Boolean): Int {
            val field = if (forTwoIntOrLong) 1/** tag byte **/  else 0
            val length = varintSizeOf(payloadSize)
            return length + field + payloadSize
        }
        /**
         * Matches writeTag's output length: 1 below 31, 2 for 31 to 127, and 3 for 200.
         */
        fun fieldTagSize(number: Int): Int {
            if (number < 31) {
                return 1
            }
            var remaining = number
            var size = 2
            while (true) {
                remaining = remaining ushr 7
                if (remaining == 0) {
                    return size
                }
                size++
            }
        }
        /**
         * Stores the manifest as an INSTALLED row that carries the segments archive hash.
         */
        suspend fun upsertBundleInstall(m: MultiTypeAdapter, s: BundleManifest) {
            // installedAt and updatedAt share this one timestamp.
            val currentTime = System.currentTimeMillis()
            val bundleDao = (m.delegate as CatalogDatabase).bundleInstallDao()
            bundleDao.upsert(
                BundleInstallEntity(
                    bundleId = s.bundleId,
                    bundleType = s.bundleType,
                    displayName = s.displayName,
                    schemaVersion = s.schemaVersion,
                    status = "INSTALLED",
                    installedAt = currentTime,
                    updatedAt = currentTime,
                    installedSegmentsArchiveSha256 = s.assets.segmentsArchiveSha256,
                ),
            )
        }
        /**
         * Sums the power series of ((x/2)^k / k!)^2, building each term from the last by
         * multiplying by (halfX/k)^2. It stops after 50 terms or once a term is below 1e-12 of the
         * sum; x = 0 returns 1.
         */
        fun besselI0(x: Double): Double {
            var sum = 1.0
            var term = 1.0
            val halfX = x / 2.0
            for (k in 1..50) {
                val ratio = halfX / k
                term = term * ratio * ratio
                sum += term
                if (term < 1e-12 * sum) break
            }
            return sum
        }

        /**
         * Weights are all 1 and the micro, meso and macro amplitudes are 1.5, 2 and 3, so the
         * result stays within -6.5 to 6.5.
         */
        fun windowedSample(m: MultiTypeAdapter, f: Float) =
            m.weightedSineSum(f,
                1f, 1f, 1f,
                1.5f, 2f, 3f )

        /**
         * Prepends a 4-byte big-endian length; e.g. a 3-byte array becomes 00 00 00 03 followed by
         * it, and null gives just four zero bytes.
         */
        fun lengthPrefixed(result: ByteArray?): ByteArray {
            val data = result ?: ByteArray(0)
            val size = data.size

            return org.bouncycastle.util.Arrays.concatenate(org.bouncycastle.util.Pack.intToBigEndian(size), data)
        }

    }

    fun applyFractionalDelay(delay: Float, input: FloatArray, output: FloatArray) {
        if (input.size != output.size) {
            throw IllegalArgumentException("Input and output buffers must be same size")
        }
        // Delays below 0.001, negative ones included, copy input unchanged.
        if (delay < 0.001f) {
            input.copyInto(output)
            return
        }
        val whole = delay.toInt()
        // The fraction picks one of 128 tap rows; e.g. delay 2.25 gives whole 2 and phase 32. The
        // coerceIn keeps float rounding inside the table.
        val phase = ((delay - whole) * 128).toInt().coerceIn(0, 127)
        val taps = (this.delegate as Array<FloatArray>)[phase]
        val length = output.size
        for (i in 0 until length) {
            var sum = 0.0
            for (j in 0 until 8) {
                // With whole 2, output[i] reads input[i-1] through input[i+6], and samples past
                // either end count as zero.
                val index = i + whole + j - 3
                sum += (if (index >= 0 && index < input.size) input[index].toDouble() else 0.0) * taps[j]
            }
            output[i] = sum.toFloat()
        }
    }

    /**
     * Turns each cycle fraction into radians with 6.2831855f (2π) and sums the three sines, each
     * scaled by its amplitude and weight.
     */
    fun weightedSineSum(
        position: Float,
        weightA: Float,
        weightB: Float,
        weightPhase: Float,
        amplitudeA: Float,
        amplitudeB: Float,
        amplitudePhase: Float,
    ): Float {
        val phaseA = fractionA(position) * 6.2831855f
        val phaseB = fractionB(position) * 6.2831855f
        val phaseC = phaseWithin(position) * 6.2831855f
        return sin(phaseA) * amplitudeA * weightA +
            sin(phaseB) * amplitudeB * weightB +
            sin(phaseC) * amplitudePhase * weightPhase
    }

    /**
     * Only a type 17 instance shows its ContentInfo, and other types use the default Object
     * string.
     */
    override fun toString(): String = when (type) {
        17 -> "ContentInfoCompat{${delegate as ContentInfo}}"
        else -> super.toString()
    }

    /**
     * Returns the wrapped ContentInfo's flags.
     */
    fun c(): Int = (delegate as ContentInfo)!!.flags

    fun i(): ContentInfo = delegate as ContentInfo

    /**
     * Returns the ClipData held by the wrapped ContentInfo.
     */
    fun getClip(): ClipData = (delegate as ContentInfo)!!.clip
        /**
         * Returns the wrapped ContentInfo's source value.
         */
        fun l(): Int = (delegate as ContentInfo)!!.source
    }
