/*
 * One selectable mode: the name used for matching, a display label and icon, and a factory for its
 * FrameRenderer.
 */
package ui.particles

data class ModeEntry(
    val name: String,
    val label: String,
    val icon: String,
    val createMode: () -> animation.FrameRenderer
)
