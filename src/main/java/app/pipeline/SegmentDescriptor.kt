/*
 * Describes one segment's ids, position, primary and locked flags, and the two-argument producer
 * function it carries.
 */
package app.pipeline

class SegmentDescriptor(
    val affirmationId: String,
    val segmentId: String,
    val index: Int,
    val isPrimary: Boolean,
    val isLocked: Boolean,
    val producer: (Any?, Any?) -> Any?,
)
