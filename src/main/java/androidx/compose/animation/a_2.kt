package androidx.compose.animation

/**
 * Outlined helpers (hash-code steps of data classes, string building and small float formulas)
 * that many files of the app call under this name; no library holds this class.
 */
object a_2 {
  /** (x * scale + offset) * factor. */
  @JvmStatic fun a(x: Float, scale: Float, offset: Float, factor: Float): Float = (x * scale + offset) * factor

  /** a * b * c + d. */
  @JvmStatic fun B(a: Float, b: Float, c: Float, d: Float): Float = a * b * c + d

  @JvmStatic fun b(acc: Int, value: Float, multiplier: Int): Int = (acc + value.hashCode()) * multiplier

  @JvmStatic fun c(value: Int, acc: Int, multiplier: Int): Int = (acc + value.hashCode()) * multiplier

  @JvmStatic fun e(acc: Int, multiplier: Int, value: Any?): Int = (acc + value.hashCode()) * multiplier

  @JvmStatic fun f(acc: Int, multiplier: Int, value: Boolean): Int = (acc + value.hashCode()) * multiplier

  @JvmStatic fun p(value: Any?, suffix: String, sb: StringBuilder): String = sb.append(value).append(suffix).toString()
  @JvmStatic fun p(value: Int, suffix: String, sb: StringBuilder): String = sb.append(value).append(suffix).toString()
  @JvmStatic fun p(value: Long, suffix: String, sb: StringBuilder): String = sb.append(value).append(suffix).toString()
  @JvmStatic fun p(value: Float, suffix: String, sb: StringBuilder): String = sb.append(value).append(suffix).toString()
  @JvmStatic fun p(value: Double, suffix: String, sb: StringBuilder): String = sb.append(value).append(suffix).toString()
  @JvmStatic fun p(value: Boolean, suffix: String, sb: StringBuilder): String = sb.append(value).append(suffix).toString()

  @JvmStatic fun r(s1: String, a: Int, b: Int, s2: String, s3: String): String = s1 + a + s2 + b + s3
}
