/*
 * Function object that forwards each Segment to the owner's transformSegment together with the
 * required and optional string sets fixed at construction.
 */
package app.pipeline

import app.journey3.Segment

class ResultTransform(
    private val owner: ReminderSettings,
    private val required: Set<String>,
    private val optional: Set<String>,
) : (Segment) -> Any? {
    override fun invoke(segment: Segment): Any? = owner.transformSegment(segment, required, optional)
}
