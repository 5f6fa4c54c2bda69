/*
 * Pairs a Coil width and height Dimension; UNSPECIFIED leaves both undefined, and toString labels
 * the value as Size.
 */
package app.display

import coil.size.Dimension

data class PixelSize(val width: Dimension, val height: Dimension) {
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        val UNSPECIFIED = PixelSize(Dimension.Undefined, Dimension.Undefined)
    }
}
