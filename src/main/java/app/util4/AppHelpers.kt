/*
 * Groups stateless helpers on a companion object: user-facing label strings, a Json factory that
 * validates its settings, subscription savings arithmetic, typed Bundle building, OkHttp header
 * merging and TLS name mapping, theme-aware resource lookups, pronoun rewriting for affirmations,
 * route-based navigation and read-only SQLite probes. The methods read none of the public fields.
 * combineHeaders relies on isEndToEnd to sort headers, and navigateToRoute relies on
 * fragmentRouteFor to choose between fragment and activity navigation. Because of @JvmStatic and
 * @JvmField, Java callers reach every member as a plain static, with no Companion indirection.
 */
@file:JvmName("AppHelpers")
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.serialization.ExperimentalSerializationApi::class)

package app.util4

import androidx.appcompat.app.AppCompatActivity
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.database.sqlite.SQLiteDatabase
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.util.TypedValue
import okhttp3.Headers
import okhttp3.TlsVersion
import app.billing.SubscriptionProduct
import androidx.appcompat.widget.TintTypedArray
import androidx.appcompat.content.res.AppCompatResources
import com.dalsatro.app.FocusActivity
import com.dalsatro.app.navigation.NavigationRoutingConfigEntryPoint
import dagger.hilt.android.EntryPointAccessors
import java.io.File
import java.io.Serializable
import java.util.regex.Pattern
import kotlinx.serialization.json.ClassDiscriminatorMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.json.JsonConfiguration
import kotlinx.serialization.json.JsonImpl
import routing.RouteIntents
import kotlinx.serialization.modules.EmptySerializersModule
import androidx.core.graphics.drawable.DrawableCompat

abstract class AppHelpers {
    companion object {
        private const val TAG = "DynamiteLoaderV2CL"

        /**
         * Like the other label fields below, this is a public mutable static, so any assignment
         * changes the text for every later reader in the process.
         */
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

        /**
         * The literal "{brand}" token is left in the text. No code here substitutes it, so whoever
         * displays this string must replace the token first.
         */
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
         * Builds a Json instance by hand, the way Json { } would. It starts from Json.Default,
         * copies each configuration flag and the serializers module into a JsonBuilder, lets
         * builderAction change them, checks that the settings fit together, and then wraps the
         * final builder values in a JsonImpl.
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
            // The starting indent is kept in a local because the pretty-print checks below compare
            // against this value and not against anything builderAction assigns.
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
            // This is the only point where the caller can change settings. Every read of builder
            // after this line sees the caller's choices.
            builderAction.invoke(builder)

            // The checks below use the starting values for array polymorphism, mode and indent.
            if (useArrayPolymorphism) {
                // "type" is the default discriminator name. Example: if array polymorphism was on
                // at the start and builderAction sets classDiscriminator = "kind", this throws.
                if (builder.classDiscriminator != "type") {
                    throw IllegalArgumentException("Class discriminator should not be specified when array polymorphism is specified")
                }
                if (discriminatorMode != ClassDiscriminatorMode.POLYMORPHIC) {
                    throw IllegalArgumentException("useArrayPolymorphism option can only be used if classDiscriminatorMode in a default POLYMORPHIC state.")
                }
            }
            // Four spaces is the default indent. With pretty printing off, any other starting
            // indent is rejected. With it on, a custom indent may contain only space, tab, CR or
            // LF. For example, "\t\t" passes and "--" throws.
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
            // The arguments are positional and must follow the constructor's parameter order.
            // Several of them are adjacent Booleans, so swapping two would still compile but would
            // quietly mix up the flags.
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
         * Returns the whole-number percentage saved by paying yearly instead of twelve monthly
         * payments. Example: monthly 999 cents gives 11988 per year. Annual 5999 then gives (11988
         * - 5999) * 100 / 11988 = 49, because the integer division truncates 49.96.
         */
        @JvmStatic
        fun annualSavingsPercent(annual: SubscriptionProduct, monthly: SubscriptionProduct): Int {
            val monthlyYearTotal = monthly.priceAmountCents * 12
            // A zero or negative monthly total returns 0, which also prevents a division by zero
            // below.
            if (monthlyYearTotal > 0) {
                val annualPrice = annual.priceAmountCents
                // An annual price of zero or less, or one that is not cheaper than twelve months,
                // counts as no saving and returns 0.
                if (1 <= annualPrice && annualPrice < monthlyYearTotal) {
                    return (monthlyYearTotal - annualPrice) * 100 / monthlyYearTotal
                }
            }
            return 0
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun bundleOf(vararg pairs: Pair<String, Any?>): Bundle {
            val bundle = Bundle(pairs.size)
            for (pair in pairs) {
                val key = pair.first
                val value = pair.second
                // The order of the when branches decides overlapping types. A String matches
                // CharSequence before Serializable. A class that is both Parcelable and
                // Serializable is stored as Parcelable. A Bundle is caught before the Parcelable
                // branch.
                when (value) {
                    // A null value is stored as a null String entry, so the key is still present
                    // in the bundle.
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
                        // Object arrays are sorted by their declared element type, not by their
                        // contents. The String test comes before CharSequence, so an Array<String>
                        // becomes a string array.
                        val componentType = value.javaClass.componentType
                        if (Parcelable::class.java.isAssignableFrom(componentType)) {
                            bundle.putParcelableArray(key, value as Array<Parcelable>)
                        } else if (String::class.java.isAssignableFrom(componentType)) {
                            bundle.putStringArray(key, value as Array<String>)
                        } else if (CharSequence::class.java.isAssignableFrom(componentType)) {
                            bundle.putCharSequenceArray(key, value as Array<CharSequence>)
                        } else {
                            // If an array's element type is Serializable but is none of the types
                            // above, the whole array is stored as one Serializable value. Any
                            // other element type throws.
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
                        // SizeF gets no branch of its own and is handled in the fallback. Any
                        // other unmatched type ends up here and throws.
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

        @JvmStatic
        fun combineHeaders(cachedHeaders: Headers, networkHeaders: Headers): Headers {
            val builder = Headers.Builder()
            val cachedSize = cachedHeaders.size
            for (index in 0 until cachedSize) {
                val name = cachedHeaders.name(index)
                val value = cachedHeaders.value(index)
                // A Content-* header or a hop-by-hop header from the cache is kept even when the
                // network sends the same name. The second loop skips exactly those names, so each
                // name comes from only one side.
                if ((!"Warning".equals(name, ignoreCase = true) || !value.startsWith("1")) &&
                    ("Content-Length".equals(name, ignoreCase = true) ||
                        "Content-Encoding".equals(name, ignoreCase = true) ||
                        "Content-Type".equals(name, ignoreCase = true) ||
                        !isEndToEnd(name) ||
                        networkHeaders.get(name) == null)
                ) {
                    // addLenient accepts names and values without the strict character checks of
                    // add, so cached values that would be rejected elsewhere are still copied.
                    builder.addLenient(name, value)
                }
            }
            val networkSize = networkHeaders.size
            for (index in 0 until networkSize) {
                val name = networkHeaders.name(index)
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

        @JvmStatic
        fun currentThreadId(): Long {
            return Thread.currentThread().id
        }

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
            // The raw TypedArray is read for hasValue and the resource id, but the fallback below
            // goes through the TintTypedArray wrapper's own getColorStateList.
            val typedArray = attributes.wrappedTypeArray
            if (typedArray.hasValue(index)) {
                // getResourceId returns the default 0 when the attribute is not a resource
                // reference, for example an inline color literal. That case skips the AppCompat
                // lookup.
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

        @JvmStatic
        fun getDimensionPixelSize(context: Context, array: TypedArray, index: Int, defaultValue: Int): Int {
            val value = TypedValue()
            if (array.getValue(index, value) && value.type == TypedValue.TYPE_ATTRIBUTE) {
                val themed = context.theme.obtainStyledAttributes(intArrayOf(value.data))
                val dimensionPixelSize = themed.getDimensionPixelSize(0, defaultValue)
                // The styled-attributes array comes from a shared pool and must be recycled after
                // the read. Skipping this leaks the array and produces a warning from the
                // framework.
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
            result = Pattern.compile("\\bmyself\\b").matcher(result).replaceAll("yourself")
            result = Pattern.compile("\\bMyself\\b").matcher(result).replaceAll("Yourself")
            // Because of the \b boundaries, "my" does not match inside "myself" or "mystery". The
            // order relative to the myself lines is therefore not what protects those words.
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

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            return context.resources.configuration.fontScale >= 1.3f
        }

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
                // REORDER_TO_FRONT brings an existing FocusActivity instance to the front instead
                // of stacking a new one. overridePendingTransition(0, 0) then turns off the switch
                // animation.
                intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                activity.startActivity(intent)
                activity.overridePendingTransition(0, 0)
            } else {
                val applicationContext = activity.applicationContext
                // The routing configuration is fetched through a Hilt entry point on the
                // application context, so this works from any activity without field injection.
                val routingConfiguration = EntryPointAccessors.fromApplication(
                    applicationContext,
                    NavigationRoutingConfigEntryPoint::class.java,
                ).routingConfiguration()
                val intent = RouteIntents.createIntent(routingConfiguration, activity, route)
                if (intent != null) {
                    activity.startActivity(intent)
                    activity.overridePendingTransition(0, 0)
                } else {
                    // An unknown route that the routing configuration also cannot turn into an
                    // intent only produces a log line, and the user stays on the current screen.
                    Log.e("NavigationExt", "Failed to create intent for route: " + route)
                }
            }
        }

        @JvmStatic
        fun readRoomIdentityHash(file: File): String? {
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
            // DrawableCompat applies the tint in a way that works across API levels. The drawable
            // passed in is the one that gets tinted.
            DrawableCompat.setTint(drawable, color)
        }

        /** The LaunchDestination the activity's intent carries under "launch_destination", or null. */
        @JvmStatic
        fun getLaunchDestination(activity: android.app.Activity): app.media.routes.LaunchDestination? =
            androidx.core.content.IntentCompat.getParcelableExtra(
                activity.intent, "launch_destination", app.media.routes.LaunchDestination::class.java,
            )
    }
}
