package testsupport

import com.dalsatro.app.FocusActivity

/** Starts on the tabs, shows the Settings tab and taps its row titled [row], as the user opens a setting. */
fun FocusActivityRule.openSettingsRow(row: String): FocusActivity =
    startOnTabs().also { activity ->
        showTab(activity, "Settings")
        tap(activity, row, "PRIVACY & DATA")
    }
