/*
 * Describes one scheduled event on a timeline: when it fires, optional length, user and tester
 * text, perceptual layer, affected engines and skippability.
 */
package app.journey3

data class TimelineEvent(
    val id:                String,
    val type:              EventType,
    val triggerMs:         Long,
    val durationMs:        Long?,
    val displayName:       String,
    val description:       String,
    val testerDescription: String,  // more technical detail for testers
    val perceptualLayer:   PerceptualLayer,
    val affectsEngines:    List<String>,
    val canSkipTo:         Boolean
)
