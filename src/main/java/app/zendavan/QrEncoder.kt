/*
 * Turns a string into a QR module grid by trying versions 1 through 10 in order and building the
 * first one whose data capacity holds the UTF-8 bytes. For that version it builds the padded bit
 * stream, splits it into blocks with QrUtils.computeEcBlocks using a divisor polynomial built
 * here, and interleaves the data and EC codewords. It then draws the function patterns, zigzags
 * the codewords into the free modules, and scores all eight masks to keep the one with the lowest
 * penalty. Function patterns and the reserved format area must be drawn before data placement,
 * because placement relies on the isFunction grid to skip them. If no version fits, an
 * IllegalArgumentException is thrown.
 */
package app.zendavan

import app.model.QrMatrix
import kotlin.jvm.internal.Ref.IntRef
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

/**
 * Pure Kotlin QR code encoder. No external dependencies.
 *
 * Supports versions 1 to 10 (the smallest version that fits is chosen), ECC level M, byte mode.
 * Max capacity: 213 bytes at version 10.
 *
 * Algorithm:
 * 1. Encode data in byte mode
 * 2. Add Reed-Solomon error correction (GF(256))
 * 3. Place data bits in the matrix (with alignment patterns)
 * 4. Apply best mask pattern (scored by penalty rules)
 * 5. Return boolean matrix
 */
object QrEncoder {

    /**
     * Always uses level M and returns on the first version that fits, so the smallest fitting
     * version wins.
     */
    fun encode(data: String): QrMatrix {
        val ecc = ErrorCorrectionLevel.M

        // Step 1: Byte mode encoding
        val dataBytes = data.toByteArray(Charsets.UTF_8)
        for (version in 1 until 11) {
            // The header is the 4-bit mode indicator plus the length field, which is 8 bits up to
            // version 9 and 16 at version 10. This must match countBits below, or the fit check
            // would disagree with the stream actually built.
            val headerBits = 4 + (if (version <= 9) 8 else 16) // mode + count
            val totalBits = dataBytes.size * 8 + headerBits
            val capacityBlock = QrUtils.getEcBlockInfo(version, ecc)
            // Total data codewords is width blocks of height bytes plus targetWidth blocks of
            // targetHeight bytes, following the getEcBlockInfo mapping. For version 1 the M row
            // gives 1×16 = 16 bytes = 128 bits, so with the 12 header bits at most 14 input bytes
            // fit. At version 10 it gives 4×43 + 44 = 216 bytes, which leaves room for 213.
            val maxDataBytes = capacityBlock.width * capacityBlock.height +
                    capacityBlock.targetWidth * capacityBlock.targetHeight
            // Try the next version if the data does not fit
            if (totalBits > maxDataBytes * 8) continue

            // Looks up the same row again, so these values equal those in capacityBlock.
            val block = QrUtils.getEcBlockInfo(version, ecc)
            val totalDataBytes = block.width * block.height + block.targetWidth * block.targetHeight
            val maxDataBits = totalDataBytes * 8

            // Build bit stream
            // Mode indicator (byte mode = 0100)
            val bits = mutableListOf<Boolean>()
            // Appends the low count bits of value, most significant first, to the shared bits
            // list.
            fun addBits(value: Int, count: Int) {
                for (i in count - 1 downTo 0) {
                    bits.add((value shr i) and 1 == 1)
                }
            }

            addBits(0b0100, 4) // byte mode
            val countBits = if (version <= 9) 8 else 16
            // The length counts UTF-8 bytes, not characters. Version 9 holds 3×36 + 2×37 = 182
            // bytes, so the 8-bit field cannot overflow for any version that passes the fit check.
            addBits(dataBytes.size, countBits)
            for (b in dataBytes) addBits(b.toInt() and 0xFF, 8)

            // Terminator
            val remaining = maxDataBits - bits.size
            // The terminator is up to four zero bits, fewer when the stream is within four bits of
            // capacity. remaining is never negative because the fit check passed.
            addBits(0, min(4, remaining))

            // Pad to byte boundary
            while (bits.size % 8 != 0) addBits(0, 1)

            // Pad bytes
            val padBytes = listOf(0xEC, 0x11)
            var padIdx = 0
            // Fills with alternating 0xEC and 0x11 bytes. Since maxDataBits is a multiple of 8 and
            // the stream is already byte-aligned, the loop stops exactly at capacity.
            while (bits.size < maxDataBits) {
                addBits(padBytes[padIdx % 2], 8)
                padIdx++
            }

            // Convert to bytes
            val dataBytesArr = IntArray(bits.size / 8)
            // Packs bits most significant first: bit i goes into byte i/8 at position 7 - i%8, so
            // the first stream bit becomes 0x80 of byte 0.
            for (i in bits.indices) {
                if (bits[i]) dataBytesArr[i / 8] = dataBytesArr[i / 8] or (1 shl (7 - i % 8))
            }

            // Step 2: Reed-Solomon error correction
            val ecBytesPerBlock = block.flags
            // Builds the divisor of degree flags by multiplying in one factor per power of 2, from
            // 2^0 to 2^(flags-1). The leading coefficient 1 is implicit, so the array holds only
            // the lower coefficients, highest first, and starts as the constant 1 in the last
            // slot.
            val ecPolynomial = IntArray(ecBytesPerBlock)
            ecPolynomial[ecBytesPerBlock - 1] = 1
            var ecRoot = 1
            for (i in 0 until ecBytesPerBlock) {
                for (j in 0 until ecBytesPerBlock) {
                    // Multiplies each coefficient by the current root and adds the next one. Going
                    // j upward works because slot j+1 is read before it is updated.
                    ecPolynomial[j] = QrUtils.gfMultiply(ecPolynomial[j], ecRoot)
                    if (j + 1 < ecBytesPerBlock) ecPolynomial[j] = ecPolynomial[j] xor ecPolynomial[j + 1]
                }
                ecRoot = QrUtils.gfMultiply(ecRoot, 2)
            }

            // Split into blocks
            val dataBlocks = ArrayList<CodewordBlock>(block.targetWidth + block.width)
            // The shared offset lets the second call continue where the first stopped. Blocks of
            // the targetWidth group (targetHeight bytes each) take the first bytes and the width
            // group takes the rest, so swapping the calls would change block order and the byte
            // split.
            val offset = IntRef()
            QrUtils.computeEcBlocks(dataBytesArr, offset, dataBlocks, ecPolynomial, block.targetWidth, block.targetHeight)
            QrUtils.computeEcBlocks(dataBytesArr, offset, dataBlocks, ecPolynomial, block.width, block.height)

            // Interleave
            val finalBits = ArrayList<Int>((block.targetWidth + block.width) * ecBytesPerBlock + totalDataBytes)
            // Takes the i-th data codeword of every block in block order, skipping shorter blocks
            // once they run out. With blocks of 15 and 16 bytes, index 15 draws only from the
            // longer blocks. All EC codewords follow, interleaved the same way, since every block
            // has flags of them.
            val maxDataBlock = maxOf(block.targetHeight, block.height)
            for (i in 0 until maxDataBlock) {
                for (db in dataBlocks) {
                    if (i < db.dataCodewords.size) finalBits.add(db.dataCodewords[i])
                }
            }
            for (i in 0 until ecBytesPerBlock) {
                for (db in dataBlocks) finalBits.add(db.ecCodewords[i])
            }
            val codewords = finalBits.toIntArray()

            // Step 3: Place in matrix
            val size = version * 4 + 17
            val modules = Array(size) { BooleanArray(size) }
            val isFunction = Array(size) { BooleanArray(size) }

            // Timing patterns
            for (i in 0 until size) {
                // The timing lines run the full side along row and column 6. The finder patterns
                // drawn next overwrite their ends, so this order matters.
                QrUtils.setModule(modules, isFunction, 6, i, i % 2 == 0)
                QrUtils.setModule(modules, isFunction, i, 6, i % 2 == 0)
            }

            // Finder patterns
            QrUtils.drawFinderPattern(size, modules, isFunction, 3, 3)
            // Centres lie 3 modules in from each corner except the bottom-right. drawFinderPattern
            // clips the separator at the grid edges.
            QrUtils.drawFinderPattern(size, modules, isFunction, size - 7 + 3, 3)
            QrUtils.drawFinderPattern(size, modules, isFunction, 3, size - 7 + 3)

            // Alignment patterns from the ALIGNMENT_POSITIONS table
            val alignPos = QrUtils.ALIGNMENT_POSITIONS[version - 1]
            // Every pair of table coordinates gets a pattern except the three pairs at finder
            // corners. Version 1 has an empty table and gets none.
            for (i in alignPos.indices) {
                for (j in alignPos.indices) {
                    if ((i == 0 && j == 0) || (i == 0 && j == alignPos.size - 1) || (i == alignPos.size - 1 && j == 0))
                        continue // skip finder areas
                    val px = alignPos[i]; val py = alignPos[j]
                    for (dy in -2..2) for (dx in -2..2) {
                        val dist = max(abs(dx), abs(dy))
                        // The centre (dist 0) and outer ring (dist 2) are dark, with a light ring
                        // between them.
                        QrUtils.setModule(modules, isFunction, px + dx, py + dy, dist != 1)
                    }
                }
            }

            // Reserve space for format info
            QrUtils.drawFormatInfo(ecc, size, modules, isFunction, 0)

            // Reserve space for version info (only for version >= 7)
            if (version >= 7) {
                // Computes a 12-bit BCH remainder of the version with generator 0x1F25 and places
                // it below the version, giving 18 bits.
                val versionBits = run {
                    var rem = version
                    for (i in 0 until 12) rem = (rem shl 1) xor ((rem ushr 11) * 0x1F25)
                    (version shl 12) or rem
                }
                // Bit i goes into the 3×6 block near the top-right at column size-11+i%3, row i/3,
                // and into its transpose near the bottom-left.
                for (i in 0 until 18) {
                    val bit = QrUtils.getBit(versionBits, i)
                    val x = size - 11 + i % 3
                    val y = i / 3
                    QrUtils.setModule(modules, isFunction, x, y, bit)
                    QrUtils.setModule(modules, isFunction, y, x, bit)
                }
            }

            // Step 4: Place data bits
            var bitIndex = 0
            val totalDataBits = codewords.size * 8

            // Walks two-column strips from the right edge leftward, alternating up and down.
            // Column 6 is the vertical timing line, so that strip shifts to columns 5 and 4, and
            // every later strip stays one column left.
            var col = size - 1
            var upward = true
            while (col >= 1) {
                if (col == 6) col = 5 // skip timing column
                for (row in 0 until size) {
                    val y = if (upward) size - 1 - row else row
                    for (dx in 0..1) {
                        val x = col - dx
                        // Only non-function modules take bits, the right column before the left in
                        // each row, each codeword most significant bit first. Once all bits are
                        // placed, the remaining free modules keep false.
                        if (!isFunction[y][x] && bitIndex < totalDataBits) {
                            val byteIdx = bitIndex / 8
                            val bitPos = 7 - bitIndex % 8
                            modules[y][x] = ((codewords[byteIdx] shr bitPos) and 1) == 1
                            bitIndex++
                        }
                    }
                }
                upward = !upward
                col -= 2
            }

            // Step 5: Apply best mask
            var bestMask = 0
            var bestPenalty = Int.MAX_VALUE

            // Each candidate mask is applied, scored and removed again; applyMask is an XOR over
            // non-function modules, so a second call restores the unmasked grid. Format info is
            // redrawn for each mask so the score includes that mask's format bits.
            for (mask in 0 until 8) {
                QrUtils.applyMask(size, isFunction, modules, mask)
                QrUtils.drawFormatInfo(ecc, size, modules, isFunction, mask)

                // Score this mask
                var penalty = 0

                // Rule 1: consecutive modules in row/column
                for (y in 0 until size) {
                    // A run of 5 equal modules adds 3, and each further module in the same run
                    // adds 1, so a run of 7 adds 5.
                    var run = 1
                    for (x in 1 until size) {
                        if (modules[y][x] == modules[y][x - 1]) {
                            run++
                            if (run == 5) penalty += 3
                            else if (run > 5) penalty++
                        } else run = 1
                    }
                }
                for (x in 0 until size) {
                    var run = 1
                    for (y in 1 until size) {
                        if (modules[y][x] == modules[y - 1][x]) {
                            run++
                            if (run == 5) penalty += 3
                            else if (run > 5) penalty++
                        } else run = 1
                    }
                }

                // Rule 2: 2x2 blocks
                for (y in 0 until size - 1) {
                    for (x in 0 until size - 1) {
                        val c = modules[y][x]
                        // Every overlapping 2×2 square of one colour adds 3, so a solid 3×3 block
                        // counts four times.
                        if (c == modules[y][x + 1] && c == modules[y + 1][x] && c == modules[y + 1][x + 1])
                            penalty += 3
                    }
                }

                // Rule 3: finder-like patterns
                val pat1 = booleanArrayOf(true, false, true, true, true, false, true, false, false, false, false)
                val pat2 = booleanArrayOf(false, false, false, false, true, false, true, true, true, false, true)
                for (y in 0 until size) {
                    for (x in 0..size - 11) {
                        // Slides an 11-module window along every row here, and along every column
                        // in the loop below. Each exact match of either pattern adds 40.
                        val row = (0 until 11).map { modules[y][x + it] }
                        if (row.zip(pat1.asList()).all { (a, b) -> a == b } ||
                            row.zip(pat2.asList()).all { (a, b) -> a == b }) penalty += 40
                    }
                }
                for (x in 0 until size) {
                    for (y in 0..size - 11) {
                        val col = (0 until 11).map { modules[y + it][x] }
                        if (col.zip(pat1.asList()).all { (a, b) -> a == b } ||
                            col.zip(pat2.asList()).all { (a, b) -> a == b }) penalty += 40
                    }
                }

                // Rule 4: dark module balance
                val darkCount = modules.sumOf { row -> row.count { it } }
                val total = size * size
                // Scores the dark share by its distance from 50% in 5% steps. At 38% dark, prev5 =
                // 35 and next5 = 40, so k = min(15, 10) = 10, adding 20. Anything from 45% to 55%
                // adds nothing.
                val percent = darkCount.toDouble() * 100 / total
                val prev5 = floor(percent / 5) * 5
                val next5 = ceil(percent / 5) * 5
                val k = minOf(abs(prev5 - 50), abs(next5 - 50)).toInt()
                penalty += (k / 5) * 10

                // The strict comparison keeps the lowest-numbered mask on ties.
                if (penalty < bestPenalty) {
                    bestPenalty = penalty
                    bestMask = mask
                }

                // Undo mask for next iteration
                QrUtils.applyMask(size, isFunction, modules, mask) // XOR again to undo
            }

            // Apply best mask
            QrUtils.applyMask(size, isFunction, modules, bestMask)
            // Format info must be redrawn with the chosen mask, because the last loop iteration
            // left mask 7's bits in place.
            QrUtils.drawFormatInfo(ecc, size, modules, isFunction, bestMask)

            return QrMatrix(size, 3, modules)
        }
        // Reached only when no version up to 10 holds the header plus the data.
        throw IllegalArgumentException("Data too long for QR version 10 at ECC $ecc: ${dataBytes.size} bytes")
    }
}
