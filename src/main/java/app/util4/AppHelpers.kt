@file:JvmName("AppHelpers")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package app.util4

import androidx.appcompat.app.AppCompatActivity
import algid.PbeParams
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import androidx.compose.ui.graphics.lerp
import app.audio2.CachePolicy
import okhttp3.Headers
import okhttp3.TlsVersion
import app.billing.SubscriptionProduct
import androidx.sqlite.SQLiteConnection
import app.db.util.AppUtils
import app.media.routes.RouteDestination
import app.retention.support.GmsDynamiteThread
import app.theme.BrandPalette
import app.transition.ListChangeHandler
import app.transition.ListChangeRequest
import asn1.CurveOid
import asn1.KeyAttributes
import asn1.OctetData
import androidx.appcompat.widget.TintTypedArray
import codec.Base64Codec
import androidx.appcompat.content.res.AppCompatResources
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.navigation.NavigationRoutingConfigEntryPoint
import app.blob.CompressedBlob
import dagger.hilt.android.EntryPointAccessors
import data.transaction.ColumnSchema
import data.transaction.ForeignKeyColumn
import data.transaction.ForeignKeySchema
import data.transaction.IndexSchema
import data.transaction.TableSchema
import digests.DigestOids
import encoded.EncodedPrivateKey
import httputil.HttpUtil
import identifiers.IdentifierTable
import intents.IntentExtras
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.Serializable
import java.util.regex.Pattern
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.JsonImpl
import keyinfo.KeyInfoHolder
import keyinfo.OidRegistry
import keys.PrivateKeyBase
import kotlin.Function4
import layered.RsaLikeKey
import settings.ConfigHolder
import nav.ServiceKeys
import nav.SliderComposable
import pqcparams.BdsKeyParams
import pqcparams.BdsParams
import pqcparams.CompressedKeyParams
import pqcparams.MerkleTreeKey
import pqcparams.PqcOids
import pqcparams.TreeParams
import pqcparams.XmssMtParams
import routing.RouteIntents
import schema.SchemaReader
import kotlinx.serialization.modules.EmptySerializersModule
import shortkey.ShortKey
import androidx.core.graphics.drawable.DrawableCompat
import tree.TreeKey
import tree.XmssMtKey
import xmss.BarrelWheelPickerItems
import xmss.BdsStateMap
import xmss.BdsStateTree
import xmss.XmssMtPrivateKey

abstract class AppHelpers {
    companion object {
        private const val TAG = "DynamiteLoaderV2CL"

        @JvmField
        var startNowLabel = "Start Now"

        @JvmField
        var quickTweakLabel = "⚡ Quick Tweak"

        @JvmField
        var voiceClarityLabel = "Voice Clarity"

        @JvmField
        var backgroundLayersLabel = "Background Layers"

        @JvmField
        var soundscapeLabel = "Soundscape"

        @JvmField
        var echoRichnessLabel = "Echo Richness"

        @JvmField
        var breatheInLabel = "Breathe in..."

        @JvmField
        var breatheOutLabel = "Breathe out..."

        @JvmField
        var nowPlayingLabel = "Now Playing"

        @JvmField
        var continueLabel = "Continue where you left off"

        const val reservedK: Int = 0
        const val reservedL: Int = 0
        const val reservedM: Int = 0
        const val reservedN: Int = 0
        const val reservedO: Int = 0

        @JvmField
        var dynamiteClassLoader: ClassLoader? = null

        @JvmField
        var dynamiteLoaderThread: Thread? = null

        const val reservedC: Int = 0
        const val reservedD: Int = 0
        const val reservedE: Int = 0
        const val reservedF: Int = 0
        const val reservedG: Int = 0

        @JvmField
        var buildingJourneyTitle = "Building Your Unique Journey"

        @JvmField
        var preparingJourneyText = "Preparing your {brand} journey…"

        @JvmField
        var calibratingSignalText = "Calibrating your personalised {brand} signal…"

        @JvmField
        var almostReadyText = "✓ Almost ready!"

        @JvmField
        var journeyReadyText = "✓ Your {brand} journey is ready!"

        @JvmField
        var finalisingAudioText = "Finalising audio — playback will start automatically"

        @JvmField
        var optimisingText = "🔄 Optimising..."

        @JvmField
        var weavingJourneyText = "Weaving your journey…"

        @JvmField
        var uniqueJourneyTitle = "Your Unique {brand} Journey"

        @JvmField
        var journeySettingsLabel = "Journey Settings"

        @JvmField
        var customiseLabel = "Customise →"

        @JvmField
        var preloadAudioText = "Preload audio is playing while your unique\nengine configuration is assembled."

        @JvmField
        var endSessionEarlyLabel = "End Session Early"

        @JvmField
        var adjustLayersText = "Adjust audio layers in real time"

        @JvmField
        var changesTakeEffectText = "Changes take effect immediately (brief pause)"

        @JvmField
        var themeLockedText = "Theme, voices, and duration cannot be changed mid-journey."

        @JvmField
        var revealLabel = "Reveal"

        @JvmField
        var remainingLabel = "remaining"

        @JvmField
        var cancelLabel = "Cancel"

        /**
         * Returns the context class loader of a thread named "GmsDynamite" in a thread group named
         * "dynamiteLoader" under the main looper's thread group, finding the group and thread
         * before creating either. A loader is cached only when it is non-null, so a null result is
         * worked out again on the next call.
         */
        @JvmStatic
        fun getDynamiteClassLoader(): ClassLoader? {
            // The class lock covers both the cache check and the fill, so concurrent callers do
            // not each search for or create the group and thread.
            return synchronized(AppHelpers::class.java) {
                if (dynamiteClassLoader == null) {
                    var thread = dynamiteLoaderThread
                    var classLoader: ClassLoader? = null
                    if (thread == null) {
                        // The main looper's thread is used so the group sits under the main
                        // thread's group, not under whatever group the calling thread belongs to.
                        val parent = Looper.getMainLooper().thread.threadGroup
                        if (parent != null) {
                            // This lock is a second, process-wide one on the Void class, taken
                            // only around the group and thread search and creation.
                            synchronized(Void::class.java) {
                                try {
                                    val activeGroupCount = parent.activeGroupCount()
                                    val threadGroups = arrayOfNulls<ThreadGroup>(activeGroupCount)
                                    parent.enumerate(threadGroups)
                                    var threadGroup: ThreadGroup? = null
                                    for (i in 0 until activeGroupCount) {
                                        val candidate = threadGroups[i]!!
                                        // Groups are matched by exact name, so an existing
                                        // "dynamiteLoader" group is reused rather than a second
                                        // one being added.
                                        if ("dynamiteLoader" == candidate.name) {
                                            threadGroup = candidate
                                            break
                                        }
                                    }
                                    // This is reached when no existing group has the name,
                                    // including when the parent has no child groups at all.
                                    if (threadGroup == null) {
                                        threadGroup = ThreadGroup(parent, "dynamiteLoader")
                                    }
                                    val activeCount = threadGroup.activeCount()
                                    val threads = arrayOfNulls<Thread>(activeCount)
                                    threadGroup.enumerate(threads)
                                    for (i in 0 until activeCount) {
                                        val candidate = threads[i]!!
                                        if ("GmsDynamite" == candidate.name) {
                                            thread = candidate
                                            break
                                        }
                                    }
                                    // This is reached only when no live thread in the group is
                                    // named "GmsDynamite", so at most one thread with that name is
                                    // started from here.
                                    if (thread == null) {
                                        val created = GmsDynamiteThread(threadGroup, "GmsDynamite")
                                        // The new thread is kept even if starting it fails.
                                        thread = created
                                        // The new thread starts with a null context class loader;
                                        // the loader read below is whatever the thread holds by
                                        // then.
                                        created.contextClassLoader = null
                                        created.start()
                                    }
                                } catch (e: SecurityException) {
                                    // A SecurityException only logs, and `thread` may still be
                                    // null, in which case the result is null.
                                    Log.w(TAG, "Failed to enumerate thread/threadgroup " + e.message)
                                }
                            }
                        }
                        // The thread is kept even when the loader read below is null, so a later
                        // call reuses it instead of searching again.
                        dynamiteLoaderThread = thread
                    }
                    val loaderThread = thread
                    if (loaderThread != null) {
                        // The loader is read while holding the thread's own monitor.
                        synchronized(loaderThread) {
                            try {
                                classLoader = loaderThread.contextClassLoader
                            } catch (e: SecurityException) {
                                Log.w(TAG, "Failed to get thread context classloader " + e.message)
                            }
                        }
                    }
                    // When the loader is null the cache stays empty.
                    dynamiteClassLoader = classLoader
                }
                dynamiteClassLoader
            }
        }

        /**
         * Builds a Json configuration that starts from every setting of the default instance,
         * applies `builderAction`, and then validates the result. For example, turning prettyPrint
         * off while the starting indent is not four spaces throws IllegalArgumentException.
         */
        @JvmStatic
        fun createJson(builderAction: Function1<JsonBuilder, Unit>): Json {
            val from: Json = Json.Default
            val builder = JsonBuilder(from)
            val config = from.configuration
            builder.encodeDefaults = config.encodeDefaults
            builder.explicitNulls = config.explicitNulls
            builder.ignoreUnknownKeys = config.ignoreUnknownKeys
            builder.isLenient = config.isLenient
            builder.prettyPrint = config.prettyPrint
            val indent = config.prettyPrintIndent
            builder.prettyPrintIndent = indent
            builder.coerceInputValues = config.coerceInputValues
            builder.classDiscriminator = config.classDiscriminator
            val discriminatorMode = config.classDiscriminatorMode
            builder.classDiscriminatorMode = discriminatorMode
            builder.useAlternativeNames = config.useAlternativeNames
            builder.decodeEnumsCaseInsensitive = config.decodeEnumsCaseInsensitive
            builder.allowTrailingComma = config.allowTrailingComma
            builder.allowComments = config.allowComments
            builder.allowSpecialFloatingPointValues = config.allowSpecialFloatingPointValues
            builder.allowStructuredMapKeys = config.allowStructuredMapKeys
            val useArrayPolymorphism = config.useArrayPolymorphism
            builder.useArrayPolymorphism = useArrayPolymorphism
            builder.serializersModule = from.serializersModule
            // Every field is copied before the action runs, so settings the action leaves alone
            // keep their default values.
            builderAction.invoke(builder)

            // The checks below use the starting values for array polymorphism, mode and indent.
            if (useArrayPolymorphism) {
                if (builder.classDiscriminator != "type") {
                    throw IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified")
                }
                if (discriminatorMode != ClassDiscriminatorMode.POLYMORPHIC) {
                    throw IllegalArgumentException("useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state.")
                }
            }
            // With prettyPrint on, a non-default indent may contain only spaces, tabs, carriage
            // returns and newlines. For example, "\t" passes and "--" throws.
            if (!builder.prettyPrint) {
                if (indent != "    ") {
                    throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
                }
            } else if (indent != "    ") {
                for (i in 0 until indent.length) {
                    val c = indent[i]
                    if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                        throw IllegalArgumentException("Only whitespace, tab, newline and carriage return are allowed as pretty print symbols. Had " + indent)
                    }
                }
            }
            val settings = JsonConfiguration(
                builder.encodeDefaults,
                builder.ignoreUnknownKeys,
                builder.isLenient,
                builder.allowStructuredMapKeys,
                builder.prettyPrint,
                builder.explicitNulls,
                builder.prettyPrintIndent,
                builder.coerceInputValues,
                builder.useArrayPolymorphism,
                builder.classDiscriminator,
                builder.allowSpecialFloatingPointValues,
                builder.useAlternativeNames,
                builder.namingStrategy,
                builder.decodeEnumsCaseInsensitive,
                builder.allowTrailingComma,
                builder.allowComments,
                builder.classDiscriminatorMode,
            )
            val module = builder.serializersModule
            val json = JsonImpl(settings, module)
            if (module != EmptySerializersModule()) {
                // Left over from an inlined module check; it has no effect.
                @Suppress("UNUSED_VARIABLE")
                val noneMode = ClassDiscriminatorMode.NONE
            }
            return json
        }

        /**
         * Percent saved by paying annually rather than monthly for a year, truncated to a whole
         * number. For example, monthly 10 gives a year total of 120, and annual 90 gives (120 -
         * 90) * 100 / 120 = 25.
         */
        @JvmStatic
        fun annualSavingsPercent(annual: SubscriptionProduct, monthly: SubscriptionProduct): Int {
            val monthlyYearTotal = monthly.priceAmountCents * 12
            // The result is 0 when the year total is not positive, when the annual price is below
            // 1, or when the annual price is not cheaper than the year total.
            if (monthlyYearTotal > 0) {
                val annualPrice = annual.priceAmountCents
                if (1 <= annualPrice && annualPrice < monthlyYearTotal) {
                    return (monthlyYearTotal - annualPrice) * 100 / monthlyYearTotal
                }
            }
            return 0
        }

        /**
         * Blends every colour linearly with the fraction clamped to [0, 1]. isDark does not blend:
         * it takes `from` below 0.5 and `to` at 0.5 and above.
         */
        @JvmStatic
        fun blendPalettes(from: BrandPalette, to: BrandPalette, fraction: Float): BrandPalette {
            val t = fraction.coerceIn(0.0f, 1.0f)
            return BrandPalette(
                lerp(from.background, to.background, t),
                lerp(from.surface, to.surface, t),
                lerp(from.primary, to.primary, t),
                lerp(from.secondary, to.secondary, t),
                lerp(from.accent, to.accent, t),
                lerp(from.textPrimary, to.textPrimary, t),
                lerp(from.textSecondary, to.textSecondary, t),
                lerp(from.glow, to.glow, t),
                t >= 0.5f && to.isDark || t < 0.5f && from.isDark,
            )
        }

        /**
         * Builds a Bundle by picking the put method from each value's runtime type. Any value that
         * has no matching put method throws IllegalArgumentException with the key in the message.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.first
                val value = pair.second
                when (value) {
                    // A null value is stored through putString, so the key is present with a null
                    // value.
                    null -> bundle.putString(key, null)
                    is Boolean -> bundle.putBoolean(key, value)
                    is Byte -> bundle.putByte(key, value)
                    is Char -> bundle.putChar(key, value)
                    is Double -> bundle.putDouble(key, value)
                    is Float -> bundle.putFloat(key, value)
                    is Int -> bundle.putInt(key, value)
                    is Long -> bundle.putLong(key, value)
                    is Short -> bundle.putShort(key, value)
                    is Bundle -> bundle.putBundle(key, value)
                    is CharSequence -> bundle.putCharSequence(key, value)
                    is Parcelable -> bundle.putParcelable(key, value)
                    is BooleanArray -> bundle.putBooleanArray(key, value)
                    is ByteArray -> bundle.putByteArray(key, value)
                    is CharArray -> bundle.putCharArray(key, value)
                    is DoubleArray -> bundle.putDoubleArray(key, value)
                    is FloatArray -> bundle.putFloatArray(key, value)
                    is IntArray -> bundle.putIntArray(key, value)
                    is LongArray -> bundle.putLongArray(key, value)
                    is ShortArray -> bundle.putShortArray(key, value)
                    is Array<*> -> {
                        // Order matters here. Because a String is also a CharSequence, arrays are
                        // checked for Parcelable, then String, then CharSequence components. Any
                        // other Serializable component type stores the whole array as a single
                        // Serializable.
                        val componentType = value.javaClass.componentType
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else {
                            // This branch dispatches on the array's declared component type, not
                            // on its elements, so an Array<Any> is checked against Any.
                            if (!Serializable::class.java.isAssignableFrom(componentType)) {
                                val canonicalName = componentType.canonicalName
                                throw IllegalArgumentException("Illegal value array type " + canonicalName + " for key \"" + key + "\"")
                            }
                            bundle.putSerializable(key, value as Serializable)
                        }
                    }
                    is Serializable -> bundle.putSerializable(key, value)
                    is IBinder -> bundle.putBinder(key, value)
                    is Size -> bundle.putSize(key, value)
                    else -> {
                        // Size and SizeF are checked last, after Serializable, so a value that is
                        // Serializable never reaches these branches.
                        if (value !is SizeF) {
                            val canonicalName = value.javaClass.canonicalName
                            throw IllegalArgumentException("Illegal value type " + canonicalName + " for key \"" + key + "\"")
                        }
                        bundle.putSizeF(key, value)
                    }
                }
            }
            return bundle
        }

        /**
         * Merges cached and network response headers. Content-Length, Content-Encoding and
         * Content-Type always come from the cached set. Other end-to-end headers come from the
         * network when it has them, and from the cache otherwise. Hop-by-hop headers from the
         * cache are kept, while those from the network are dropped.
         */
        @JvmStatic
        fun combineHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
            val builder = Headers.Builder()
            val cachedSize = cachedHeaders.size
            for (index in 0 until cachedSize) {
                val name = cachedHeaders.name(index)
                val value = cachedHeaders.value(index)
                // A cached Warning whose value starts with "1" is dropped. For example, "110 -
                // stale" does not survive, but "299 misc" does if the network has no Warning.
                if ((!"Warning".equals(name, ignoreCase = true) || !value.startsWith("1")) &&
                    ("Content-Length".equals(name, ignoreCase = true) ||
                        "Content-Encoding".equals(name, ignoreCase = true) ||
                        "Content-Type".equals(name, ignoreCase = true) ||
                        !isEndToEnd(name) ||
                        networkHeaders.get(name) == null)
                ) {
                    builder.addLenient(name, value)
                }
            }
            val networkSize = networkHeaders.size
            for (index in 0 until networkSize) {
                val name = networkHeaders.name(index)
                // These are the same three content headers that the loop above always takes from
                // the cache, so they are never added twice.
                if (!"Content-Length".equals(name, ignoreCase = true) &&
                    !"Content-Encoding".equals(name, ignoreCase = true) &&
                    !"Content-Type".equals(name, ignoreCase = true) &&
                    isEndToEnd(name)
                ) {
                    builder.addLenient(name, networkHeaders.value(index))
                }
            }
            return builder.build()
        }

        /**
         * Queues a named ListChangeRequest for `route` on the builder, with no enter, exit or pop
         * transitions.
         */
        @JvmStatic
        fun addCountryParam(
            builder: SliderComposable,
            route: String,
            arguments: List<ConfigHolder>?,
            content: Function4<Any?, Any?, Any?, Any?, Any?>,
            defaultsMask: Int,
        ) {
            // Bit 2 of the mask selects an empty argument list.
            val argumentList: List<ConfigHolder> = if ((defaultsMask and 2) != 0) emptyList() else arguments!!
            val service = builder.eventStatus.getService(ServiceKeys.keyOf(ListChangeHandler::class.java)) as ListChangeHandler
            val request = ListChangeRequest(service, content)
            request.setName(route)
            // Every argument writes to the same "country" key, so only the last argument's config
            // remains. An empty list leaves the key unset.
            for (argument in argumentList) {
                val config = argument.config
                request.params.put("country", config)
            }
            request.enterTransition = null
            request.exitTransition = null
            request.popEnterTransition = null
            request.popExitTransition = null
            builder.pendingChanges.add(request)
        }

        /**
         * Wraps a private key in a KeyInfoHolder whose algorithm identifier depends on the key's
         * concrete type. Any type not listed here throws IOException. Only the TreeKey and
         * XmssMtKey branches fill the fourth argument with public bytes.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun createKeyParams(key: PrivateKeyBase, attributes: KeyAttributes?): KeyInfoHolder {
            if (key is EncodedPrivateKey) {
                val algorithm = IdentifierTable.identifierA(key.oid)
                val keyBytes = Base64Codec.decodeBytes(key.keyData)
                return KeyInfoHolder(algorithm, OctetData(keyBytes), attributes, null)
            }
            if (key is CompressedBlob) {
                val oid = PqcOids.compressedKeyOid
                val keyParams = CompressedKeyParams(IdentifierTable.identifierB(key.oid))
                val algorithm = PbeParams(oid, keyParams)
                val keyBytes = Base64Codec.decodeBytes(key.keyData)
                return KeyInfoHolder(algorithm, OctetData(keyBytes), null, null)
            }
            if (key is ShortKey) {
                val algorithm = PbeParams(PqcOids.shortKeyOid)
                val values = Base64Codec.decodeShorts(key.keyData)
                // Each short becomes two bytes, so n shorts give 2n bytes. For example, 0x1234 is
                // written as 0x34 followed by 0x12.
                val keyBytes = ByteArray(values.size * 2)
                var i = 0
                while (i != values.size) {
                    val value = values[i]
                    val offset = i * 2
                    // Little-endian: low byte first.
                    keyBytes[offset] = value.toByte()
                    keyBytes[offset + 1] = (value.toInt() ushr 8).toByte()
                    i++
                }
                return KeyInfoHolder(algorithm, OctetData(keyBytes), null, null)
            }
            if (key is TreeKey) {
                // Both the private and public encodings start with the four bytes 00 00 00 01,
                // followed by the key's encoding.
                val stream = ByteArrayOutputStream()
                stream.write(0)
                stream.write(0)
                stream.write(0)
                stream.write(1)
                try {
                    stream.write(key.getEncoded())
                } catch (e: Exception) {
                    throw RuntimeException(e.message, e)
                }
                val privateBytes = stream.toByteArray()
                val publicStream = ByteArrayOutputStream()
                publicStream.write(0)
                publicStream.write(0)
                publicStream.write(0)
                publicStream.write(1)
                val serializedCopy = key.toSerializedCopy()
                try {
                    publicStream.write(serializedCopy.getEncoded())
                } catch (e: Exception) {
                    throw RuntimeException(e.message, e)
                }
                val publicBytes = publicStream.toByteArray()
                val algorithm = PbeParams(OidRegistry.treeKeyOid)
                return KeyInfoHolder(algorithm, OctetData(privateBytes), attributes, publicBytes)
            }
            if (key is XmssMtKey) {
                val stream = ByteArrayOutputStream()
                val index = key.index
                // The index is written as four big-endian bytes, because write() keeps only the
                // low 8 bits of each shifted value. For example, index 258 gives 00 00 01 02.
                stream.write(index ushr 24)
                stream.write(index ushr 16)
                stream.write(index ushr 8)
                stream.write(index)
                try {
                    stream.write(key.getEncoded())
                } catch (e: Exception) {
                    throw RuntimeException(e.message, e)
                }
                val privateBytes = stream.toByteArray()
                val publicStream = ByteArrayOutputStream()
                val publicIndex = key.index
                publicStream.write(publicIndex ushr 24)
                publicStream.write(publicIndex ushr 16)
                publicStream.write(publicIndex ushr 8)
                publicStream.write(publicIndex)
                // The first tree is copied while holding the key's monitor, so the copy is not
                // taken from a key that another holder of the same lock is changing.
                val serializedCopy = synchronized(key) {
                    (key.trees.get(0) as TreeKey).toSerializedCopy()
                }
                try {
                    publicStream.write(serializedCopy.getEncoded())
                } catch (e: Exception) {
                    throw RuntimeException(e.message, e)
                }
                val publicBytes = publicStream.toByteArray()
                val algorithm = PbeParams(OidRegistry.treeKeyOid)
                return KeyInfoHolder(algorithm, OctetData(privateBytes), attributes, publicBytes)
            }
            if (key is XmssMtPrivateKey) {
                val oid = PqcOids.xmssMtPrivateKeyOid
                val height = key.params.height
                val digestAlgorithm = IdentifierTable.identifierC(key.oid)
                val algorithm = PbeParams(oid, XmssMtParams(height, digestAlgorithm))
                val encoded = key.getEncoded()
                val params = key.params
                val nBytes = params.nBytes
                val treeHeight = params.height
                // The encoding starts with a 4-byte index, which must fit in `treeHeight` bits.
                // Otherwise this throws IllegalArgumentException.
                val index = AppUtils.bytesToLong(encoded, 4).toInt()
                if (!AppUtils.fitsInBits(treeHeight, index.toLong())) {
                    throw IllegalArgumentException("index out of bounds")
                }
                // After the index come four fields of nBytes each: key seed, PRF key, public seed
                // and root. Everything after them is the serialized state. For example, nBytes 32
                // puts the state at offset 4 + 4 * 32 = 132.
                val keySeed = AppUtils.copyRange(encoded, 4, nBytes)
                var position = 4 + nBytes
                val keyPrf = AppUtils.copyRange(encoded, position, nBytes)
                position += nBytes
                val publicSeed = AppUtils.copyRange(encoded, position, nBytes)
                position += nBytes
                val root = AppUtils.copyRange(encoded, position, nBytes)
                position += nBytes
                val stateBytes = AppUtils.copyRange(encoded, position, encoded.size - position)
                val stateTree: BdsStateTree
                try {
                    stateTree = AppUtils.deserialize(stateBytes, BdsStateTree::class.java) as BdsStateTree
                } catch (e: ClassNotFoundException) {
                    throw IOException("cannot parse BDS: " + e.message)
                }
                val maxIndex = stateTree.maxIndex
                // When the state's maxIndex is the largest index the height allows, the
                // constructor without maxIndex is used. For example, height 10 gives 1023.
                val privateKey = if (maxIndex != (1 shl treeHeight) - 1) {
                    MerkleTreeKey(index, keySeed, keyPrf, publicSeed, root, stateBytes, maxIndex)
                } else {
                    MerkleTreeKey(index, keySeed, keyPrf, publicSeed, root, stateBytes)
                }
                return KeyInfoHolder(algorithm, privateKey, attributes, null)
            }
            if (key is BarrelWheelPickerItems) {
                val oid = PqcOids.barrelWheelPickerItemsOid
                val params = key.params
                val heightBits = params.heightBits
                val arity = params.arity
                val digestAlgorithm = IdentifierTable.identifierC(key.oid)
                val algorithm = PbeParams(oid, BdsParams(heightBits, arity, digestAlgorithm))
                val encoded = key.getEncoded()
                val keyParams = key.params
                val nBytes = keyParams.treeParameters.nBytes
                val totalHeight = keyParams.heightBits
                // The index field is as many whole bytes as the height needs. For example, 20 bits
                // gives (20 + 7) / 8 = 3 bytes, and 16 bits gives 2 bytes.
                val indexSize = (totalHeight + 7) / 8
                val index = AppUtils.bytesToLong(encoded, indexSize).toInt().toLong()
                if (!AppUtils.fitsInBits(totalHeight, index)) {
                    throw IllegalArgumentException("index out of bounds")
                }
                val keySeed = AppUtils.copyRange(encoded, indexSize, nBytes)
                var position = indexSize + nBytes
                val keyPrf = AppUtils.copyRange(encoded, position, nBytes)
                position += nBytes
                val publicSeed = AppUtils.copyRange(encoded, position, nBytes)
                position += nBytes
                val root = AppUtils.copyRange(encoded, position, nBytes)
                position += nBytes
                val stateBytes = AppUtils.copyRange(encoded, position, encoded.size - position)
                val stateMap: BdsStateMap
                try {
                    stateMap = AppUtils.deserialize(stateBytes, BdsStateMap::class.java) as BdsStateMap
                } catch (e: ClassNotFoundException) {
                    throw IOException("cannot parse BDSStateMap: " + e.message)
                }
                val maxIndex = stateMap.maxIndex
                // A 1L shift is used here so the comparison stays in Long for heights past 31.
                val privateKey = if (maxIndex != (1L shl totalHeight) - 1L) {
                    BdsKeyParams(index, keySeed, keyPrf, publicSeed, root, stateBytes, maxIndex)
                } else {
                    BdsKeyParams(index, keySeed, keyPrf, publicSeed, root, stateBytes)
                }
                return KeyInfoHolder(algorithm, privateKey, attributes, null)
            }
            // This is the last accepted key type. Its KeyInfoHolder always has null attributes,
            // even when some are passed in.
            if (key !is RsaLikeKey) {
                throw IOException("key parameters not recognized")
            }
            val treeParams = TreeParams(
                key.treeHeight,
                key.layerCount,
                key.digest,
                key.seed,
                key.paramSet,
                IdentifierTable.identifierD(key.oid),
            )
            val algorithm = PbeParams(PqcOids.layeredKeyOid)
            return KeyInfoHolder(algorithm, treeParams, null, null)
        }

        @JvmStatic
        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

        /**
         * Maps JSSE protocol names to versions. Any other name, including differently cased ones,
         * throws IllegalArgumentException.
         */
        @JvmStatic
        fun tlsVersionForJavaName(javaName: String): TlsVersion {
            return when (javaName) {
                "TLSv1.1" -> TlsVersion.TLS_1_1
                "TLSv1.2" -> TlsVersion.TLS_1_2
                "TLSv1.3" -> TlsVersion.TLS_1_3
                "TLSv1" -> TlsVersion.TLS_1_0
                "SSLv3" -> TlsVersion.SSL_3_0
                else -> throw IllegalArgumentException("Unexpected TLS version: " + javaName)
            }
        }

        /**
         * A resource id found through AppCompatResources wins. If there is no id, or the lookup gives
         * null, the attributes' own getColorStateList is used.
         */
        @JvmStatic
        fun getColorStateList(context: Context, attributes: TintTypedArray, index: Int): ColorStateList? {
            val typedArray = attributes.wrappedTypeArray
            if (typedArray.hasValue(index)) {
                val resourceId = typedArray.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = AppCompatResources.getColorStateList(context, resourceId)
                    if (list != null) {
                        return list
                    }
                }
            }
            return attributes.getColorStateList(index)
        }

        /**
         * This follows the same lookup order as the TintTypedArray overload, but reads straight
         * from a TypedArray.
         */
        @JvmStatic
        fun getColorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val list = AppCompatResources.getColorStateList(context, resourceId)
                    if (list != null) {
                        return list
                    }
                }
            }
            return array.getColorStateList(index)
        }

        /**
         * On API 33 and above the destination is read through IntentExtras. Below that, the
         * deprecated untyped getParcelableExtra reads the "app_destination" extra. Both results
         * are cast to RouteDestination.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun getAppDestination(activity: AppCompatActivity): RouteDestination? {
            return if (Build.VERSION.SDK_INT >= 33) {
                IntentExtras.readDestination(activity.intent) as RouteDestination?
            } else {
                activity.intent.getParcelableExtra<Parcelable>("app_destination") as RouteDestination?
            }
        }

        @JvmStatic
        fun digestOidFor(digest: String): CurveOid {
            return when (digest) {
                "SHA-256" -> DigestOids.sha256
                "SHA-512" -> DigestOids.sha512
                "SHAKE128" -> DigestOids.shake128
                "SHAKE256" -> DigestOids.shake256
                else -> throw IllegalArgumentException("unrecognized digest: " + digest)
            }
        }

        /**
         * A value that is a theme attribute reference (?attr) is resolved against the context's
         * theme before being read as a dimension. Anything else is read directly.
         */
        @JvmStatic
        fun getDimensionPixelSize(context: Context, array: TypedArray, index: Int, defaultValue: Int): Int {
            val value = TypedValue()
            if (array.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                val themed = context.theme.obtainStyledAttributes(intArrayOf(value.data))
                // The themed array holds a single entry, so it is read at index 0 and recycled
                // before returning.
                val dimensionPixelSize = themed.getDimensionPixelSize(0, defaultValue)
                themed.recycle()
                return dimensionPixelSize
            }
            return array.getDimensionPixelSize(index, defaultValue)
        }

        /**
         * A resource id found through AppCompatResources wins. If there is no id, or the lookup
         * gives null, the array's own getDrawable is used.
         */
        @JvmStatic
        fun getDrawable(context: Context, array: TypedArray, index: Int): Drawable? {
            if (array.hasValue(index)) {
                val resourceId = array.getResourceId(index, 0)
                if (resourceId != 0) {
                    val drawable = AppCompatResources.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return array.getDrawable(index)
        }

        // Rewrites a first-person affirmation into the second person.
        @JvmStatic
        fun toSecondPerson(text: String): String {
            if (text.isBlank()) {
                return text
            }
            var result = Pattern.compile("\\bI am\\b").matcher(text).replaceAll("You are")
            result = Pattern.compile("\\bi am\\b").matcher(result).replaceAll("you are")
            result = Pattern.compile("\\bI have\\b").matcher(result).replaceAll("You have")
            result = Pattern.compile("\\bi have\\b").matcher(result).replaceAll("you have")
            result = Pattern.compile("\\bI can\\b").matcher(result).replaceAll("You can")
            result = Pattern.compile("\\bi can\\b").matcher(result).replaceAll("you can")
            result = Pattern.compile("\\bI will\\b").matcher(result).replaceAll("You will")
            result = Pattern.compile("\\bi will\\b").matcher(result).replaceAll("you will")
            result = Pattern.compile("\\bI do\\b").matcher(result).replaceAll("You do")
            result = Pattern.compile("\\bi do\\b").matcher(result).replaceAll("you do")
            result = Pattern.compile("\\bI choose\\b").matcher(result).replaceAll("You choose")
            result = Pattern.compile("\\bi choose\\b").matcher(result).replaceAll("you choose")
            result = Pattern.compile("\\bI deserve\\b").matcher(result).replaceAll("You deserve")
            result = Pattern.compile("\\bi deserve\\b").matcher(result).replaceAll("you deserve")
            result = Pattern.compile("\\bI feel\\b").matcher(result).replaceAll("You feel")
            result = Pattern.compile("\\bi feel\\b").matcher(result).replaceAll("you feel")
            result = Pattern.compile("\\bI trust\\b").matcher(result).replaceAll("You trust")
            result = Pattern.compile("\\bi trust\\b").matcher(result).replaceAll("you trust")
            result = Pattern.compile("\\bI love\\b").matcher(result).replaceAll("You love")
            result = Pattern.compile("\\bi love\\b").matcher(result).replaceAll("you love")
            result = Pattern.compile("\\bI accept\\b").matcher(result).replaceAll("You accept")
            result = Pattern.compile("\\bi accept\\b").matcher(result).replaceAll("you accept")
            result = Pattern.compile("\\bI release\\b").matcher(result).replaceAll("You release")
            result = Pattern.compile("\\bi release\\b").matcher(result).replaceAll("you release")
            // Word boundaries keep "my" from matching inside "myself", and keep "me" from matching
            // inside words such as "meet".
            result = Pattern.compile("\\bmyself\\b").matcher(result).replaceAll("yourself")
            result = Pattern.compile("\\bMyself\\b").matcher(result).replaceAll("Yourself")
            result = Pattern.compile("\\bmy\\b").matcher(result).replaceAll("your")
            result = Pattern.compile("\\bMy\\b").matcher(result).replaceAll("Your")
            result = Pattern.compile("\\bme\\b").matcher(result).replaceAll("you")
            result = Pattern.compile("\\bMe\\b").matcher(result).replaceAll("You")
            return Pattern.compile("\\bI\\b").matcher(result).replaceAll("You")
        }

        // Hop-by-hop headers are not end-to-end.
        @JvmStatic
        fun isEndToEnd(name: String): Boolean {
            return !"Connection".equals(name, ignoreCase = true) &&
                !"Keep-Alive".equals(name, ignoreCase = true) &&
                !"Proxy-Authenticate".equals(name, ignoreCase = true) &&
                !"Proxy-Authorization".equals(name, ignoreCase = true) &&
                !"TE".equals(name, ignoreCase = true) &&
                !"Trailers".equals(name, ignoreCase = true) &&
                !"Transfer-Encoding".equals(name, ignoreCase = true) &&
                !"Upgrade".equals(name, ignoreCase = true)
        }

        /**
         * A font scale of 1.3 or more counts as large. For example, 1.3 returns true and 1.15
         * returns false.
         */
        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            return context.resources.configuration.fontScale >= 1.3f
        }

        /**
         * There are three cases. Routes that have a fragment either go straight to the fragment
         * inside a running FocusActivity, or open FocusActivity at that fragment. Every other
         * route gets its intent from the routing configuration.
         */
        @Suppress("DEPRECATION")
        @JvmStatic
        fun navigateToRoute(activity: AppCompatActivity, route: String) {
            val fragmentRoute = fragmentRouteFor(route)
            if (activity is FocusActivity && fragmentRoute != null) {
                val targetRoute = fragmentRouteFor(route)
                if (targetRoute != null) {
                    activity.navigateToFragment(targetRoute, null)
                }
            } else if (fragmentRoute != null) {
                val intent = Intent(activity, FocusActivity::class.java)
                intent.putExtra("initial_fragment", fragmentRoute)
                // REORDER_TO_FRONT brings an existing FocusActivity forward instead of stacking a
                // new one.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                activity.startActivity(intent)
                // Passing 0 for both animations turns off the activity transition.
                activity.overridePendingTransition(0, 0)
            } else {
                // The routing configuration comes from a Hilt entry point on the application
                // context. If no intent can be built, the failure is only logged.
                val applicationContext = activity.applicationContext
                val routingConfiguration = EntryPointAccessors.fromApplication(
                    applicationContext,
                    NavigationRoutingConfigEntryPoint::class.java,
                ).routingConfiguration()
                val intent = RouteIntents.createIntent(routingConfiguration, activity, route)
                if (intent != null) {
                    activity.startActivity(intent)
                    activity.overridePendingTransition(0, 0)
                } else {
                    Log.e("NavigationExt", "Failed to create intent for route: " + route)
                }
            }
        }

        @JvmStatic
        fun parseCacheControl(headers: Headers): CachePolicy {
            val size = headers.size
            var canUseHeaderValue = true
            var headerValue: String? = null
            var noCache = false
            var noStore = false
            var maxAgeSeconds = -1
            var sMaxAgeSeconds = -1
            var isPrivate = false
            var isPublic = false
            var mustRevalidate = false
            var maxStaleSeconds = -1
            var minFreshSeconds = -1
            var onlyIfCached = false
            var noTransform = false
            var immutable = false
            for (i in 0 until size) {
                val name = headers.name(i)
                val value = headers.value(i)
                if (name.equals("Cache-Control", ignoreCase = true)) {
                    // A second Cache-Control header does not stop parsing, but it clears the raw
                    // value that is returned.
                    if (headerValue == null) {
                        headerValue = value
                    } else {
                        canUseHeaderValue = false
                    }
                } else if (name.equals("Pragma", ignoreCase = true)) {
                    canUseHeaderValue = false
                } else {
                    continue
                }
                var pos = 0
                while (pos < value.length) {
                    val tokenStart = pos
                    var tokenEnd = tokenStart
                    // A directive name ends at "=", "," or ";". For example, "max-age=60, private"
                    // gives "max-age" with "60", then "private" with no parameter.
                    while (tokenEnd < value.length && !"=,;".contains(value[tokenEnd])) {
                        tokenEnd++
                    }
                    val directive = value.substring(tokenStart, tokenEnd).trim()
                    // A parameter exists only when the name ended at "=". Leading spaces and tabs
                    // are skipped, and a quoted value runs to the next double quote.
                    val parameter: String?
                    if (tokenEnd != value.length && value[tokenEnd] != ',' && value[tokenEnd] != ';') {
                        var parameterStart = tokenEnd + 1
                        while (parameterStart < value.length &&
                            (value[parameterStart] == ' ' || value[parameterStart] == '\t')
                        ) {
                            parameterStart++
                        }
                        if (parameterStart < value.length && value[parameterStart] == '"') {
                            val quotedStart = parameterStart + 1
                            val quoteEnd = value.indexOf('"', quotedStart)
                            parameter = value.substring(quotedStart, quoteEnd)
                            pos = quoteEnd + 1
                        } else {
                            pos = parameterStart
                            while (pos < value.length && !",;".contains(value[pos])) {
                                pos++
                            }
                            parameter = value.substring(parameterStart, pos).trim()
                        }
                    } else {
                        // This steps past the separator, or one past the end of the string, which
                        // ends the loop.
                        pos = tokenEnd + 1
                        parameter = null
                    }
                    when {
                        "no-cache".equals(directive, ignoreCase = true) -> noCache = true
                        "no-store".equals(directive, ignoreCase = true) -> noStore = true
                        "max-age".equals(directive, ignoreCase = true) -> maxAgeSeconds = HttpUtil.parseSeconds(-1, parameter)
                        "s-maxage".equals(directive, ignoreCase = true) -> sMaxAgeSeconds = HttpUtil.parseSeconds(-1, parameter)
                        "private".equals(directive, ignoreCase = true) -> isPrivate = true
                        "public".equals(directive, ignoreCase = true) -> isPublic = true
                        "must-revalidate".equals(directive, ignoreCase = true) -> mustRevalidate = true
                        "max-stale".equals(directive, ignoreCase = true) -> maxStaleSeconds = HttpUtil.parseSeconds(Int.MAX_VALUE, parameter)
                        "min-fresh".equals(directive, ignoreCase = true) -> minFreshSeconds = HttpUtil.parseSeconds(-1, parameter)
                        "only-if-cached".equals(directive, ignoreCase = true) -> onlyIfCached = true
                        "no-transform".equals(directive, ignoreCase = true) -> noTransform = true
                        "immutable".equals(directive, ignoreCase = true) -> immutable = true
                    }
                }
            }
            // Directives repeated in later headers overwrite earlier values.
            val resultHeaderValue = if (!canUseHeaderValue) null else headerValue
            return CachePolicy(
                noCache,
                noStore,
                maxAgeSeconds,
                sMaxAgeSeconds,
                isPrivate,
                isPublic,
                mustRevalidate,
                maxStaleSeconds,
                minFreshSeconds,
                onlyIfCached,
                noTransform,
                immutable,
                resultHeaderValue,
            )
        }

        @JvmStatic
        fun readTableSchema(connection: SQLiteConnection, tableName: String): TableSchema {
            // A table with no rows in table_info gives an empty column map. Columns are keyed by
            // name.
            val columns: Map<String, ColumnSchema> = connection.prepare("PRAGMA table_info(`" + tableName + "`)").use { statement ->
                if (!statement.step()) {
                    emptyMap()
                } else {
                    val nameIndex = AppUtils.columnIndexOf(statement, "name")
                    val typeIndex = AppUtils.columnIndexOf(statement, "type")
                    val notNullIndex = AppUtils.columnIndexOf(statement, "notnull")
                    val primaryKeyIndex = AppUtils.columnIndexOf(statement, "pk")
                    val defaultValueIndex = AppUtils.columnIndexOf(statement, "dflt_value")
                    buildMap<String, ColumnSchema> {
                        do {
                            val name = statement.getText(nameIndex)
                            val type = statement.getText(typeIndex)
                            val notNull = statement.getLong(notNullIndex) != 0L
                            val primaryKeyPosition = statement.getLong(primaryKeyIndex).toInt()
                            val defaultValue = if (statement.isNull(defaultValueIndex)) null else statement.getText(defaultValueIndex)
                            put(name, ColumnSchema(name, type, notNull, primaryKeyPosition, defaultValue, 2))
                        } while (statement.step())
                    }
                }
            }
            // Foreign key column pairs are read in one pass first. The statement is then reset so
            // the same rows can be stepped again, building one key per id.
            val foreignKeys: Set<ForeignKeySchema> = connection.prepare("PRAGMA foreign_key_list(`" + tableName + "`)").use { statement ->
                val idIndex = AppUtils.columnIndexOf(statement, "id")
                val sequenceIndex = AppUtils.columnIndexOf(statement, "seq")
                val tableIndex = AppUtils.columnIndexOf(statement, "table")
                val onDeleteIndex = AppUtils.columnIndexOf(statement, "on_delete")
                val onUpdateIndex = AppUtils.columnIndexOf(statement, "on_update")
                val columnMappings = SchemaReader.readForeignKeyColumns(statement)
                statement.reset()
                buildSet<ForeignKeySchema> {
                    while (statement.step()) {
                        // Only the row with seq 0 of each foreign key creates an entry. Its from
                        // and to columns are gathered from every mapping that shares the id.
                        if (statement.getLong(sequenceIndex) != 0L) {
                            continue
                        }
                        val id = statement.getLong(idIndex).toInt()
                        val fromColumns = ArrayList<String>()
                        val toColumns = ArrayList<String>()
                        val matching = ArrayList<ForeignKeyColumn>()
                        for (item in columnMappings) {
                            val mapping = item as ForeignKeyColumn
                            if (mapping.id == id) {
                                matching.add(mapping)
                            }
                        }
                        for (mapping in matching) {
                            fromColumns.add(mapping.from)
                            toColumns.add(mapping.to)
                        }
                        add(
                            ForeignKeySchema(
                                statement.getText(tableIndex),
                                statement.getText(onDeleteIndex),
                                statement.getText(onUpdateIndex),
                                fromColumns,
                                toColumns,
                            ),
                        )
                    }
                }
            }
            // The index set is null when the index_list result lacks the name, origin or unique
            // column, or when any index cannot be read.
            val indices: Set<IndexSchema>? = connection.prepare("PRAGMA index_list(`" + tableName + "`)").use { statement ->
                val nameIndex = AppUtils.columnIndexOf(statement, "name")
                val originIndex = AppUtils.columnIndexOf(statement, "origin")
                val uniqueIndex = AppUtils.columnIndexOf(statement, "unique")
                if (nameIndex == -1 || originIndex == -1 || uniqueIndex == -1) {
                    null
                } else {
                    buildSet<IndexSchema> {
                        while (statement.step()) {
                            // Only indexes with origin "c" are kept, which skips those SQLite
                            // creates for UNIQUE and PRIMARY KEY constraints.
                            if ("c" != statement.getText(originIndex)) {
                                continue
                            }
                            val index = SchemaReader.readIndex(
                                connection,
                                statement.getText(nameIndex),
                                statement.getLong(uniqueIndex) == 1L,
                            ) ?: return@use null
                            add(index)
                        }
                    }
                }
            }
            return TableSchema(tableName, columns, foreignKeys, indices)
        }

        /**
         * Returns null when the file does not exist, when the row is absent, or when opening or
         * querying throws. The database is opened read-only and closed afterwards.
         */
        @JvmStatic
        fun readIdentityHash(file: File): String? {
            if (!file.exists()) {
                return null
            }
            return try {
                SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY).use { database ->
                    database.rawQuery("SELECT identity_hash FROM room_master_table WHERE id = 42 LIMIT 1", null).use { cursor ->
                        if (cursor.moveToFirst()) cursor.getString(0) else null
                    }
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Returns null when the file does not exist, or when opening or querying throws. The
         * database is opened read-only and closed afterwards.
         */
        @JvmStatic
        fun readUserVersion(file: File): Int? {
            if (!file.exists()) {
                return null
            }
            return try {
                SQLiteDatabase.openDatabase(file.absolutePath, null, SQLiteDatabase.OPEN_READONLY).use { database ->
                    database.rawQuery("PRAGMA user_version", null).use { cursor ->
                        if (cursor.moveToFirst()) cursor.getInt(0) else null
                    }
                }
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Maps a route to its fragment route. Both "record" and "my_content" map to "my_content".
         * Unknown and null routes return null, which makes navigateToRoute fall back to an intent.
         */
        @JvmStatic
        fun fragmentRouteFor(route: String?): String? {
            return when (route) {
                "main" -> "main"
                "play" -> "journey_player"
                "settings" -> "settings"
                "reminders" -> "reminders"
                "my_affirmations" -> "my_affirmations_list"
                "player" -> "player_hub"
                "premium" -> "premium_settings"
                "alarms" -> "alarms"
                "notifications" -> "notifications"
                "record", "my_content" -> "my_content"
                "journey" -> "my_journey"
                "progress" -> "progress"
                "journey_wizard" -> "journey_creation_wizard"
                else -> null
            }
        }

        @JvmStatic
        fun setTint(drawable: Drawable, color: Int) {
            DrawableCompat.setTint(drawable, color)
        }
    }
}
