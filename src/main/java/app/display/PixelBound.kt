package app.display

/** A dimension bounded to [px] pixels: the project's name for Coil's pixel dimension. */
typealias PixelBound = coil.size.Dimension.Pixels
