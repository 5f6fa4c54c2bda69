/*
 * UiAction carrying a granted trial's platform, days, optional hours and extension flag.
 */
package app.ui.model

import app.share.SharePlatform

data class ShareTrialGranted(
    val platform: SharePlatform,
    val trialDays: Int,
    val trialHoursGranted: Int? = null,
    val isExtension: Boolean = false
) : UiAction
