package app.model

/**
 * A square QR symbol: [modules][y][x] is true for a dark module. [quietZone] is the light border,
 * in modules, that a renderer leaves around it.
 */
class QrMatrix(
    val size: Int,
    val quietZone: Int,
    val modules: Array<BooleanArray>,
)
