/*
 * Wraps an ImageVector in a data class whose toString prints it as Vector(...).
 */
package app.ui2

import androidx.compose.ui.graphics.vector.ImageVector

data class ImageVectorHolder(val imageVector: ImageVector) {
    override fun toString(): String = "Vector(imageVector=$imageVector)"
}
