/*
 * Settings action that opens help and feedback, optionally at a given tab.
 */
package app.settings.actions

import com.dalsatro.app.settings.NewSettingsAction

data class NavigateToHelpFeedback(val initialTab: String?) : NewSettingsAction
