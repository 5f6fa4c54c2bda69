/*
 * Holds an Android context; only the context is kept as a property.
 */
package app.audio3

import android.content.Context
import app.premium.PremiumManager
import app.retention.NudgeEligibilityChecker

class PremiumBudgetContext(
    val context: Context,
    premiumManager: PremiumManager,
    budgetManager: NudgeEligibilityChecker,
)
