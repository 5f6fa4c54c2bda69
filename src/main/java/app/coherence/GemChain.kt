package app.coherence

/** A hidden-gem chain of content_coherence.json: its steps in order, themes spanned and score. */
data class GemChain(val steps: List<GemChainStep>, val themesSpanned: Int, val totalScore: Float)
