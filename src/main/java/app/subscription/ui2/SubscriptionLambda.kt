/*
 * One composable class fills five slots of the screen, chosen by an integer fixed at construction.
 * The companion holds one shared instance per slot, and callers use those instances. Each branch
 * casts the untyped receiver to the scope its slot expects.
 */
package app.subscription.ui2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.i18n.CatalogLoader
import app.theme.AppColors

// Button and visibility contents of the subscription screen; capturedValue picks the variant
class SubscriptionLambda(private val capturedValue: Int) {
  @Composable
  operator fun invoke(receiver: Any) {
    // Values 0, 2 and 3, and any value outside 0..3, expect a RowScope; 1 expects an
    // AnimatedVisibilityScope. Passing any other receiver type throws ClassCastException at the
    // cast.
    when (capturedValue) {
      0 -> {
        val scope = receiver as RowScope
        Text(text = CatalogLoader.translate("Restore Purchases"), color = AppColors.textSecondary)
      }

      1 -> {
        val scope = receiver as AnimatedVisibilityScope
        TrialBanner()
      }

      2 -> {
        val scope = receiver as RowScope
        Text(text = CatalogLoader.translate("OK"))
      }

      3 -> {
        val scope = receiver as RowScope
        Text(text = CatalogLoader.translate("Continue"))
      }

      else -> {
        val scope = receiver as RowScope
        Text(text = CatalogLoader.translate("Apply"))
      }
    }
  }

  companion object {
    val restorePurchasesButton = SubscriptionLambda(0)
    val visibilityContent = SubscriptionLambda(1)
    val okButton = SubscriptionLambda(2)
    val continueButton = SubscriptionLambda(3)
    val applyButton = SubscriptionLambda(4)
  }
}
