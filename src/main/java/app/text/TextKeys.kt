package app.text

import java.util.Locale

/** Key form of a text: trimmed, lower-cased, inner whitespace collapsed to one space. */
fun normalizeKey(value: String): String =
    value.trim().lowercase(Locale.ROOT).replace(Regex("\\s+"), " ")
