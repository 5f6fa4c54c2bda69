/*
 * Pairs a label with a kind string, compared by value.
 */
package app.coherence

data class FacetDefinition(val label: String, val kind: String)
