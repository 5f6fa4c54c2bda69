/*
 * Long-click listener that passes its AlarmItem to the adapter's onDayToggle callback.
 */
package app.ui2;

public final class SelectableItemLongClickListener implements android.view.View.OnLongClickListener {
    public final AlarmAdapter adapter;
    public final AlarmItem item;

    public SelectableItemLongClickListener(AlarmAdapter adapter, AlarmItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(android.view.View view) {
        adapter.onDayToggle.invoke(item);
        // Returning true marks the long press as consumed.
        return true;
    }
}
