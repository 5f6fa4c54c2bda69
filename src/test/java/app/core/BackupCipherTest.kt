/*
 * Round-trips a short CSV payload through AppUtils' encryptStream and decryptStream, each wrapped
 * around in-memory buffered streams. It checks three things: the sealed output starts with the
 * eight-byte magic, it decrypts back under the same password, and it fails with
 * AEADBadTagException under a different password or after a single flipped bit.
 */
package app.core

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import javax.crypto.AEADBadTagException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test

// The backup file cipher: Argon2id key from the password, AES-GCM, header of magic, salt and IV.
class BackupCipherTest {
    private fun encrypt(data: ByteArray, password: String): ByteArray = with(AppUtils) {
        val out = ByteArrayOutputStream()
        BufferedInputStream(ByteArrayInputStream(data)).encryptStream(BufferedOutputStream(out), password.toCharArray())
        out.toByteArray()
    }

    private fun decrypt(data: ByteArray, password: String): ByteArray = with(AppUtils) {
        val out = ByteArrayOutputStream()
        BufferedInputStream(ByteArrayInputStream(data)).decryptStream(BufferedOutputStream(out), password.toCharArray())
        out.toByteArray()
    }

    @Test
    fun roundTripsAndRejectsWrongPasswordOrTampering() {
        val plain = "affirmations,journeys\n1,2\n".toByteArray()
        val sealed = encrypt(plain, "correct horse")
        assertArrayEquals("MWBKENC1".toByteArray(), sealed.copyOfRange(0, 8))
        assertArrayEquals(plain, decrypt(sealed, "correct horse"))
        assertThrows(AEADBadTagException::class.java) { decrypt(sealed, "wrong horse") }
        // XOR with 1 flips only the lowest bit of the last byte, so 0x5A would become 0x5B and the
        // length stays the same; even with the right password, the GCM tag check must then reject
        // the data.
        val tampered = sealed.copyOf().also { it[it.size - 1] = (it[it.size - 1].toInt() xor 1).toByte() }
        assertThrows(AEADBadTagException::class.java) { decrypt(tampered, "correct horse") }
    }
}
