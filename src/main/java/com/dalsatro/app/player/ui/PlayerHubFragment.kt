/*
 * Builds the player hub from one inflated layout: a Compose resume bar, a ViewPager2 of
 * child-fragment pages labelled by a TabLayout, and a Compose bottom navigation bar. onViewCreated
 * wires these in order, and the pager must be set up before the tabs because TabLayoutMediator
 * reads its adapter. Resuming from the bar goes through emitTrackChange to the activity-scoped
 * UnifiedPlaybackViewModel, so playback state is shared with the activity's other fragments.
 */
package com.dalsatro.app.player.ui

import app.ui2.HiltEntryPointFragment
import app.content3.PlayerContent
import app.player.ui2.AffirmationsPagerAdapter
import app.player.ui2.ResumeBar
import app.theme.AppTheme
import app.ui2.AppBottomNavigation
import app.util4.AppHelpers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalsatro.app.R
import com.dalsatro.app.player.PlayerViewModel
import com.dalsatro.app.player.UnifiedPlaybackViewModel

import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch

// PlayerHubFragment - Main player hub with tabbed pages, a resume bar and bottom navigation

@AndroidEntryPoint
class PlayerHubFragment : HiltEntryPointFragment() {

    /**
     * Both are assigned during onViewCreated; reading them earlier, for example through
     * navigateToPage, throws UninitializedPropertyAccessException.
     */
    private lateinit var tabLayout: TabLayout
    private lateinit var viewPager: ViewPager2

    private val viewModel: PlayerViewModel by viewModels()
    val unifiedPlaybackViewModel: UnifiedPlaybackViewModel by activityViewModels()

    
    private fun setupBottomNavigation(view: View) {
        val bottomNav = view.findViewById<ComposeView>(R.id.bottomNavigation)!!
        bottomNav.setContent {
            AppTheme(false) {
                // "player" marks this hub as selected; every tab goes through the app's routes.
                AppBottomNavigation("player") { route ->
                    (requireActivity() as? AppCompatActivity)?.let { activity ->
                        AppHelpers.navigateToRoute(activity, route)
                    }
                }
            }
        }
    }
    
    private fun setupResumeBar(view: View) {
        val resumeBar = view.findViewById<ComposeView>(R.id.resumeBar)!!
        // The bar's callback is not suspending, so the suspend emitTrackChange is launched in the
        // fragment's lifecycleScope and is cancelled when the fragment is destroyed.
        resumeBar.setContent {
            AppTheme(false) {
                // With no saved position for the current item the bar draws nothing.
                ResumeBar(unifiedPlaybackViewModel, { content, position ->
                    lifecycleScope.launch { emitTrackChange(content, position) }
                }, null)
            }
        }
    }

    /** Resumes [content] at [position] through the activity-scoped playback view model. */
    suspend fun emitTrackChange(content: PlayerContent, position: Long) {
        unifiedPlaybackViewModel.resumeFrom(content, position)
    }
    
    private fun setupTabLayout() {
        // requireView() succeeds here because this runs from onViewCreated, after onCreateView has
        // returned the view.
        tabLayout = requireView().findViewById<TabLayout>(R.id.tabLayout)!!
        // The mediator creates one tab per adapter page and keeps the selected tab and the pager
        // position in sync.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = when (position) {
                // Positions past 3 get an empty label, so a fifth page would show a blank tab.
                0 -> "Reminders"
                1 -> "My Affirmations"
                2 -> "Voice Notes"
                3 -> "Podcasts"
                else -> ""
            }
        }.attach()
    }
    
    private fun setupViewPager(view: View) {
        viewPager = view.findViewById<ViewPager2>(R.id.viewPager)!!
        // Pages are child fragments tied to this fragment's view lifecycle.
        val adapter = AffirmationsPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle)
        viewPager.adapter = adapter
        // Keeps one page on each side of the current one created, so swiping to a neighbour does
        // not rebuild it.
        viewPager.offscreenPageLimit = 1
        viewPager.isNestedScrollingEnabled = false
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
    }

    fun navigateToPage(position: Int, smoothScroll: Boolean = true) {
        // position counts from 0 in tab order, so 2 selects the Voice Notes tab; smoothScroll
        // animates through the pages in between.
        viewPager.setCurrentItem(position, smoothScroll)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_player_hub, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Setup Compose UI
        setupResumeBar(view)
        
        // Setup ViewPager2 with tabs
        setupViewPager(view)
        // Must follow setupViewPager, because it reads the lateinit viewPager and needs its
        // adapter already set.
        setupTabLayout()
        
        // Setup bottom navigation
        setupBottomNavigation(view)
    }
}
