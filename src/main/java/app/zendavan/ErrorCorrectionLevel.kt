package app.zendavan

/**
 * QR error correction levels. [index] is the column of QrUtils.EC_BLOCKS (L, M, Q, H in order);
 * [formatBits] is the two-bit code the format information carries for the level.
 */
enum class ErrorCorrectionLevel(val index: Int, val formatBits: Int) {
    L(0, 1),
    M(1, 0),
    Q(2, 3),
    H(3, 2),
}
