package app.zendavan

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class QrEncoderTest {
    @Test
    fun shareLinkEncodesAsTheSmallestVersionWithFindersAndLevelMFormat() {
        // 52 bytes: too many for version 3 at level M (44 data bytes), so version 4, 33 modules.
        val matrix = QrEncoder.encode("https://share.example/install?ref=abcd1234&p=ig&t=s")
        assertEquals(33, matrix.size)
        val m = matrix.modules
        for ((ox, oy) in listOf(0 to 0, matrix.size - 7 to 0, 0 to matrix.size - 7)) {
            for (d in 0 until 7) {
                // The finder's outer ring is dark, the ring inside it light, the 3x3 core dark.
                assertTrue(m[oy][ox + d] && m[oy + 6][ox + d] && m[oy + d][ox] && m[oy + d][ox + 6])
            }
            assertTrue(!m[oy + 1][ox + 1] && !m[oy + 5][ox + 5] && m[oy + 3][ox + 3] && m[oy + 2][ox + 4])
        }
        // Both copies of the format word agree, and its level bits say M (00).
        var first = 0
        var second = 0
        for (i in 0 until 15) {
            val (x1, y1) = when {
                i < 6 -> 8 to i
                i == 6 -> 8 to 7
                i == 7 -> 8 to 8
                i == 8 -> 7 to 8
                else -> 14 - i to 8
            }
            val (x2, y2) = if (i < 8) (matrix.size - 1 - i) to 8 else 8 to (matrix.size - 15 + i)
            if (m[y1][x1]) first = first or (1 shl i)
            if (m[y2][x2]) second = second or (1 shl i)
        }
        assertEquals(first, second)
        assertEquals(0, ((first xor 0x5412) shr 13) and 3)
        // Timing pattern: alternating modules along row 6 between the finders.
        for (x in 8 until matrix.size - 8) assertEquals(x % 2 == 0, m[6][x])
    }

    @Test
    fun inputPastVersionTenIsRefused() {
        assertThrows(IllegalArgumentException::class.java) { QrEncoder.encode("x".repeat(300)) }
    }
}
