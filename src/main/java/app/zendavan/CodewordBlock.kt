package app.zendavan

/** One Reed-Solomon block: its data codewords and the EC codewords computed for them. */
class CodewordBlock(
    val dataCodewords: IntArray,
    val ecCodewords: IntArray,
)
