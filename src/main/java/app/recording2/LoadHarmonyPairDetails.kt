/*
 * Private suspend wrapper passing pairId to loadHarmonyPairDetails.
 */
package app.recording2

import com.dalsatro.app.preferences.MyContentViewModel

private suspend fun MyContentViewModel.loadHarmonyPairDetails(pairId: String) {
    loadHarmonyPairDetails(pairId)
}
