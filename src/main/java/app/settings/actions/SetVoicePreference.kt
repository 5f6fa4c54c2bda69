/*
 * Settings action that sets the voice preference to the given string.
 */
package app.settings.actions

import com.dalsatro.app.settings.NewSettingsAction

data class SetVoicePreference(val preference: String) : NewSettingsAction
