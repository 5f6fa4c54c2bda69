package org.bouncycastle.jcajce.provider.digest

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

/** Outlined Compose helpers that files of the app call under this name; no library holds this class. */
object a_2 {
  /** Opens a replace group with [key] and returns the slot's remembered value. */
  @JvmStatic fun i(composer: Composer, key: Int): Any? {
    composer.startReplaceGroup(key)
    return composer.rememberedValue()
  }

  /** Clips [modifier] to rounded corners of [radiusDp] dp. */
  @JvmStatic fun f(modifier: Modifier, radiusDp: Float): Modifier = modifier.clip(RoundedCornerShape(radiusDp.dp))
}
