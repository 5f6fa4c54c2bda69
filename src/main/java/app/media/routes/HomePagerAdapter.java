/*
 * Supplies the pages of a ViewPager2 home screen: FragmentStateAdapter calls createFragment for a
 * position when that page has no fragment yet, and this class returns a new instance on every call
 * rather than reusing one.
 */
package app.media.routes;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dalsatro.app.fragments.AlarmFragment;
import com.dalsatro.app.fragments.NewSettingsFragment;
import com.dalsatro.app.fragments.ProgressFragment;
import com.dalsatro.app.journey.ui.android.JourneyHomeFragment;
import com.dalsatro.app.preferences.MyContentFragment;

/**
 * Five-tab home pager: journeys, my content, progress, alarms and settings.
 * Any other position falls back to the journey home.
 */
public final class HomePagerAdapter extends FragmentStateAdapter {

    public HomePagerAdapter(FragmentManager fm, Lifecycle lifecycle) {
        super(fm, lifecycle);
    }

    @Override
    public final int getItemCount() {
        // Must equal the number of explicit cases in createFragment, positions 0 to 4; raising it
        // without adding a case would show the journey home again at the new position.
        return 5;
    }

    @Override
    public final Fragment createFragment(int position) {
        switch (position) {
            case 0:
                return new JourneyHomeFragment();
            case 1:
                return new MyContentFragment();
            case 2:
                return new ProgressFragment();
            case 3:
                return new AlarmFragment();
            case 4:
                return new NewSettingsFragment();
            default:
                return new JourneyHomeFragment();
        }
    }
}
