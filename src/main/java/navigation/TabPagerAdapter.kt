package navigation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dalsatro.app.MainFragment
import com.dalsatro.app.fragments.AlarmFragment
import com.dalsatro.app.fragments.NewSettingsFragment
import com.dalsatro.app.fragments.ProgressFragment
import com.dalsatro.app.preferences.MyContentFragment

/**
 * The pages of FocusActivity's tab pager, one per bottom-navigation tab, in the order its page
 * callback maps positions to routes: 0 main (Home), 1 my_content, 2 progress, 3 alarms,
 * 4 settings.
 */
class TabPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = 5

    override fun createFragment(position: Int): Fragment = when (position) {
        1 -> MyContentFragment()
        2 -> ProgressFragment()
        3 -> AlarmFragment()
        4 -> NewSettingsFragment()
        else -> MainFragment()
    }
}
