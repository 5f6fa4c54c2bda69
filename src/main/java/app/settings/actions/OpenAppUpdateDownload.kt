/*
 * Settings action that carries the download URL for an app update.
 */
package app.settings.actions

import com.dalsatro.app.settings.NewSettingsAction

data class OpenAppUpdateDownload(val url: String) : NewSettingsAction
