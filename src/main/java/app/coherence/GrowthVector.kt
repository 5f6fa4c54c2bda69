/*
 * Holds an id, content type, description, integer cross-artifact impact and string priority.
 */
package app.coherence

data class GrowthVector(val id: String, val contentType: String, val description: String, val crossArtifactImpact: Int, val priority: String)
