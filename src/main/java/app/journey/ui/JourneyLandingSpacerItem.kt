package app.journey.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Single shared instance with no state; every use adds the same 32dp vertical gap.
 */
object JourneyLandingSpacerItem : Function3<LazyItemScope, Composer, Int, Unit> {
  // A composable type can't be a supertype: the item is the composable lambda's JVM form.
  private val content: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(32.dp))
  }

  @Suppress("UNCHECKED_CAST")
  override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) =
    (content as Function3<LazyItemScope, Composer, Int, Unit>)(scope, composer, changed)
}
