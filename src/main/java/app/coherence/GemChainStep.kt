/*
 * Holds one chain step's affirmation id, text and theme, with an optional bridgeWord.
 */
package app.coherence

data class GemChainStep(val affirmationId: String, val text: String, val theme: String, val bridgeWord: String?)
