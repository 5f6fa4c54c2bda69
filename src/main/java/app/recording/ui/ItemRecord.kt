/*
 * Wraps one BlitzItem as a DragState, with a short string form.
 */
package app.recording.ui

data class ItemRecord(val item: BlitzItem) : DragState {
    override fun toString(): String = "Record(item=$item)"
}
