/*
 * Supplies a ViewPager2 with a fixed set of four pages, each backed by a new
 * MyAffirmationsDetailFragment. Page ids equal page positions, so saved fragment state can be
 * matched back to its page.
 */
package app.player.ui2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dalsatro.app.player.ui.MyAffirmationsDetailFragment;

public final class AffirmationsPagerAdapter extends FragmentStateAdapter {
    public AffirmationsPagerAdapter(FragmentManager fragmentManager, Lifecycle lifecycle) {
        super(fragmentManager, lifecycle);
    }

    @Override
    public final Fragment createFragment(int i) {
        // The position is ignored, so all four pages get the same kind of fragment with no
        // per-page arguments.
        return new MyAffirmationsDetailFragment();
    }

    @Override
    public final int getItemCount() {
        return 4;
    }

    @Override
    public final boolean containsItem(long j) {
        // Must agree with getItemId, which makes the ids 0 to 3. An id of 4 or -1 returns false,
        // so state saved under such an id is not kept.
        return 0 <= j && j < 4;
    }

    @Override
    public final long getItemId(int i) {
        return i;
    }
}
