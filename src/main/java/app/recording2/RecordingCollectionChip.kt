package app.recording2

import app.recording.RecordingCollectionKind

/**
 * One filter chip of the user's recordings list: a catalog theme, a bonus subject or the user's own words.
 * Chips compare by value, so the recordings screen groups its facets by chip. [chipId], [chipLabel] and
 * [corpus] are the names the DAO and the Java chip content read the same fields under.
 */
data class RecordingCollectionChip(
    val id: String,
    val label: String,
    val kind: RecordingCollectionKind = RecordingCollectionKind.CATALOG,
    val sortOrder: Int = 0,
) {
    @JvmField
    val chipLabel: String = label

    val chipId: String get() = id

    val corpus: RecordingCollectionKind get() = kind
}
