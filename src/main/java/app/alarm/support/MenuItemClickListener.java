/*
 * Turns a tap on the navigation popup into a route. It reads the menu id paired with the tapped
 * row and maps that id to a route name. When the activity is a NavigationActivity it asks
 * AppHelpers to navigate there, then closes the popup.
 */
package app.alarm.support;

import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.ListPopupWindow;
import androidx.fragment.app.FragmentActivity;

import kotlin.Pair;
import app.util4.AppHelpers;

import java.util.ArrayList;

public final class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final ArrayList items;
    public final FragmentActivity activity;
    public final ListPopupWindow dialog;

    public MenuItemClickListener(ArrayList items, FragmentActivity activity, ListPopupWindow dialog) {
        this.items = items;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String route;
        // position indexes items directly, so the popup's rows must be in the same order as this
        // list; e.g. a row 0 holding id 1 gives route "main".
        int itemId = ((Number) ((Pair) this.items.get(position)).getFirst()).intValue();
        switch (itemId) {
            case 1: route = "main"; break;
            case 2: route = "play"; break;
            case 3: route = "nudges"; break;
            case 4: route = "alarms"; break;
            case 5: route = "my_program"; break;
            case 7: route = "feed"; break;
            case 8: route = "player"; break;
            case 12: route = "main"; break;
            case 9: route = "affirmations"; break;
            case 10: route = "my_affirmations"; break;
            case 11: route = "affirmation_progress"; break;
            // An id with no route, such as 6, only closes the popup and never navigates.
            default : {
                this.dialog.dismiss();
                return;
            }
        }
        // Navigation happens only inside a NavigationActivity; elsewhere the popup just
        // closes.
        NavigationActivity host = this.activity instanceof NavigationActivity ? (NavigationActivity) this.activity : null;
        if (host != null) AppHelpers.navigateToRoute(host, route);
        this.dialog.dismiss();
    }
}
