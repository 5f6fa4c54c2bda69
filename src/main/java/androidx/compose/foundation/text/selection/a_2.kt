package androidx.compose.foundation.text.selection

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Outlined helpers (hash-code steps, string building and a spacer) that files of the app call
 * under this name; no library holds this class.
 */
object a_2 {
  @JvmStatic fun r(sb: StringBuilder, value: Any?, suffix: String): String = sb.append(value).append(suffix).toString()
  @JvmStatic fun r(sb: StringBuilder, value: Int, suffix: String): String = sb.append(value).append(suffix).toString()
  @JvmStatic fun r(sb: StringBuilder, value: Long, suffix: String): String = sb.append(value).append(suffix).toString()
  @JvmStatic fun r(sb: StringBuilder, value: Float, suffix: String): String = sb.append(value).append(suffix).toString()
  @JvmStatic fun r(sb: StringBuilder, value: Double, suffix: String): String = sb.append(value).append(suffix).toString()
  @JvmStatic fun r(sb: StringBuilder, value: Boolean, suffix: String): String = sb.append(value).append(suffix).toString()

  @JvmStatic fun z(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier

  /** The same step for a packed Color value. */
  @JvmStatic fun b(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier

  @JvmStatic fun p(value: Long, prefix: String): String = prefix + value
  @JvmStatic fun p(value: Int, prefix: String): String = prefix + value
  @JvmStatic fun p(value: Any?, prefix: String): String = prefix + value

  @JvmStatic fun q(a: Any?, separator: String, b: Any?): String = a.toString() + separator + b

  /** A horizontal spacer of [widthDp] dp. */
  @JvmStatic
  @Composable
  @Suppress("UNUSED_PARAMETER")
  fun u(widthDp: Int, modifier: Modifier, composer: Composer, changed: Int) {
    Spacer(modifier.width(widthDp.dp))
  }
}
