/*
 * Click listener bound to one AlarmItem that forwards it to one of two AlarmAdapter callbacks. The
 * kind chosen at construction decides which callback receives it.
 */
package app.ui2;

public final class SelectableItemActionListener implements android.view.View.OnClickListener {
    public final AlarmAdapter adapter;
    public final AlarmItem item;
    public final int kind;

    public SelectableItemActionListener(AlarmAdapter adapter, AlarmItem item, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(android.view.View view) {
        // Kind 0 calls adapter.callbacks. Every other kind, such as 1, calls adapter.onLongPress,
        // even though this handles an ordinary click.
        switch (this.kind) {
            case 0: {
                adapter.callbacks.invoke(item);
                return;
            }
            default: {
                adapter.onLongPress.invoke(item);
                return;
            }
        }
    }
}
