/*
 * Asks the view model's sleep cycle optimizer for the total budget and publishes it as the
 * effective daily budget. Any exception is logged and not rethrown.
 */
package app.myprogram.ui

import android.util.Log
import com.dalsatro.app.myprogram.MyProgramViewModel

class EffectiveBudgetCalculator(
    private val viewModel: MyProgramViewModel,
) {

    suspend operator fun invoke() {
        try {
            val budget = viewModel.sleepCycleOptimizer.calculateTotalBudget()
            viewModel._effectiveDailyBudget.value = budget
        } catch (e: Exception) {
            Log.e("MyProgramViewModel", "Failed to calculate effective budget", e)
        }
    }
}
