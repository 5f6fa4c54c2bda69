/*
 * Bundles small composables that all act on one MutableState<Boolean> owned by the caller. The
 * top-bar buttons and settings rows set it to true, the promo flips it, and the text label only
 * reads it. Each composable is an extension on the scope it must be placed in.
 */
package app.ui.wizard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Help
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.sp
import app.education.ui.LegacyHowItWorksPromo
import app.settings.ui.settingsRow
import app.theme.AppColors

class WizardSlotContent(val state: MutableState<Boolean>, index: Int){
    @Composable
    fun RowScope.dalsatroTopBarAction(){
	IconButton(onClick = { state.value = true }, content = { WizardComposables.AnimatedWizardHelpIcon() })
    }

    @Composable
    fun RowScope.topAppBarAction(){
	// showReportBugDialog refers to the same state object, so setting it updates state and
	// recomposes its readers.
	var showReportBugDialog = state
	// Only offered while the dialog is not already showing.
	if (!state.value) {
	    IconButton(
		    onClick = { showReportBugDialog.value = true },
		    content = {
			Icon(
				imageVector = Icons.Rounded.Help,
				contentDescription = "Report a Bug / Feedback",
			)
		    },
	    )
	}
    }

    @Composable
    fun ColumnScope.reportBugRow(){
	settingsRow("Report a Bug", showChevron = true, onClick = { state.value = true })
    }

    @Composable
    fun ColumnScope.sendFeedbackRow(){
	settingsRow("Send Feedback", showChevron = true, onClick = { state.value = true })
    }

    @Composable
    fun LazyItemScope.howItWorksPromo(){
	// Toggling lets the same promo both open and close, so a second launch returns the flag to
	// false.
	LegacyHowItWorksPromo(onLaunch = { state.value = !state.value })
    }

    @Composable
    fun RowScope.textButtonLabel(){
	// Reads state, so the label switches between the two texts each time the flag changes.
	Text(if (state.value) "Hide Details" else "Learn More", color = AppColors.linkColor, fontSize = 13.sp)
    }
}
