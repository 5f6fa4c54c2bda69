package app.display

import app.core.AppUtils

data class PixelSize(val width: AppUtils, val height: AppUtils) {
    override fun toString(): String = "Size(width=$width, height=$height)"

    companion object {
        /**
         * Both dimensions hold UnsetBound instead of a pixel value.
         */
        val UNSPECIFIED = PixelSize(UnsetBound, UnsetBound)
    }
}
