/*
 * Small stateless helpers called from elsewhere. Several append text to a caller's StringBuilder
 * and register an algorithm key and value with a BouncyCastle ConfigurableProvider. Some close or
 * open Compose groups or build modifiers. Others map JSON token codes to names, log, uppercase
 * text, or throw NullPointerException on a zero argument. Buffers, providers and composers all
 * belong to the caller; the register-and-reset variants hand back a new builder while the passed
 * one keeps its appended text.
 */
package app.pipeline

import android.util.Log
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import java.util.Locale
import kotlin.jvm.internal.Intrinsics
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.jcajce.provider.config.ConfigurableProvider

/**
 * Shared bytecode pattern helpers.
 */
object SharedHelpers {

    /**
     * Uses the OID form of addAlgorithm, registering the OID under type with the class name formed
     * by prefix followed by suffix.
     */
    fun addAlgorithmWithOid(provider: ConfigurableProvider, prefix: String, suffix: String, type: String, oid: ASN1ObjectIdentifier) {
        provider.addAlgorithm(type, oid, prefix + suffix)
    }

    /**
     * Ends one replace group, then two replaceable groups around a node, then two more. This order
     * must mirror what the caller opened, innermost first. The method reports isTraceInProgress
     * only after all groups are closed.
     */
    fun endGroupsAndTraceCheck(composer: Composer): Boolean {
        composer.endReplaceGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        return isTraceInProgress()
    }

    /**
     * The key is the buffer text with the OID appended; for example, buffer "A." with OID 1.2
     * registers "A.1.2" to algo. The returned builder starts with resetTo.
     */
    fun appendRegisterAndReset(oid: ASN1ObjectIdentifier, algo: String, resetTo: String, buffer: StringBuilder, provider: ConfigurableProvider): StringBuilder {
        buffer.append(oid)
        provider.addAlgorithm(buffer.toString(), algo)
        return StringBuilder().append(resetTo)
    }

    /**
     * Codes 1 to 10 map to token names; any other code returns the four-letter text "null", not a
     * Kotlin null.
     */
    fun jsonTokenName(token: Int): String {
        return when (token) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> "null"
        }
    }

    /**
     * The padding is built before the replaceable group keyed by key is started; that group is
     * left open for the caller to close.
     */
    fun paddingModifier(paddingDp: Float, companion: Modifier.Companion, composer: Composer, key: Int): Modifier {
        val padded = companion.padding(Dp(paddingDp))
        composer.startReplaceableGroup(key)
        return padded
    }

    /**
     * Throws StringIndexOutOfBoundsException when index is outside source.
     */
    fun charAsString(index: Int, source: String, expression: String): String {
        val ch = source[index]
        return ch.toString()
    }

    /**
     * A startIndex equal to the length appends nothing; the returned text is the whole buffer,
     * including what it held before.
     */
    fun substringAppend(source: String, startIndex: Int, prefixBuilder: String, buffer: StringBuilder): String {
        val substring = source.substring(startIndex)
        buffer.append(substring)
        return buffer.toString()
    }

    fun concatThree(prefix: String, value: ASN1ObjectIdentifier, suffix: String): String {
        return StringBuilder(prefix).append(value).append(suffix).toString()
    }

    /**
     * Same flow as appendRegisterAndReset: the key is the buffer plus the OID, and the returned
     * builder holds newValue.
     */
    fun appendRegisterNew(oid: ASN1ObjectIdentifier, algo: String, newValue: String, oldBuffer: StringBuilder, provider: ConfigurableProvider): StringBuilder {
        oldBuffer.append(oid)
        provider.addAlgorithm(oldBuffer.toString(), algo)
        return StringBuilder(newValue)
    }

    /**
     * The argument roles are reversed here: json is the key and the grown buffer text is the
     * value. The result is a new empty builder.
     */
    fun appendTwoRegister(buffer: StringBuilder, first: String, second: String, provider: ConfigurableProvider, json: String): StringBuilder {
        buffer.append(first)
        buffer.append(second)
        provider.addAlgorithm(json, buffer.toString())
        return StringBuilder()
    }

    fun appendRegisterWrap(buffer: StringBuilder, oid: String, provider: ConfigurableProvider, algo: String, newValue: String): StringBuilder {
        buffer.append(oid)
        provider.addAlgorithm(buffer.toString(), algo)
        return StringBuilder(newValue)
    }

    /**
     * Registers json to algo directly, without touching any buffer.
     */
    fun registerAndWrap(provider: ConfigurableProvider, json: String, algo: String, newValue: String): StringBuilder {
        provider.addAlgorithm(json, algo)
        return StringBuilder(newValue)
    }

    fun singletonMap(key: String, value: String): Map<String, String> {
        val pair = Pair(key, value)
        return mapOf(pair)
    }

    @JvmStatic
    @Composable
    fun spacer(dpValue: Float, companion: Modifier) {
        val modifier = companion.height(Dp(dpValue))
        Spacer(modifier)
    }

    /**
     * Any non-zero value passes; zero throws without a message.
     */
    fun throwIfZero(value: Int) {
        if (value == 0) {
            throw NullPointerException()
        }
    }

    /**
     * On zero, throws a NullPointerException naming the caller's class, method and the given
     * parameter text. Example: with no Intrinsics frame, the stack [Thread.getStackTrace,
     * SharedHelpers.checkNonNullParameter, Caller.run] stops at index 1, skips the SharedHelpers
     * frame and reports Caller.run.
     */
    fun checkNonNullParameter(param: Int, message: String) {
        if (param == 0) {
            // Reports the first caller outside Intrinsics as the offending method.
            val stackTrace = Thread.currentThread().stackTrace
            var name = Intrinsics::class.java.name
            var index = 0
            while (index < stackTrace.size && stackTrace[index].className != name) {
                index++
            }
            if (index == stackTrace.size) {
                // Without an Intrinsics frame, the frames of this helper are skipped instead.
                name = SharedHelpers::class.java.name
                index = 0
                // This loop needs no bound, because this method's own frame is on the stack.
                while (stackTrace[index].className != name) {
                    index++
                }
            }
            // Capped at the last frame so that element always holds a valid index.
            while (index < stackTrace.size - 1 && stackTrace[index].className == name) {
                index++
            }
            val element = stackTrace[index]
            val text = StringBuilder("Parameter specified as non-null is null: method ")
                .append(element.className).append(".").append(element.methodName).append(", parameter ")
                .append(message).toString()
            throw NullPointerException(text)
        }
    }

    /**
     * Same closing sequence as endGroupsAndTraceCheck, without reading the trace state.
     */
    fun endGroups(composer: Composer) {
        composer.endReplaceGroup()
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
    }

    /**
     * The message is prefix followed by suffix, logged at error level with the exception's stack
     * trace.
     */
    fun logError(prefix: String, suffix: String, tag: String, e: Exception) {
        val msg = prefix + suffix
        Log.e(tag, msg, e)
    }

    /**
     * Uppercasing depends on locale, so the same source can append different text under different
     * locales.
     */
    fun appendUpperCase(source: String, locale: Locale, suffix: String, buffer: StringBuilder) {
        val upper = source.uppercase(locale)
        buffer.append(upper)
    }

    /**
     * The key is the buffer plus the OID; the value is json.
     */
    fun appendRegister(buffer: StringBuilder, oid: ASN1ObjectIdentifier, provider: ConfigurableProvider, json: String) {
        buffer.append(oid)
        provider.addAlgorithm(buffer.toString(), json)
    }

    /**
     * The key is json; the value is the buffer after first and second are appended.
     */
    fun appendTwoAndRegister(buffer: StringBuilder, first: String, second: String, provider: ConfigurableProvider, json: String) {
        buffer.append(first)
        buffer.append(second)
        provider.addAlgorithm(json, buffer.toString())
    }

    /**
     * The key is json; the value is the buffer plus oid.
     */
    fun appendAndRegister(buffer: StringBuilder, oid: String, provider: ConfigurableProvider, json: String) {
        buffer.append(oid)
        provider.addAlgorithm(json, buffer.toString())
    }

    /**
     * Booleans append as "true" or "false"; for example, true, ",", false, ";" adds "true,false;".
     */
    fun appendFlags(buffer: StringBuilder, flag1: Boolean, separator: String, flag2: Boolean, suffix: String) {
        buffer.append(flag1)
        buffer.append(separator)
        buffer.append(flag2)
        buffer.append(suffix)
    }

}
