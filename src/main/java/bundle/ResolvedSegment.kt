/*
 * Pairs a segment's Uri with its source and an optional absolute path.
 */
package bundle

import android.net.Uri

internal data class ResolvedSegment(
    val uri: Uri,
    val source: SegmentSource,
    val absolutePath: String?,
)
