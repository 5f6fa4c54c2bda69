package androidx.compose.ui.text.font

import android.util.Log
import androidx.compose.runtime.Composer

/**
 * Outlined helpers (warning log, string building, hash-code step, composer group checks) that
 * files of the app call under this name; no library holds this class.
 */
object a_2 {
  @JvmStatic fun x(prefix: String, message: String?, tag: String) {
    Log.w(tag, prefix + message)
  }

  @JvmStatic fun p(s1: String, a: Any?, s2: String, b: Any?, s3: String): StringBuilder =
      StringBuilder(s1).append(a).append(s2).append(b).append(s3)

  @JvmStatic fun o(sb: StringBuilder, value: Any?, suffix: String): String = sb.append(value).append(suffix).toString()

  @JvmStatic fun e(value: Any?, acc: Int, multiplier: Int): Int = (acc + value.hashCode()) * multiplier

  @JvmStatic fun l(type: Class<*>, sb: StringBuilder): String = sb.append(type.canonicalName).toString()

  /** Opens a replace group with [key] and tells whether [value] changed since the last composition. */
  @JvmStatic fun z(value: Any?, composer: Composer, key: Int): Boolean {
    composer.startReplaceGroup(key)
    return composer.changed(value)
  }

  @JvmStatic fun y(composer: Composer, key: Int, value: Any?): Boolean {
    composer.startReplaceGroup(key)
    return composer.changed(value)
  }
}
