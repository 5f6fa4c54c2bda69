/*
 * Dispatches a click by the integer action code given at construction and casts the untyped target
 * to whatever that branch needs. Code 0 opens a popup navigation menu on the clicked view, and
 * MenuItemClickListener handles its row taps. Code 3 dismisses an alarm, and the other codes pass
 * a view holder's adapter position to its track-click callback.
 */
package app.alarm.support;

import android.view.View;
import android.widget.ArrayAdapter;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentActivity;

import kotlin.Pair;
import app.tracklist.ReadingTimeViewHolder;
import app.tracklist.ReminderViewHolder;
import app.tracklist.VoiceMessageViewHolder;

import com.dalsatro.app.AlarmPlayerActivity;

import java.util.ArrayList;

public final class ActionClickListener implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // Each Pair holds a menu id, which MenuItemClickListener turns into a route, and
                // the label shown; the list order is the on-screen order.
                final ArrayList items = new ArrayList();
                items.add(new Pair(1, ((FragmentActivity) target).getString(2131952035)));
                items.add(new Pair(2, ((FragmentActivity) target).getString(2131952036)));
                items.add(new Pair(3, ((FragmentActivity) target).getString(2131952041)));
                items.add(new Pair(4, ((FragmentActivity) target).getString(2131952032)));
                items.add(new Pair(5, ((FragmentActivity) target).getString(2131952039)));
                items.add(new Pair(9, "Browse Affirmations"));
                items.add(new Pair(10, "My Affirmations"));
                items.add(new Pair(11, "Affirmation Progress"));
                items.add(new Pair(7, ((FragmentActivity) target).getString(2131952034)));
                items.add(new Pair(8, ((FragmentActivity) target).getString(2131952043)));

                // Labels are copied in the same order as items, so a popup row position indexes
                // straight back into items: position 5 is Pair(9, "Browse Affirmations").
                final ArrayList adapterItems = new ArrayList(items.size());
                for (Object item : items) {
                    adapterItems.add(((Pair) item).getSecond());
                }
                ArrayAdapter adapter = new ArrayAdapter(
                    (FragmentActivity) target,
                    android.R.layout.simple_list_item_1,
                    adapterItems
                );

                ListPopupWindow dialogWrapper = new ListPopupWindow((FragmentActivity) target);
                dialogWrapper.setAnchorView(view);
                dialogWrapper.setAdapter(adapter);
                // Converts 300 dp to pixels with the screen density, e.g. density 2.0 gives 600
                // px; the -2 on the next line makes the height wrap its content.
                dialogWrapper.setWidth((int) (300 * ((FragmentActivity) target).getResources().getDisplayMetrics().density));
                dialogWrapper.setHeight(-2);
                dialogWrapper.setModal(true);
                dialogWrapper.setOnItemClickListener(new MenuItemClickListener(items, (FragmentActivity) target, dialogWrapper));

                dialogWrapper.show();
                break;
            }
            case 3:
                ((AlarmPlayerActivity) target).dismissAlarm();
                break;
            case 4:
                ReadingTimeViewHolder holder4 = (ReadingTimeViewHolder) target;
                int position4 = holder4.getAdapterPosition();
                // getAdapterPosition returns -1 when the holder is no longer bound to a position,
                // so the callback is skipped rather than given a stale index.
                if (position4 != -1) {
                    holder4.getOnTrackClick().invoke(position4);
                }
                break;
            case 5:
                ReminderViewHolder holder5 = (ReminderViewHolder) target;
                int position5 = holder5.getAdapterPosition();
                if (position5 != -1) {
                    holder5.getOnTrackClick().invoke(position5);
                }
                break;
            // Every other code, including 1 and 2, lands here and treats the target as a
            // VoiceMessageViewHolder.
            default:
                VoiceMessageViewHolder holder6 = (VoiceMessageViewHolder) target;
                int position6 = holder6.getAdapterPosition();
                if (position6 != -1) {
                    holder6.getOnTrackClick().invoke(position6);
                }
                break;
        }
    }
}
