package curvemath

import org.bouncycastle.math.ec.rfc7748.X25519Field
import org.bouncycastle.math.ec.rfc7748.X448Field

/**
 * Shrunk helper (curvemath.FieldMath): BouncyCastle's rfc7748 field arithmetic for curve25519 (10 limbs) and curve448
 * (16 limbs of 28 bits), merged into one class, as the X25519 and X448 ladders of app/dispatch/DispatchAdapter.kt call
 * it. The 128-bit halves and the one-sided reduction are the pieces the library keeps private.
 */
object FieldMath {
    private const val M28 = 0x0FFFFFFF

    /** Decodes the 16 bytes at [off] (little-endian) into the five limbs of [z] from [zOff]. */
    @JvmStatic
    fun decode25519(off: Int, zOff: Int, bs: ByteArray, z: IntArray) {
        val bytes = ByteArray(32)
        System.arraycopy(bs, off, bytes, 0, 16)
        val limbs = X25519Field.create()
        X25519Field.decode(bytes, 0, limbs)
        System.arraycopy(limbs, 0, z, zOff, 5)
    }

    /** Encodes the five limbs of [x] from [xOff] as 16 little-endian bytes at [off]. */
    @JvmStatic
    fun encode25519(xOff: Int, off: Int, bs: ByteArray, x: IntArray) {
        val limbs = X25519Field.create()
        System.arraycopy(x, xOff, limbs, 0, 5)
        val bytes = ByteArray(32)
        X25519Field.encode(limbs, bytes, 0)
        System.arraycopy(bytes, 0, bs, off, 16)
    }

    @JvmStatic
    fun copy25519(xOff: Int, zOff: Int, x: IntArray, z: IntArray) = X25519Field.copy(x, xOff, z, zOff)

    /** zp = x + y and zm = x - y. */
    @JvmStatic
    fun addSub25519(x: IntArray, y: IntArray, zp: IntArray, zm: IntArray) = X25519Field.apm(x, y, zp, zm)

    @JvmStatic
    fun add25519(x: IntArray, y: IntArray, z: IntArray) = X25519Field.add(x, y, z)

    @JvmStatic
    fun sub25519(x: IntArray, y: IntArray, z: IntArray) = X25519Field.sub(x, y, z)

    @JvmStatic
    fun mul25519(x: IntArray, y: IntArray, z: IntArray) = X25519Field.mul(x, y, z)

    /** z = x * a24, curve25519's (486662 + 2) / 4. */
    @JvmStatic
    fun mulA24_25519(x: IntArray, z: IntArray) = X25519Field.mul(x, 121666, z)

    @JvmStatic
    fun sqr25519(x: IntArray, z: IntArray) = X25519Field.sqr(x, z)

    @JvmStatic
    fun cswap25519(swap: Int, a: IntArray, b: IntArray) = X25519Field.cswap(swap, a, b)

    @JvmStatic
    fun inv25519(x: IntArray, z: IntArray) = X25519Field.inv(x, z)

    @JvmStatic
    fun normalize25519(z: IntArray) = X25519Field.normalize(z)

    @JvmStatic
    fun decode448(bs: ByteArray, z: IntArray) = X448Field.decode(bs, 0, z)

    @JvmStatic
    fun encode448(bs: ByteArray, x: IntArray) = X448Field.encode(x, bs, 0)

    @JvmStatic
    fun copy448(xOff: Int, zOff: Int, x: IntArray, z: IntArray) = X448Field.copy(x, xOff, z, zOff)

    @JvmStatic
    fun add448(x: IntArray, y: IntArray, z: IntArray) = X448Field.add(x, y, z)

    @JvmStatic
    fun sub448(x: IntArray, y: IntArray, z: IntArray) = X448Field.sub(x, y, z)

    @JvmStatic
    fun mul448(x: IntArray, y: IntArray, z: IntArray) = X448Field.mul(x, y, z)

    /** z = x * [y] for a small constant (the ladders pass a24 = 39082). */
    @JvmStatic
    fun mulSmall448(y: Int, x: IntArray, z: IntArray) = X448Field.mul(x, y, z)

    @JvmStatic
    fun sqr448(x: IntArray, z: IntArray) = X448Field.sqr(x, z)

    @JvmStatic
    fun cswap448(swap: Int, a: IntArray, b: IntArray) = X448Field.cswap(swap, a, b)

    @JvmStatic
    fun inv448(x: IntArray, z: IntArray) = X448Field.inv(x, z)

    /**
     * Folds the bits of the top limb above 2^448 back in (2^448 = 2^224 + 1 mod p) together with [x] more copies of
     * 2^224 + 1, and carries through the limbs. Called with 1 and then -1 it leaves z fully reduced below p.
     */
    @JvmStatic
    fun reduce448(x: Int, z: IntArray) {
        val top = z[15]
        val fold = (top ushr 28) + x
        var carry = fold.toLong()
        for (i in 0 until 15) {
            if (i == 8) carry += fold
            carry += z[i].toLong() and 0xFFFFFFFFL
            z[i] = carry.toInt() and M28
            carry = carry shr 28
        }
        z[15] = (top and M28) + carry.toInt()
    }
}
