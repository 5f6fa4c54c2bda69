/*
 * Row click handler for AlarmAdapter whose behavior depends on the adapter's onSwipe check and on
 * selection state kept in the adapter's selectedIds set.
 */
package app.ui2;

/**
 * Forwards the click to the adapter's item callback when its check allows it; otherwise toggles the
 * item's selection and refreshes its row.
 */
public final class SelectableItemClickListener implements android.view.View.OnClickListener {
    public final AlarmAdapter adapter;
    public final AlarmItem item;

    /**
     * Fixed at construction: true removes the item's id from the selection on click, and false
     * adds it. The click does not flip it.
     */
    public final boolean removeMode;

    /**
     * Row index passed to notifyItemChanged so that only this row is redrawn after the selection
     * changes.
     */
    public final int position;

    public SelectableItemClickListener(AlarmAdapter adapter, AlarmItem item, boolean removeMode, int position) {
        this.adapter = adapter;
        this.item = item;
        this.removeMode = removeMode;
        this.position = position;
    }

    @Override
    public final void onClick(android.view.View view) {
        AlarmAdapter alarmAdapter = adapter;
        // onSwipe is called on every click, so its answer can change between clicks without
        // rebuilding this listener.
        boolean boolValue = alarmAdapter.onSwipe.invoke().booleanValue();
        AlarmItem alarmItem = item;
        if (boolValue) {
            alarmAdapter.onItemClick.invoke(alarmItem);
        } else {
            // Because selectedIds is a set, adding an id that is already there or removing one
            // that is absent leaves it unchanged. The row is still refreshed either way.
            java.util.Set set = alarmAdapter.selectedIds;
            if (removeMode) {
                set.remove(alarmItem.getId());
            } else {
                set.add(alarmItem.getId());
            }
            alarmAdapter.notifyItemChanged(position);
        }
    }
}
