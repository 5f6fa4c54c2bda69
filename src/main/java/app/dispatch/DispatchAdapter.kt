/*
 * Routes many unrelated library interfaces through one class: an integer kind picks the behaviour,
 * and a single delegate field holds the object each role works on. The constructors fix kind and
 * fill delegate. Each method then casts delegate to the type its role expects: a BouncyCastle
 * provider for the JCA factory methods, a GCM cipher or Skein engine for the MAC methods, curve
 * private keys for raw X25519 and X448 agreement, Room and SQLite objects for queries and
 * connections, and Coil loaders and caches for memory-cache lookups. The audio methods treat
 * delegate as the current clip: prepare replaces it, and playIntro and playOutro stream it to a
 * player in chunks.
 */
package app.dispatch

import android.app.Application
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.util.Log
import android.view.View
import androidx.compose.ui.text.font.a_2
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.profileinstaller.ProfileInstallReceiver
import app.audio4.AndroidAudioPlayer
import app.audio4.AudioDecoder
import app.audio4.IntroPlayer
import audio.MusicSource
import coil.util.`-Bitmaps` as BitmapSizes
import app.bytes.ImmutableBytes
import org.bouncycastle.crypto.KeyParser
import circadian.CircadianEngine
import app.util.MiscUtils
import okhttp3.internal.connection.RealConnectionPool
import org.bouncycastle.crypto.params.AsymmetricKeyParameter as AsymmetricKey
import org.bouncycastle.crypto.params.AEADParameters as AuthenticatedParameters
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters as Curve25519PrivateKey
import org.bouncycastle.crypto.params.X25519PublicKeyParameters as Curve25519PublicKey
import org.bouncycastle.crypto.params.X448PrivateKeyParameters as Curve448PrivateKey
import org.bouncycastle.crypto.params.X448PublicKeyParameters as Curve448PublicKey
import org.bouncycastle.crypto.params.DHParameters as DhGroup
import org.bouncycastle.crypto.params.DHKeyGenerationParameters as DhKeyGenSpec
import org.bouncycastle.crypto.params.DHPrivateKeyParameters as DhPrivateKey
import org.bouncycastle.crypto.params.DHPublicKeyParameters as DhPublicKey
import org.bouncycastle.crypto.params.ECDomainParameters as EcDomain
import org.bouncycastle.crypto.params.ECPublicKeyParameters as EcPublicKey
import org.bouncycastle.crypto.params.ParametersWithIV as IvParameters
import org.bouncycastle.crypto.params.SkeinParameters as SkeinParams
import org.bouncycastle.crypto.params.KeyParameter as SymmetricKey
import curvemath.FieldMath
import coil.decode.DataSource
import coil.decode.DecodeUtils
import org.bouncycastle.crypto.generators.DHKeyGeneratorHelper as DhKeys
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteDriver
import org.bouncycastle.crypto.modes.GCMBlockCipher as GcmCore
import org.bouncycastle.pqc.crypto.xmss.WOTSPlusParameters
import coil.RealImageLoader
import coil.EventListener as LoadListener
import coil.request.Options as LoadOptions
import coil.request.SuccessResult as LoadSuccess
import coil.request.ImageRequest as RequestContext
import coil.intercept.Interceptor.Chain as RequestChain
import com.google.crypto.tink.SecretKeyAccess as SecretAccessToken
import coil.key.Keyer
import kotlinx.serialization.descriptors.SerialDescriptor
import coil.memory.MemoryCache.Key as CacheKey
import coil.memory.MemoryCache.Value as CacheValue
import coil.memory.RealMemoryCache
import coil.memory.StrongMemoryCache
import coil.memory.RealWeakMemoryCache.InternalValue as WeakEntry
import kotlinx.datetime.internal.format.parser.NumberConsumptionError
import org.bouncycastle.crypto.AsymmetricCipherKeyPair
import org.bouncycastle.crypto.RawAgreement
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.crypto.Mac
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jcajce.util.JcaJceHelper
import androidx.profileinstaller.ProfileInstaller
import coil.request.RequestService
import androidx.room.driver.SupportSQLiteConnection
import androidx.room.RoomSQLiteQuery
import kotlinx.serialization.json.internal.DescriptorSchemaCache.Key as SchemaKey
import settings.AudioConfig
import coil.size.Dimension.Pixels as PixelDimension
import coil.size.Scale as ScaleMode
import coil.size.Size as TargetSize
import org.bouncycastle.crypto.digests.SkeinEngine as SkeinCore
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.SupportSQLiteProgram
import androidx.sqlite.db.SupportSQLiteQuery
import org.bouncycastle.util.io.Streams as StreamUtil
import coil.util.`-Requests` as RequestChecks
import okhttp3.internal.concurrent.TaskRunner
import java.util.concurrent.ThreadFactory
import coil.memory.WeakMemoryCache as WeakCache
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.Serializable
import java.math.BigInteger
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.Security
import java.security.Signature
import java.security.cert.CertificateFactory
import java.util.Hashtable
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import javax.crypto.Cipher
import javax.crypto.SecretKeyFactory
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.tanh

/**
 * Every method trusts that delegate matches the kind the instance was built with. Calling a method
 * from another role fails at the cast with a ClassCastException, or with a NullPointerException
 * where the cast is non-null and delegate is still null.
 */
class DispatchAdapter :
    JcaJceHelper,
    NumberConsumptionError,
    KeyParser,
    RawAgreement,
    StrongMemoryCache,
    ProfileInstaller.DiagnosticsCallback,
    Mac,
    AsymmetricCipherKeyPairGenerator,
    SQLiteDriver,
    SupportSQLiteQuery,
    OnApplyWindowInsetsListener {

    /**
     * Role selector fixed at construction. Methods such as update, doFinal, init, readPublicKey,
     * e, o and q switch on it, so for example 17 means GCM-based MAC and anything else in those
     * methods means Skein MAC.
     */
    @JvmField
    val kind: Int

    /**
     * The object the current role works on. Its type depends on kind and the constructor used, and
     * it is reassigned later by prepare (the intro clip) and by e (the agreement private key).
     */
    @JvmField
    var delegate: Any? = null

    /**
     * For kinds 13, 16 and 25 this builds an empty container or connection pool. Every other kind
     * gets a BouncyCastle provider for the JCA factory methods.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            // Backing store for getCached, where each descriptor maps to an inner map of cached
            // values.
            13 -> delegate = ConcurrentHashMap<Any, Any>(16)
            16 -> {
                val unit = TimeUnit.MINUTES
                // The pool is built with the shared task runner and a minute-based time unit.
                delegate = RealConnectionPool(TaskRunner.shared, unit)
            }
            25 -> delegate = LinkedHashSet<Any>()
            else -> {
                // Prefer the registered BC provider, otherwise share one lazily created instance
                val provider = synchronized(DispatchAdapter::class.java) {
                    // The lookup and the lazy creation run under the class lock, so concurrent
                    // constructors cannot each create their own fallback provider.
                    val registered = Security.getProvider("BC")
                    // Only a registered provider that really is a BouncyCastleProvider is reused.
                    // Another provider registered under the same name is ignored in favour of the
                    // shared instance.
                    if (registered is BouncyCastleProvider) {
                        registered
                    } else {
                        if (cachedProvider == null) {
                            cachedProvider = BouncyCastleProvider()
                        }
                        cachedProvider
                    }
                }
                // The cast cannot fail here, because both branches yield a BouncyCastleProvider.
                delegate = provider as BouncyCastleProvider
            }
        }
    }

    /**
     * Builds a Skein MAC role. The engine takes block and output sizes in bits, for example 512
     * and 256 for a 512-bit state with a 256-bit tag, and getAlgorithmName and getMacSize report
     * them back.
     */
    constructor(blockSizeBits: Int, outputSizeBits: Int) {
        kind = 18
        delegate = SkeinCore(blockSizeBits, outputSizeBits)
    }

    /**
     * Sets kind only and leaves delegate null, so any method that casts delegate to a non-null
     * type fails until delegate is assigned. The flag is not used.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Validates a WOTS+ public key before storing it. All entries are checked for null before any
     * size is checked, so the non-null assertion in the digest-size loop cannot throw.
     */
    constructor(params: WOTSPlusParameters?, publicKey: Array<ByteArray?>) {
        kind = 8
        if (params == null) {
            throw NullPointerException("params == null")
        }
        for (i in publicKey.indices) {
            if (publicKey[i] == null) {
                throw NullPointerException("publicKey byte array == null")
            }
        }
        // The key must have exactly params.len entries, and each entry must be params.digestSize
        // bytes long.
        if (publicKey.size != params.len) {
            throw IllegalArgumentException("wrong publicKey size")
        }
        for (i in publicKey.indices) {
            if (publicKey[i]!!.size != params.digestSize) {
                throw IllegalArgumentException("wrong publicKey format")
            }
        }
        delegate = org.bouncycastle.util.Arrays.clone(publicKey)
    }

    /**
     * General-purpose constructor that pairs any object with any kind. The caller must make sure
     * the pair matches what the methods for that kind cast to.
     */
    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(appContext: Application) {
        kind = 2
        delegate = appContext
    }

    constructor(circadianEngine: CircadianEngine) {
        kind = 15
        delegate = circadianEngine
    }

    constructor(openHelper: SupportSQLiteOpenHelper) {
        kind = 20
        delegate = openHelper
    }

    /**
     * Only the image loader is kept. The request helper argument is not stored.
     */
    constructor(imageLoader: RealImageLoader, requestHelper: RequestService) {
        kind = 10
        delegate = imageLoader
    }

    /**
     * Builds an executor with no core threads and an unbounded maximum. Because SynchronousQueue
     * holds no tasks, each submitted task either reuses an idle thread or starts a new one. Idle
     * threads end after 60 seconds.
     */
    constructor(threadFactory: ThreadFactory) {
        kind = 24
        delegate = ThreadPoolExecutor(
            0,
            Int.MAX_VALUE,
            60L,
            TimeUnit.SECONDS,
            SynchronousQueue<Runnable>(),
            threadFactory
        )
    }

    /**
     * Feeds one byte into the MAC. For GCM the byte goes into the 16-byte associated-data block.
     * For Skein it goes through the engine's reusable one-byte buffer.
     */
    override fun update(input: Byte) {
        when (kind) {
            17 -> {
                val gcm = delegate as GcmCore
                // Makes the cipher check its state before bytes are added, so this fails if the
                // cipher is not in a usable state.
                gcm.checkStatus()
                val block = gcm.atBlock
                val pos = gcm.atBlockPos
                block[pos] = input
                gcm.atBlockPos = pos + 1
                // When the 16th byte fills the block, the block is XORed into the hash state and
                // multiplied by H. The position then returns to 0 and the processed length grows
                // by 16. For example, 20 bytes fold one full block and leave pos at 4.
                if (pos + 1 == 16) {
                    val hash = gcm.hashState
                    MiscUtils.xor(hash, block)
                    gcm.multiplier.multiplyH(hash)
                    gcm.atBlockPos = 0
                    gcm.atLength += 16L
                }
            }
            else -> {
                val skein = delegate as SkeinCore
                val single = skein.singleByte
                single[0] = input
                // ubi is null until init has run, so updating before init throws here instead of
                // later.
                val ubi = skein.ubi ?: throw IllegalArgumentException("Skein engine is not initialised.")
                ubi.update(single, 0, 1, skein.chain)
            }
        }
    }

    /**
     * Bulk version of the single-byte update. GCM treats all input as associated data, which is
     * what makes it a GMAC: the tag covers the bytes, but no ciphertext is produced.
     */
    override fun update(input: ByteArray, inOff: Int, len: Int) {
        when (kind) {
            17 -> (delegate as GcmCore).processAadBytes(input, inOff, len)
            else -> {
                val skein = delegate as SkeinCore
                val ubi = skein.ubi ?: throw IllegalArgumentException("Skein engine is not initialised.")
                ubi.update(input, inOff, len, skein.chain)
            }
        }
    }

    /**
     * Replaces the current clip. The previous one is released and cleared before anything else, so
     * a disabled, missing or failed clip leaves delegate null. playIntro and playOutro then return
     * at once.
     */
    suspend fun prepare(decoder: AudioDecoder, clipId: Int?, start: Int?, end: Int?, enabled: Boolean) {
        (delegate as IntroPlayer?)?.release()
        delegate = null
        if (!enabled || clipId == null) {
            return
        }
        try {
            val clip = IntroPlayer()
            clip.prepare(decoder, clipId, start, end)
            delegate = clip
        } catch (e: Exception) {
            Log.w("IntroOutroOrch", "Failed to prepare \u2014 proceeding without intro/outro", e)
            delegate = null
        }
    }

    /**
     * Reads a peer public key whose length is implied by the domain parameters in delegate. Kind
     * 28 expects a DH group; every other kind expects an EC domain.
     */
    @Throws(IOException::class)
    fun readPublicKey(stream: ByteArrayInputStream): AsymmetricKey {
        when (kind) {
            28 -> {
                val group = delegate as DhGroup
                // A DH value is read as exactly the byte length of p, rounded up, and interpreted
                // as unsigned. A 2048-bit p reads 256 bytes.
                val length = (group.p.bitLength() + 7) / 8
                val encoded = ByteArray(length)
                StreamUtil.readFully(stream, encoded, 0, length)
                return DhPublicKey(BigInteger(1, encoded), group)
            }
            else -> {
                // The first byte is the EC point-encoding tag. A zero tag is rejected outright.
                // End of stream yields -1, which fails the encoding check below.
                val first = stream.read()
                if (first == 0) {
                    throw IOException("Sender's public key invalid.")
                }
                val domain = delegate as EcDomain
                val encoded: ByteArray
                // Tags 2 and 3 carry only x, giving one field element plus the tag. Tags 4, 6 and
                // 7 carry x and y, giving two. For a 256-bit field that is 33 or 65 bytes.
                if (first != 2 && first != 3) {
                    if (first != 4 && first != 6 && first != 7) {
                        throw IOException("Sender's public key has invalid point encoding 0x" + first.toString(16))
                    }
                    encoded = ByteArray((domain.curve.fieldSize() + 7) / 8 * 2 + 1)
                } else {
                    encoded = ByteArray((domain.curve.fieldSize() + 7) / 8 + 1)
                }
                encoded[0] = first.toByte()
                // The tag is already in place at index 0, so the rest of the point is read
                // starting at index 1.
                StreamUtil.readFully(stream, encoded, 1, encoded.size - 1)
                return EcPublicKey(domain.curve.decodePoint(encoded), domain)
            }
        }
    }

    /**
     * Copies the query's stored arguments into the program by type. Binding slots are numbered
     * from 1, so index 0 of the binding arrays is skipped. A type code not listed here binds
     * nothing for that slot.
     */
    override fun bindTo(program: SupportSQLiteProgram) {
        val query = delegate as RoomSQLiteQuery
        val count = query.bindingTypes.size
        for (i in 1 until count) {
            when (query.bindingTypes[i]) {
                1 -> program.bindNull(i)
                // Every bind call takes the index first and the value second.
                2 -> program.bindLong(i, query.longBindings[i])
                3 -> program.bindDouble(i, query.doubleBindings[i])
                // String and blob slots are marked by their type code, so their values are
                // expected to be non-null. A null value throws here.
                4 -> program.bindString(i, query.stringBindings[i]!!)
                5 -> program.bindBlob(i, query.blobBindings[i]!!)
            }
        }
    }

    /**
     * Maps the installer result code to a name for logging. Only the three failure codes 6, 7 and
     * 8 are logged, and their data is passed as the Throwable. Unlisted codes produce an empty
     * message.
     */
    override fun onResult(code: Int, data: Serializable?) {
        val message = when (code) {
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
        if (code == 6 || code == 7 || code == 8) {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (delegate as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * This and the other create methods ask the JCA for the algorithm from this instance's
     * BouncyCastle provider only, so an algorithm that provider lacks throws instead of falling
     * back to other providers.
     */
    override fun createMessageDigest(algorithm: String): MessageDigest {
        return MessageDigest.getInstance(algorithm, delegate as BouncyCastleProvider)
    }

    /**
     * Generates a DH key pair from the group and random source in the key-generation spec. The
     * private exponent x comes from the helper, and the public value is y = g^x mod p. For
     * example, with p = 23, g = 5 and x = 6, y is 8.
     */
    override fun c(): AsymmetricCipherKeyPair {
        val spec = delegate as DhKeyGenSpec
        val group = spec.group
        val x = DhKeys.generatePrivate(group, spec.random as SecureRandom)
        val p = group.p
        val y = group.g.modPow(x, p)
        return AsymmetricCipherKeyPair(DhPublicKey(y, group), DhPrivateKey(x, group))
    }

    override fun createSignature(algorithm: String): Signature {
        return Signature.getInstance(algorithm, delegate as BouncyCastleProvider)
    }

    override fun createCipher(algorithm: String): Cipher {
        return Cipher.getInstance(algorithm, delegate as BouncyCastleProvider)
    }

    /**
     * Writes the finished tag into out starting at outOff and returns its length.
     */
    override fun doFinal(out: ByteArray, outOff: Int): Int {
        // output is written from outOff
        when (kind) {
            17 -> try {
                return (delegate as GcmCore).doFinal(out, outOff)
            } catch (e: InvalidCipherTextException) {
                // A GCM tag failure is rethrown as an unchecked IllegalStateException that carries
                // only the original message text, because the Mac signature declares no checked
                // exception.
                throw IllegalStateException(e.toString())
            }
            else -> return (delegate as SkeinCore).doFinal(out, outOff)
        }
    }

    /**
     * Stores the private key for a later call to o. Kind 5 requires an X25519 key and kind 6 an
     * X448 key, and a mismatched key type throws at the cast.
     */
    override fun e(privateKey: AsymmetricKey) {
        when (kind) {
            5 -> delegate = privateKey as Curve25519PrivateKey
            6 -> delegate = privateKey as Curve448PrivateKey
            else -> a_2.w(privateKey)
        }
    }

    /**
     * Stores the bitmap in the weak cache together with its allocation size in bytes, so the cache
     * can account for its memory.
     */
    override fun set(key: CacheKey, bitmap: Bitmap, extras: Map<String, Any>) {
        val size = BitmapSizes.allocationByteCount(bitmap)
        (delegate as WeakCache).set(key, bitmap, extras, size)
    }

    override fun createMac(algorithm: String): javax.crypto.Mac {
        return javax.crypto.Mac.getInstance(algorithm, delegate as BouncyCastleProvider)
    }

    /**
     * The name is built from the configured sizes. GCM gives the block cipher name plus "-GMAC".
     * Skein converts its byte sizes back to bits, for example 64-byte blocks and 32-byte output
     * give "Skein-MAC-512-256".
     */
    override fun getAlgorithmName(): String {
        when (kind) {
            17 -> return (delegate as GcmCore).cipher.getAlgorithmName() + "-GMAC"
            else -> {
                val skein = delegate as SkeinCore
                return "Skein-MAC-" + skein.threefish.blockSizeBytes * 8 + "-" + skein.outputSizeBytes * 8
            }
        }
    }

    override fun getMacSize(): Int {
        return when (kind) {
            // The GCM tag is always 16 bytes, matching the 128-bit tag length that init sets.
            17 -> 16
            else -> (delegate as SkeinCore).outputSizeBytes
        }
    }

    /**
     * The file name is not used; the connection always wraps the helper's writable database.
     */
    override fun open(fileName: String): SQLiteConnection {
        return SupportSQLiteConnection((delegate as SupportSQLiteOpenHelper).openWritable())
    }

    override fun createSecureRandom(): SecureRandom {
        return SecureRandom.getInstance("DEFAULT", delegate as BouncyCastleProvider)
    }

    /**
     * Keys the MAC. GCM needs a key together with an IV, and Skein accepts either full Skein
     * parameters or a bare key.
     */
    override fun init(params: CipherParameters) {
        when (kind) {
            17 -> {
                if (params !is IvParameters) {
                    throw IllegalArgumentException("GMAC requires ParametersWithIV")
                }
                val iv = params.iv
                val keyParam = params.parameters as SymmetricKey
                // The tag is fixed at 128 bits and there is no initial associated text. The cipher
                // is initialised for encryption, so doFinal produces a tag rather than checking
                // one.
                val aead = AuthenticatedParameters(keyParam, 128, iv, null)
                (delegate as GcmCore).init(true, aead)
            }
            else -> {
                val skeinParams: SkeinParams
                if (params is SkeinParams) {
                    skeinParams = params
                } else {
                    if (params !is SymmetricKey) {
                        throw IllegalArgumentException("Invalid parameter passed to Skein MAC init - " + params)
                    }
                    // A bare key is wrapped as parameter entry 0, which the check below treats as
                    // the key slot.
                    val table = Hashtable<Int, ByteArray>()
                    val key = params.key ?: throw IllegalArgumentException("Parameter value must not be null.")
                    table[0] = key
                    skeinParams = SkeinParams()
                    skeinParams.parameters = table
                }
                // Both input forms must end up with entry 0 set. Skein parameters that lack a key
                // are rejected here.
                if (skeinParams.parameters[0] as ByteArray? == null) {
                    throw IllegalArgumentException("Skein MAC requires a key parameter.")
                }
                (delegate as SkeinCore).init(skeinParams)
            }
        }
    }

    /**
     * The message includes the delegate's string form, so the value being kept shows up in the
     * error.
     */
    override fun message(): String {
        return "attempted to overwrite the existing value '$delegate'"
    }

    override fun get(key: CacheKey): CacheValue? {
        return null
    }

    override fun createCertificateFactory(type: String): CertificateFactory {
        return CertificateFactory.getInstance(type, delegate as BouncyCastleProvider)
    }

    override fun trimMemory(level: Int) {}

    override fun createAlgorithmParameters(algorithm: String): AlgorithmParameters {
        return AlgorithmParameters.getInstance(algorithm, delegate as BouncyCastleProvider)
    }

    /**
     * Computes a raw X25519 (kind 5) or X448 (kind 6) shared secret into out, using the private
     * key stored by e. Both branches follow the same steps: decode the scalar little-endian, clamp
     * it, run a Montgomery ladder over the peer's u-coordinate, then convert to affine form and
     * encode.
     */
    override fun o(peerKey: AsymmetricKey, out: ByteArray) {
        when (kind) {
            5 -> {
                val privateKey = delegate as Curve25519PrivateKey
                val publicKey = peerKey as Curve25519PublicKey
                val uBytes = ByteArray(32)
                System.arraycopy(publicKey.keyBytes, 0, uBytes, 0, 32)
                val scalar = IntArray(8)
                // Builds eight little-endian 32-bit words from the 32 key bytes. Only the lower
                // bytes are masked; the top byte is shifted by 24, so its sign-extended bits fall
                // off.
                for (n in 0 until 8) {
                    val off = n * 4
                    val k = privateKey.keyBytes
                    val low = (k[off].toInt() and 0xff) or ((k[off + 1].toInt() and 0xff) shl 8)
                    scalar[n] = ((k[off + 2].toInt() and 0xff) shl 16) or low or (k[off + 3].toInt() shl 24)
                }
                // clamp the scalar
                scalar[0] = scalar[0] and 7.inv()
                // Clamping clears the three low bits and the top bit and sets bit 254. Every
                // scalar is then a multiple of 8 with a fixed highest bit, which is why the ladder
                // can start at bit 254.
                scalar[7] = (scalar[7] and 0x7fffffff) or 0x40000000
                val u = IntArray(10)
                // Decodes the peer's 32 bytes as two 16-byte halves into the ten limbs of u.
                FieldMath.decode25519(0, 0, uBytes, u)
                FieldMath.decode25519(16, 5, uBytes, u)
                u[9] = u[9] and 0xffffff
                val x2 = IntArray(10)
                FieldMath.copy25519(0, 0, u, x2)
                val z2 = IntArray(10)
                // The two projective points start as (u : 1) and (1 : 0), which is the usual
                // starting pair for the ladder.
                z2[0] = 1
                val x3 = IntArray(10)
                x3[0] = 1
                val z3 = IntArray(10)
                val t = IntArray(10)
                val t2 = IntArray(10)
                // swap starts at 1 to match the fixed top bit set by clamping. Each round compares
                // the next scalar bit with the previous one and conditionally swaps the points, so
                // no branch depends on the secret bits.
                var bit = 254
                var swap = 1
                // Montgomery ladder
                while (true) {
                    FieldMath.addSub25519(x3, z3, t, x3)
                    FieldMath.addSub25519(x2, z2, z3, x2)
                    FieldMath.mul25519(t, x2, t)
                    FieldMath.mul25519(x3, z3, x3)
                    FieldMath.sqr25519(z3, z3)
                    FieldMath.sqr25519(x2, x2)
                    FieldMath.sub25519(z3, x2, t2)
                    FieldMath.mulA24_25519(t2, z2)
                    FieldMath.add25519(z2, x2, z2)
                    FieldMath.mul25519(z2, t2, z2)
                    FieldMath.mul25519(x2, z3, x2)
                    FieldMath.addSub25519(t, x3, x3, z3)
                    FieldMath.sqr25519(x3, x3)
                    FieldMath.sqr25519(z3, z3)
                    FieldMath.mul25519(z3, u, z3)
                    bit--
                    val kt = (scalar[bit ushr 5] ushr (bit and 0x1f)) and 1
                    val flip = swap xor kt
                    FieldMath.cswap25519(flip, x2, x3)
                    FieldMath.cswap25519(flip, z2, z3)
                    // Once the index falls below 3, the loop stops. The three bits cleared by
                    // clamping are handled as three plain doublings instead of ladder steps.
                    if (bit < 3) {
                        // doublings for the cleared low bits
                        for (n in 0 until 3) {
                            val sum = IntArray(10)
                            val diff = IntArray(10)
                            FieldMath.addSub25519(x2, z2, sum, diff)
                            FieldMath.sqr25519(sum, sum)
                            FieldMath.sqr25519(diff, diff)
                            FieldMath.mul25519(sum, diff, x2)
                            FieldMath.sub25519(sum, diff, sum)
                            FieldMath.mulA24_25519(sum, z2)
                            FieldMath.add25519(z2, diff, z2)
                            FieldMath.mul25519(z2, sum, z2)
                        }
                        // Dividing x by z with a field inversion turns the projective result into
                        // the affine u-coordinate that is encoded into out.
                        FieldMath.inv25519(z2, z2)
                        FieldMath.mul25519(x2, z2, x2)
                        FieldMath.normalize25519(x2)
                        FieldMath.encode25519(0, 0, out, x2)
                        FieldMath.encode25519(5, 16, out, x2)
                        // ORs all output bytes together without stopping early. An all-zero result
                        // throws, which rejects peer points that give no usable shared secret.
                        var acc = 0
                        for (n in 0 until 32) {
                            acc = acc or out[n].toInt()
                        }
                        if (acc == 0) {
                            throw IllegalStateException("X25519 agreement failed")
                        }
                        return
                    }
                    swap = kt
                }
            }
            6 -> {
                val privateKey = delegate as Curve448PrivateKey
                val publicKey = peerKey as Curve448PublicKey
                val uBytes = ByteArray(56)
                System.arraycopy(publicKey.keyBytes, 0, uBytes, 0, 56)
                val scalar = IntArray(14)
                // Same little-endian decoding as above, over fourteen words for the 56-byte X448
                // key.
                for (n in 0 until 14) {
                    val off = n * 4
                    val k = privateKey.keyBytes
                    val low = (k[off].toInt() and 0xff) or ((k[off + 1].toInt() and 0xff) shl 8)
                    scalar[n] = ((k[off + 2].toInt() and 0xff) shl 16) or low or (k[off + 3].toInt() shl 24)
                }
                // clamp the scalar
                scalar[0] = scalar[0] and 3.inv()
                // X448 clamping clears the two low bits and sets the top bit 447, so the ladder
                // starts at bit 447 and finishes with two doublings.
                scalar[13] = scalar[13] or Int.MIN_VALUE
                val u = IntArray(16)
                FieldMath.decode448(uBytes, u)
                val x2 = IntArray(16)
                FieldMath.copy448(0, 0, u, x2)
                val z2 = IntArray(16)
                z2[0] = 1
                val x3 = IntArray(16)
                x3[0] = 1
                val z3 = IntArray(16)
                val t = IntArray(16)
                val t2 = IntArray(16)
                var bit = 447
                var swap = 1
                // Montgomery ladder
                while (true) {
                    FieldMath.add448(x3, z3, t)
                    FieldMath.sub448(x3, z3, x3)
                    FieldMath.add448(x2, z2, z3)
                    FieldMath.sub448(x2, z2, x2)
                    FieldMath.mul448(t, x2, t)
                    FieldMath.mul448(x3, z3, x3)
                    FieldMath.sqr448(z3, z3)
                    FieldMath.sqr448(x2, x2)
                    FieldMath.sub448(z3, x2, t2)
                    FieldMath.mulSmall448(39082, t2, z2)
                    FieldMath.add448(z2, x2, z2)
                    FieldMath.mul448(z2, t2, z2)
                    FieldMath.mul448(x2, z3, x2)
                    FieldMath.sub448(t, x3, z3)
                    FieldMath.add448(t, x3, x3)
                    FieldMath.sqr448(x3, x3)
                    FieldMath.sqr448(z3, z3)
                    FieldMath.mul448(z3, u, z3)
                    bit--
                    val kt = (scalar[bit ushr 5] ushr (bit and 0x1f)) and 1
                    val flip = swap xor kt
                    FieldMath.cswap448(flip, x2, x3)
                    FieldMath.cswap448(flip, z2, z3)
                    if (bit < 2) {
                        // doublings for the cleared low bits
                        for (n in 0 until 2) {
                            val sum = IntArray(16)
                            val diff = IntArray(16)
                            FieldMath.add448(x2, z2, sum)
                            FieldMath.sub448(x2, z2, diff)
                            FieldMath.sqr448(sum, sum)
                            FieldMath.sqr448(diff, diff)
                            FieldMath.mul448(sum, diff, x2)
                            FieldMath.sub448(sum, diff, sum)
                            FieldMath.mulSmall448(39082, sum, z2)
                            FieldMath.add448(z2, diff, z2)
                            FieldMath.mul448(z2, sum, z2)
                        }
                        FieldMath.inv448(z2, z2)
                        FieldMath.mul448(x2, z2, x2)
                        // The two reduction passes bring x2 into the form that encode448 writes
                        // out.
                        FieldMath.reduce448(1, x2)
                        FieldMath.reduce448(-1, x2)
                        FieldMath.encode448(out, x2)
                        var acc = 0
                        // The same all-zero check as for X25519, over all 56 output bytes.
                        for (n in 0 until 56) {
                            acc = acc or out[n].toInt()
                        }
                        if (acc == 0) {
                            throw IllegalStateException("X448 agreement failed")
                        }
                        return
                    }
                    swap = kt
                }
            }
            else -> {
                // Kinds other than 5 and 6 always end by throwing a NullPointerException.
                a_2.w(peerKey)
                throw NullPointerException()
            }
        }
    }

    /**
     * Stores new insets on the layout only when they differ from the current ones. When the value
     * from d() is positive, A1 is set and drawing stays enabled. Drawing is turned off only when
     * that value is not positive and the layout has no background.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val layout = delegate as CoordinatorLayout
        if (!Objects.equals(layout.z1, insets)) {
            layout.z1 = insets
            val top = insets.d()
            val drawBackground = top > 0
            layout.A1 = drawBackground
            layout.setWillNotDraw(!drawBackground && layout.background == null)
            val impl = insets.a
            if (!impl.n()) {
                val childCount = layout.childCount
                for (i in 0 until childCount) {
                    val child = layout.getChildAt(i)
                    if (child.fitsSystemWindows && (child.layoutParams as CoordinatorLayout.LayoutParams).behavior != null && impl.n()) {
                        break
                    }
                }
            }
            // A relayout is requested only when the insets changed. Identical insets return
            // straight away with no work.
            layout.requestLayout()
        }
        return insets
    }

    override fun createSecretKeyFactory(algorithm: String): SecretKeyFactory {
        return SecretKeyFactory.getInstance(algorithm, delegate as BouncyCastleProvider)
    }

    /**
     * Agreement output size in bytes: 32 for X25519 and 56 for X448. Any other kind reports twice
     * the size of the agreement held in delegate.
     */
    override fun q(): Int {
        return when (kind) {
            5 -> 32
            6 -> 56
            else -> (delegate as RawAgreement).q() * 2
        }
    }

    override fun createKeyFactory(algorithm: String): KeyFactory {
        return KeyFactory.getInstance(algorithm, delegate as BouncyCastleProvider)
    }

    /**
     * Returns the MAC to its keyed starting state so another message can be processed with the
     * same key. Skein copies its saved initial state back into the chain and restarts the UBI
     * stage.
     */
    override fun reset() {
        when (kind) {
            17 -> (delegate as GcmCore).reset(true)
            else -> {
                val skein = delegate as SkeinCore
                val initial = skein.initialState
                val chain = skein.chain
                System.arraycopy(initial, 0, chain, 0, chain.size)
                skein.ubiInit(48)
            }
        }
    }

    override fun sqlText(): String {
        return (delegate as RoomSQLiteQuery).sql
    }

    fun getCached(descriptor: SerialDescriptor, key: SchemaKey): Any? {
        // Two-level lookup: descriptor to inner map, then key to value. A missing descriptor or a
        // missing key both give null.
        val map = (delegate as ConcurrentHashMap<Any, Any>)[descriptor] as Map<Any, Any>?
        val value = map?.get(key)
        return value
    }

    /**
     * Returns a memory-cache entry only if it suits this request. The strong cache is checked
     * first, then the weak cache, and the entry found is then tested against the hardware policy,
     * sampling and requested size.
     */
    fun getCacheValue(request: RequestContext, key: CacheKey, size: TargetSize, scale: ScaleMode): CacheValue? {
        if (!request.memoryCachePolicy.readEnabled) {
            return null
        }
        val memoryCache = (delegate as RealImageLoader).memoryCacheLazy.value as RealMemoryCache?
        var value: CacheValue?
        if (memoryCache != null) {
            value = memoryCache.strongCache.get(key)
            if (value == null) {
                val weakCache = memoryCache.weakCache
                // The weak cache is read under its own lock. The first entry whose bitmap has not
                // been collected wins.
                synchronized(weakCache) {
                    val entries = (weakCache.cache as LinkedHashMap<Any, Any>)[key] as ArrayList<*>?
                    value = null
                    if (entries != null) {
                        val count = entries.size
                        for (i in 0 until count) {
                            val entry = entries[i] as WeakEntry
                            val bitmap = entry.bitmapRef.get() as Bitmap?
                            val candidate = if (bitmap != null) CacheValue(bitmap, entry.extras) else null
                            if (candidate != null) {
                                value = candidate
                                break
                            }
                        }
                        // Cleared references are purged after every eleventh lookup of a key that
                        // has entries. The counter is compared before it increments, so cleanup
                        // runs when it passes 10 and resets it.
                        if (weakCache.operationsSinceCleanUp++ >= 10) {
                            weakCache.cleanUp()
                        }
                    }
                }
            }
        } else {
            value = null
        }
        val found = value
        if (found != null) {
            val bitmap = found.bitmap
            val config = bitmap.config
            val valid: Boolean
            // Hardware bitmaps are rejected when the request forbids them. A null config counts as
            // ARGB_8888, which always passes this check.
            if ((config ?: Bitmap.Config.ARGB_8888) == Bitmap.Config.HARDWARE && !request.allowHardware) {
                valid = false
            } else {
                val isSampled = found.extras["coil#is_sampled"] as? Boolean ?: false
                // For an ORIGINAL size only a full-resolution, non-sampled bitmap qualifies.
                if (size != TargetSize.ORIGINAL) {
                    val transformationSize = key.extras["coil#transformation_size"] as String?
                    if (transformationSize != null) {
                        // A transformed entry must have been produced for exactly this size,
                        // compared through the size's string form.
                        valid = transformationSize == size.toString()
                    } else {
                        val width = bitmap.width
                        val height = bitmap.height
                        val widthDim = size.width
                        // A dimension that is not a pixel value counts as Int.MAX_VALUE, so it is
                        // treated as unconstrained.
                        val dstWidth = if (widthDim is PixelDimension) widthDim.px else Int.MAX_VALUE
                        val heightDim = size.height
                        val dstHeight = if (heightDim is PixelDimension) heightDim.px else Int.MAX_VALUE
                        val multiplier = DecodeUtils.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)
                        val inexact = RequestChecks.allowInexactSize(request)
                        val matches = if (inexact) {
                            // With inexact sizes allowed, the bitmap is never scaled up: the
                            // multiplier is capped at 1. For example, a 200x100 bitmap with
                            // multiplier 0.5 becomes 100 wide and matches a 100-pixel target
                            // width.
                            val downsample = if (multiplier > 1.0) 1.0 else multiplier
                            abs(dstWidth - width * downsample) <= 1.0 || abs(dstHeight - downsample * height) <= 1.0
                        } else {
                            (dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || abs(dstWidth - width) <= 1) &&
                                (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || abs(dstHeight - height) <= 1)
                        }
                        // An entry that fails the size match is still accepted unless an exact
                        // size is required and the multiplier is not 1, or the bitmap was sampled
                        // and would need scaling up.
                        valid = matches || !(multiplier != 1.0 && !inexact || multiplier > 1.0 && isSampled)
                    }
                } else {
                    valid = !isSampled
                }
            }
            if (valid) {
                return found
            }
        }
        return null
    }

    /**
     * The key base comes from the first registered keyer whose class accepts the data's runtime
     * class and that returns a non-null key. When no keyer produces one, the result is null and
     * the memory cache is skipped.
     */
    fun newCacheKey(request: RequestContext, data: Any, options: LoadOptions, listener: LoadListener): CacheKey? {
        val keyers = (delegate as RealImageLoader).components.keyers
        val count = keyers.size
        var base: String? = null
        for (i in 0 until count) {
            val pair = keyers[i] as Pair<*, *>
            val keyer = pair.first as Keyer<Any>
            if ((pair.second as Class<*>).isAssignableFrom(data.javaClass)) {
                base = keyer.key(data, options)
                if (base != null) {
                    break
                }
            }
        }
        if (base == null) {
            return null
        }
        val entryMap = request.parameters.entryMap
        val extras: Map<String, String>
        if (entryMap.isEmpty()) {
            extras = emptyMap()
        } else {
            extras = LinkedHashMap()
            val iterator = entryMap.entries.iterator()
            if (iterator.hasNext()) {
                iterator.next().value
                throw ClassCastException()
            }
        }
        if (extras.isEmpty()) {
            // With no extras the key is built from the base and an empty map.
            return CacheKey(base, emptyMap())
        }
        return CacheKey(base, extras.toMutableMap())
    }

    fun playIntro(
        player: AndroidAudioPlayer,
        config: AudioConfig,
        music: MusicSource?,
        mixBackgroundMusic: (Long, Int, IntArray, ShortArray, Int) -> Unit,
        isActive: () -> Boolean,
        isPaused: () -> Boolean,
        lastWrite: AtomicLong?
    ) {
        // Does nothing unless prepare left a clip with samples still to play.
        val clip = delegate as IntroPlayer? ?: return
        val pcm = clip.pcm
        if (pcm == null || clip.position >= pcm.size) {
            return
        }
        val durationMs = clip.durationMs
        // Each chunk holds 9600 samples, which is 4800 two-sample frames. At 48000 frames per
        // second that is 100 ms, matching the 100 ms added to elapsedMs per chunk.
        val chunk = ShortArray(9600)
        val mixed = IntArray(9600)
        val musicChunk = ShortArray(9600)
        val output = ShortArray(9600)
        // Music fades in over the last 4 seconds of intros longer than 10 seconds, and over the
        // last 2 seconds otherwise. For a 12-second intro the fade starts at 8000 ms; for a
        // 1-second intro it starts at 0.
        val fadeMs = if (durationMs > 10000L) 4000L else 2000L
        var elapsedMs = 0L
        val fadeStartMs = (durationMs - fadeMs).coerceAtLeast(0L)
        while (true) {
            val remaining = clip.pcm
            if (remaining == null || clip.position >= remaining.size || !isActive()) {
                return
            }
            try {
                // While paused, the loop polls every 50 ms. An interrupt ends playback instead of
                // resuming.
                while (isPaused() && isActive()) {
                    Thread.sleep(50L)
                }
            } catch (e: InterruptedException) {
                return
            }
            if (!isActive()) {
                return
            }
            // The chunk is zeroed first, so a short final read leaves silence in the unused tail.
            chunk.fill(0)
            val source = clip.pcm
            var frames = 0
            if (source != null) {
                val start = clip.position
                if (start < source.size) {
                    val count = min(9600, source.size - start)
                    // frames counts sample pairs, so count 9600 gives 4800 frames. The clip
                    // position advances by samples, not frames.
                    frames = count / 2
                    if (frames > 0) {
                        val from = clip.position
                        source.copyInto(chunk, 0, from, from + count)
                        clip.position += count
                    }
                }
            }
            // Playback stops when the clip runs out or the player has closed.
            if (frames <= 0 || !player.isOpen()) {
                break
            }
            if (config.musicMixEnabled && music != null && elapsedMs >= fadeStartMs) {
                mixed.fill(0)
                val samples = frames * 2
                for (i in 0 until samples) {
                    mixed[i] = chunk[i].toInt()
                }
                try {
                    musicChunk.fill(0)
                    // The mixer receives the elapsed time, a 100 ms span, the dry samples to mix
                    // into, a scratch buffer and the 48000 sample rate.
                    mixBackgroundMusic(elapsedMs, 100, mixed, musicChunk, 48000)
                } catch (e: Exception) {
                    // keep the unmixed samples if mixing fails
                }
                // fade the music in over the last part of the intro
                val gain = sin(((elapsedMs - fadeStartMs).toFloat() / fadeMs).coerceIn(0.0f, 1.0f) * 3.1415927f / 2.0f)
                for (i in 0 until 9600) {
                    val wet = mixed[i]
                    val dry = chunk[i].toInt()
                    // Blends between the dry intro sample and the mixed sample. At gain 0 the
                    // output is the intro alone; at gain 1 it is the full mix.
                    mixed[i] = dry + ((wet - dry) * gain).toInt()
                }
                // soft clip back to 16-bit samples
                for (i in 0 until 9600) {
                    // tanh bends loud sums smoothly instead of clipping them hard. A sum of 32768
                    // maps to about 24955, and the result always fits in 16 bits.
                    output[i] = (tanh(mixed[i] / 32768.0f) * 32767.0f).toInt().coerceIn(-32768, 32767).toShort()
                }
                player.write(frames, output)
            } else {
                player.write(frames, chunk)
            }
            elapsedMs += 100L
            // Records the time of each write for whoever holds the shared timestamp.
            lastWrite?.set(System.currentTimeMillis())
        }
    }

    /**
     * Streams the prepared clip until it finishes, the caller deactivates it, or the player
     * closes. After a complete clip it pads the track with silence.
     */
    fun playOutro(player: AndroidAudioPlayer, isActive: () -> Boolean, enabled: Boolean, lastWrite: AtomicLong?) {
        val clip = delegate as IntroPlayer? ?: return
        if (enabled && !clip.isFinished() && isActive()) {
            val buffer = ShortArray(9600)
            while (!clip.isFinished() && isActive()) {
                buffer.fill(0)
                // Reads up to 4800 frames into the 9600-sample buffer. A result of zero or less,
                // or a closed player, ends the loop.
                val frames = clip.read(4800, buffer)
                if (frames <= 0 || !player.isOpen()) {
                    break
                }
                player.write(frames, buffer)
                lastWrite?.set(System.currentTimeMillis())
            }
            if (clip.isFinished() && isActive() && player.isOpen()) {
                val track = player.audioTrack
                // Silence equal to the track buffer size is written so the clip's tail is played
                // out of the buffer. Without an audio track the size is 0 and nothing is written.
                var remaining = track?.bufferSizeInFrames ?: 0
                if (remaining <= 0) {
                    return
                }
                // flush the track with silence so the clip tail is played out
                val silence = ShortArray(9600)
                while (remaining > 0 && isActive() && player.isOpen()) {
                    // Silence goes out in blocks of at most 4800 frames. For a 12000-frame buffer
                    // that is 4800, 4800 and then 2400.
                    val frames = min(4800, remaining)
                    player.write(frames, silence)
                    remaining -= frames
                    lastWrite?.set(System.currentTimeMillis())
                }
            }
            return
        }
    }

    companion object {
        @JvmField
        @Volatile
        var cachedProvider: BouncyCastleProvider? = null

        @JvmStatic
        fun fromSecret(bytes: ByteArray, access: SecretAccessToken?): DispatchAdapter {
            if (access == null) {
                throw NullPointerException("SecretKeyAccess required")
            }
            return DispatchAdapter(ImmutableBytes.copyFrom(bytes), 1)
        }

        @JvmStatic
        fun newResult(chain: RequestChain?, request: RequestContext, key: CacheKey, value: CacheValue): LoadSuccess {
            val bitmap = value.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val source = DataSource.MEMORY_CACHE
            val extras = value.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val placeholderCached = chain != null && chain.placeholderCached
            return LoadSuccess(drawable, request, source, key, diskCacheKey, isSampled, placeholderCached)
        }
    }
}
