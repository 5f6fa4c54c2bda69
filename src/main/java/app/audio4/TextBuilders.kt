package app.audio4

import app.billing2.ApiClient
import org.json.JSONObject
import java.io.IOException
import java.util.LinkedHashMap
import java.util.LinkedHashSet

/**
 * These helpers keep no state; they change only the builder, map or iterator passed in.
 */
object TextBuilders {
    /**
     * Concatenates two strings.
     */
    @JvmStatic
    fun concat(
        a: String,
        b: String,
    ): String = a + b

    /**
     * Maps a line type code to its name.
     */
    fun describeLineType(lineType: Int): String =
        when (lineType) {
            // Any other code yields the four-letter string "null", not a null reference.
            1 -> "BLANK_LINE"
            2 -> "BLOCK"
            3 -> "IN_LINE"
            else -> "null"
        }

    /**
     * Computes (value - inLo) * outLo + outHi.
     */
    fun mapLinear(
        value: Float,
        inLo: Float,
        outLo: Float,
        outHi: Float,
    ): Float = (value - inLo) * outLo + outHi

    /**
     * Sums four integers.
     */
    fun sumOfFour(
        a: Int,
        b: Int,
        c: Int,
        d: Int,
    ): Int = a + b + c + d

    /**
     * Advances the iterator (failing on a null element) and returns a fresh ClassCastException.
     */
    fun nextAsCastFailure(iterator: Iterator<*>): ClassCastException {
        // next() throws NoSuchElementException on an exhausted iterator, and !! throws
        // NullPointerException on a null element; in either case nothing is returned.
        iterator.next()!!
        // The exception is returned, not thrown, so the caller decides whether to throw it.
        return ClassCastException()
    }

    /**
     * Prefix-with-int: builds a string starting with the integer.
     */
    fun prefixWithInt(
        i: Int,
        rest: String,
    ): String = "$i$rest"

    /**
     * Middle-with-int: builds a string with an integer in the middle.
     */
    fun joinWithInt(
        a: Int,
        b: String,
        middle: String,
    ): String = "$b$a$middle"

    /**
     * Joins prefix, head, mid and tail in that order.
     */
    fun joinWithTwoInts(
        prefix: String,
        head: Int,
        tail: Int,
        mid: String,
    ): String = prefix + head + mid + tail

    /**
     * Five-part concat with the int placed before the end.
     */
    fun joinFiveParts(
        prefix: String,
        c: Int,
        b: String,
        middle: String,
        end: String,
    ): String = prefix + b + middle + c + end

    /**
     * Appends two ints and two strings alternately to the builder.
     */
    @JvmStatic
    fun appendQuad(
        sb: StringBuilder,
        a: Int,
        b: String,
        c: Int,
        d: String,
    ) {
        // The order is a, b, c, d, so (1, "x", 2, "y") appends "1x2y".
        sb.append(a)
        sb.append(b)
        sb.append(c)
        sb.append(d)
    }

    /**
     * Appends a long and a string, returning the builder's text.
     */
    @JvmStatic
    fun appendLongAndString(
        a: Long,
        b: String,
        sb: StringBuilder,
    ): String {
        // The returned text covers the builder's whole content, including anything appended before
        // this call.
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    /**
     * Appends the exception message, returning the builder's text.
     */
    fun appendIoMessage(
        e: IOException,
        sb: StringBuilder,
    ): String {
        // A null message is appended as the text "null".
        sb.append(e.message)
        return sb.toString()
    }

    fun appendExceptionText(
        e: Exception,
        sb: StringBuilder,
    ): String {
        // toString() gives the class name, followed by ": " and the message when there is one.
        sb.append(e.toString())
        return sb.toString()
    }

    @JvmStatic
    fun concatIntSuffix(
        a: String,
        n: Int,
    ): String = a + n

    @JvmStatic
    fun concatPair(
        a: String,
        b: String?,
    ): String = a + b

    fun concatTriple(
        a: String,
        b: String,
        c: String,
    ): String = a + b + c

    fun concatQuad(
        a: String,
        b: String,
        c: String,
        d: String,
    ): String = a + b + c + d

    /**
     * Null-checks [value], then reads [key] from [json] and null-checks the result.
     */
    fun getCheckedString(
        value: String?,
        valueExpression: String,
        json: JSONObject,
        key: String,
        resultExpression: String,
    ): String {
        // value is only checked here, never read further.
        if (value == null) {
            throw NullPointerException("$valueExpression must not be null")
        }
        // org.json's getString throws JSONException when the key is missing and converts
        // non-string values to text.
        val string: String? = json.getString(key)
        if (string == null) {
            throw NullPointerException("$resultExpression must not be null")
        }
        return string
    }

    fun appendFloatAndChar(
        sb: StringBuilder,
        f: Float,
        c: Char,
    ): String {
        // Floats use Java's text form, so 1.5f appends "1.5".
        sb.append(f)
        sb.append(c)
        return sb.toString()
    }

    fun appendIntAndChar(
        sb: StringBuilder,
        i: Int,
        c: Char,
    ): String {
        sb.append(i)
        sb.append(c)
        return sb.toString()
    }

    fun appendTwoStrings(
        sb: StringBuilder,
        a: String,
        b: String,
    ): String {
        sb.append(a)
        sb.append(b)
        return sb.toString()
    }

    @JvmStatic
    fun appendBooleanString(
        sb: StringBuilder,
        z: Boolean,
        s: String,
    ): String {
        // Booleans append as "true" or "false".
        sb.append(z)
        sb.append(s)
        return sb.toString()
    }

    /**
     * Builds a builder from three parts via append chaining — no string concat.
     */
    fun newBuilderTriple(
        a: String,
        b: String,
        c: String,
    ): StringBuilder = StringBuilder(a).append(b).append(c)

    /**
     * Builds a builder starting with [b], then [a], then [c].
     */
    fun newBuilderLongPair(
        a: Long,
        b: String,
        c: String,
    ): StringBuilder = StringBuilder(b).append(a).append(c)

    /**
     * Builds a builder from five parts via append chaining — no string concat.
     */
    fun newBuilderFiveParts(
        a: String,
        b: Int,
        c: String,
        d: String,
        e: String,
    ): StringBuilder = StringBuilder(a).append(c).append(d).append(b).append(e)

    /**
     * Builds a builder from two parts via append chaining — no string concat.
     */
    fun newBuilderPair(
        a: String,
        b: String,
    ): StringBuilder = StringBuilder().append(a).append(b)

    /**
     * Stores [key]->value into [map] and returns a fresh empty LinkedHashSet.
     */
    @JvmStatic
    fun putAndNewSet(
        map: LinkedHashMap<String, Any?>,
        key: String,
        value: Any?,
    ): LinkedHashSet<Any?> {
        // An existing key keeps its place in insertion order; only its value is replaced.
        map.put(key, value)
        // The returned set is new and unrelated to the map.
        return LinkedHashSet()
    }

    /**
     * Creates an empty JSONObject.
     */
    fun newJsonObject(client: ApiClient): JSONObject = JSONObject()
}
