/*
 * Supplies the GF(256) arithmetic, block-table lookup, pattern drawing, masking and EC computation
 * that QrEncoder calls while building a symbol, plus a renderer that paints a finished QrMatrix
 * onto a Bitmap. Every drawing helper writes through setModule, which sets a module and also marks
 * it in the isFunction grid. applyMask and data placement read that grid, so patterns must be
 * drawn before either runs. The log and exp tables are filled once in the object initializer and
 * are read by gfMultiply.
 */
package app.zendavan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import app.model.QrMatrix
import kotlin.jvm.internal.Ref.IntRef
import kotlin.math.abs
import kotlin.math.max

/**
 * QR code helpers: GF(256) arithmetic, error correction block table,
 * function patterns, masking, and rendering a [QrMatrix] into an Android [Bitmap].
 */
object QrUtils {

    // GF(256) exponent table (doubled so sums of logs need no modulo)
    @JvmField
    val EXP_TABLE = IntArray(512)

    // GF(256) logarithm table
    @JvmField
    val LOG_TABLE = IntArray(256)

    /**
     * Walks the powers of 2 in GF(256), reducing by 0x11D whenever bit 8 is set, so EXP_TABLE[i] =
     * 2^i and LOG_TABLE inverts it for all 255 nonzero values. LOG_TABLE[0] is never set, which is
     * why gfMultiply checks for zero.
     */
    init {
        var x = 1
        for (i in 0 until 255) {
            EXP_TABLE[i] = x
            LOG_TABLE[x] = i
            x = x shl 1
            if ((x and 0x100) != 0) x = x xor 0x11D
        }
        // Repeating the cycle covers log sums up to 254 + 254 = 508 without a modulo.
        for (i in 255 until 512) EXP_TABLE[i] = EXP_TABLE[i - 255]
    }

    // Per version and ECC level: EC bytes per block, group 1 blocks, group 1 data bytes,
    // group 2 blocks, group 2 data bytes
    @JvmField
    val EC_BLOCKS = arrayOf(
        arrayOf(intArrayOf(7, 1, 19, 0, 0), intArrayOf(10, 1, 16, 0, 0), intArrayOf(13, 1, 13, 0, 0), intArrayOf(17, 1, 9, 0, 0)),
        arrayOf(intArrayOf(10, 1, 34, 0, 0), intArrayOf(16, 1, 28, 0, 0), intArrayOf(22, 1, 22, 0, 0), intArrayOf(28, 1, 16, 0, 0)),
        arrayOf(intArrayOf(15, 1, 55, 0, 0), intArrayOf(26, 1, 44, 0, 0), intArrayOf(18, 2, 17, 0, 0), intArrayOf(22, 2, 13, 0, 0)),
        arrayOf(intArrayOf(20, 1, 80, 0, 0), intArrayOf(18, 2, 32, 0, 0), intArrayOf(26, 2, 24, 0, 0), intArrayOf(16, 4, 9, 0, 0)),
        arrayOf(intArrayOf(26, 1, 108, 0, 0), intArrayOf(24, 2, 43, 0, 0), intArrayOf(18, 2, 15, 2, 16), intArrayOf(22, 2, 11, 2, 12)),
        arrayOf(intArrayOf(18, 2, 68, 0, 0), intArrayOf(16, 4, 27, 0, 0), intArrayOf(24, 4, 19, 0, 0), intArrayOf(28, 4, 15, 0, 0)),
        arrayOf(intArrayOf(20, 2, 78, 0, 0), intArrayOf(18, 4, 31, 0, 0), intArrayOf(18, 2, 14, 4, 15), intArrayOf(26, 4, 13, 1, 14)),
        arrayOf(intArrayOf(24, 2, 97, 0, 0), intArrayOf(22, 2, 38, 2, 39), intArrayOf(22, 4, 18, 2, 19), intArrayOf(26, 4, 14, 2, 15)),
        arrayOf(intArrayOf(30, 2, 116, 0, 0), intArrayOf(22, 3, 36, 2, 37), intArrayOf(20, 4, 16, 4, 17), intArrayOf(24, 4, 12, 4, 13)),
        arrayOf(intArrayOf(18, 2, 68, 2, 69), intArrayOf(26, 4, 43, 1, 44), intArrayOf(24, 6, 19, 2, 20), intArrayOf(28, 6, 15, 2, 16))
    )

    // Alignment pattern centre coordinates per version
    @JvmField
    val ALIGNMENT_POSITIONS = arrayOf(
        intArrayOf(),
        intArrayOf(6, 18),
        intArrayOf(6, 22),
        intArrayOf(6, 26),
        intArrayOf(6, 30),
        intArrayOf(6, 34),
        intArrayOf(6, 22, 38),
        intArrayOf(6, 24, 42),
        intArrayOf(6, 26, 46),
        intArrayOf(6, 28, 50)
    )

    fun getEcBlockInfo(version: Int, ecc: ErrorCorrectionLevel): EcBlockInfo {
        // Selects the row by 1-based version and ecc.index, then maps the five columns onto flags,
        // targetWidth, targetHeight, width and height in that order. A version outside 1..10
        // throws from the array access.
        val row = EC_BLOCKS[version - 1][ecc.index]
        val info = EcBlockInfo()
        info.flags = row[0]
        info.targetWidth = row[1]
        info.targetHeight = row[2]
        info.width = row[3]
        info.height = row[4]
        return info
    }

    /** XORs every non-function module with the given mask pattern. */
    fun applyMask(size: Int, isFunction: Array<BooleanArray>, modules: Array<BooleanArray>, mask: Int) {
        for (y in 0 until size) {
            for (x in 0 until size) {
                if (isFunction[y][x]) continue
                // Mask 5 inverts only where x*y is a multiple of 6, since both remainders must be
                // zero. Any mask number outside 0..7 leaves the grid unchanged.
                val invert = when (mask) {
                    0 -> (x + y) % 2 == 0
                    1 -> y % 2 == 0
                    2 -> x % 3 == 0
                    3 -> (x + y) % 3 == 0
                    4 -> (y / 2 + x / 3) % 2 == 0
                    5 -> x * y % 3 + x * y % 2 == 0
                    6 -> (x * y % 3 + x * y % 2) % 2 == 0
                    7 -> (x * y % 3 + (x + y) % 2) % 2 == 0
                    else -> false
                }
                if (invert) modules[y][x] = !modules[y][x]
            }
        }
    }

    /** Draws both copies of the BCH-protected format bits and the dark module. */
    fun drawFormatInfo(
        ecc: ErrorCorrectionLevel, size: Int, modules: Array<BooleanArray>,
        isFunction: Array<BooleanArray>, mask: Int
    ) {
        // Packs the level's format bits above the 3-bit mask and appends a 10-bit BCH remainder
        // with generator 1335 (0x537). The resulting 15 bits are then XORed with 0x5412.
        val data = (ecc.formatBits shl 3) or mask
        var rem = data
        for (i in 0 until 10) rem = ((rem ushr 9) * 1335) xor (rem shl 1)
        val bits = ((data shl 10) or rem) xor 0x5412

        // In the first copy, bits 0 to 7 run down column 8 from row 0, skipping the timing module
        // at row 6. Bits 8 to 14 run along row 8 toward column 0, skipping column 6.
        for (i in 0 until 6) setModule(modules, isFunction, 8, i, getBit(bits, i))
        setModule(modules, isFunction, 8, 7, getBit(bits, 6))
        setModule(modules, isFunction, 8, 8, getBit(bits, 7))
        setModule(modules, isFunction, 7, 8, getBit(bits, 8))
        for (i in 9 until 15) setModule(modules, isFunction, 14 - i, 8, getBit(bits, i))

        // In the second copy, bits 0 to 7 run along row 8 leftward from the right edge. Bits 8 to
        // 14 run down column 8 in the bottom seven rows.
        for (i in 0 until 8) setModule(modules, isFunction, size - 1 - i, 8, getBit(bits, i))
        for (i in 8 until 15) setModule(modules, isFunction, 8, size - 15 + i, getBit(bits, i))
        // Dark module
        setModule(modules, isFunction, 8, size - 8, true)
    }

    /**
     * Reads bit i, counting from the least significant bit.
     */
    fun getBit(x: Int, i: Int): Boolean = ((x ushr i) and 1) != 0

    /** Draws a finder pattern with its separator, centred at (cx, cy). */
    fun drawFinderPattern(size: Int, modules: Array<BooleanArray>, isFunction: Array<BooleanArray>, cx: Int, cy: Int) {
        // Covers a 9×9 square by Chebyshev distance: 0, 1 and 3 are dark, 2 and 4 are light. That
        // gives a 3×3 core, a light ring, a dark ring and a light separator. Cells outside the
        // grid are skipped, which trims the separator at the edges.
        for (dy in -4..4) {
            for (dx in -4..4) {
                val x = cx + dx; val y = cy + dy
                if (x in 0 until size && y in 0 until size) {
                    val dist = max(abs(dx), abs(dy))
                    setModule(modules, isFunction, x, y, dist != 2 && dist != 4)
                }
            }
        }
    }

    /**
     * Takes (x, y) but indexes [y][x]. Every call also marks the module as function, so anything
     * drawn this way is left out of masking and data placement.
     */
    fun setModule(modules: Array<BooleanArray>, isFunction: Array<BooleanArray>, x: Int, y: Int, v: Boolean) {
        modules[y][x] = v
        isFunction[y][x] = true
    }

    /** Splits [blockCount] blocks of [blockLen] data codewords off [ints] and computes their EC codewords. */
    fun computeEcBlocks(
        ints: IntArray, offset: IntRef, list: ArrayList<CodewordBlock>, ecPoly: IntArray,
        blockCount: Int, blockLen: Int
    ) {
        for (i in 0 until blockCount) {
            // Reads blockLen codewords at the offset and advances it. copyOfRange throws if the
            // table asks for more bytes than ints holds.
            val blockData = ints.copyOfRange(offset.element, offset.element + blockLen)
            offset.element += blockLen
            val ecData = IntArray(ecPoly.size)
            for (d in blockData) {
                // Divides the data by ecPoly one byte at a time. Each byte is added to the top
                // remainder coefficient, the remainder shifts up one place, and the divisor scaled
                // by that lead is added back. After all bytes, ecData holds the EC codewords.
                var lead = d xor ecData[0]
                for (i in 0 until ecData.size - 1) ecData[i] = ecData[i + 1]
                ecData[ecData.size - 1] = 0
                for (i in ecData.indices) {
                    ecData[i] = ecData[i] xor gfMultiply(ecPoly[i], lead)
                }
            }
            list.add(CodewordBlock(blockData, ecData))
        }
    }

    fun gfMultiply(x: Int, y: Int): Int {
        if (x != 0 && y != 0) {
            // Multiplies by adding logs, with the doubled EXP_TABLE covering the summed index. If
            // either factor is zero, the result is zero.
            return EXP_TABLE[LOG_TABLE[x] + LOG_TABLE[y]]
        }
        return 0
    }

    // ── Renderer ───────────────────────────────────────────────────────────────

    fun toBitmap(moduleSizePx: Int, matrix: QrMatrix): Bitmap {
        val size = matrix.size
        // 3-module quiet zone on each side
        val totalSize = (6 + size) * moduleSizePx
        val bmp = Bitmap.createBitmap(totalSize, totalSize, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        canvas.drawColor(Color.WHITE)
        val paint = Paint().apply {
            color = Color.BLACK
            style = Paint.Style.FILL
        }
        for (y in 0 until size) {
            for (x in 0 until size) {
                // Only dark modules are painted over the white fill, each shifted by the 3-module
                // quiet zone.
                if (matrix.modules[y][x]) {
                    val px = (x + 3) * moduleSizePx.toFloat()
                    val py = (y + 3) * moduleSizePx.toFloat()
                    canvas.drawRect(
                        px, py,
                        px + moduleSizePx, py + moduleSizePx,
                        paint
                    )
                }
            }
        }
        return bmp
    }
}
