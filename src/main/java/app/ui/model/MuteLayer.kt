/*
 * An AudioCommand naming one layer and whether it should be muted.
 */
package app.ui.model

data class MuteLayer(val layer: String, val muted: Boolean) : AudioCommand
