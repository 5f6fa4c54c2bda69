package com.dalsatro.app.player.ui

import app.player.ui2.AffirmationsPagerAdapter

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.dalsatro.app.R
import com.dalsatro.app.player.PlayerViewModel
import com.dalsatro.app.player.UnifiedPlaybackViewModel

import dagger.hilt.android.AndroidEntryPoint

// PlayerHubFragment - Main player hub with tabbed pages, a resume bar and bottom navigation

@AndroidEntryPoint
class PlayerHubFragment : Fragment() {

    /**
     * Assigned in setupTabLayout, which must run after setupViewPager.
     */
    private lateinit var tabLayout: TabLayout
    /**
     * Assigned in setupViewPager; calling navigateToPage before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewPager: ViewPager2

    private val viewModel: PlayerViewModel by viewModels()
    /**
     * Activity-scoped, so the resume bar shows playback started from other screens of the same
     * activity.
     */
    val unifiedPlaybackViewModel: UnifiedPlaybackViewModel by activityViewModels()

    
    private fun setupBottomNavigation(view: View) {
        val bottomNav = view.findViewById<ComposeView>(R.id.bottomNavigation)!!
        bottomNav.setContent {
            // Index 0 marks this hub as selected; Frequencies and Devices open separate
            // activities, Library goes through the nav graph.
            AppBottomNavigation(
                selectedIndex = 0, // This is Hub fragment
                onHubClick = { /* Already on Hub */ },
                onFrequenciesClick = {
                    val intent = Intent(requireContext(), FrequenciesActivity::class.java)
                    startActivity(intent)
                },
                onLibraryClick = {
                    findNavController().navigate(R.id.savedFragment)
                },
                onDevicesClick = {
                    val intent = Intent(requireContext(), DevicesActivity::class.java)
                    startActivity(intent)
                }
            )
        }
    }
    
    private fun setupResumeBar(view: View) {
        val resumeBar = view.findViewById<ComposeView>(R.id.resumeBar)!!
        resumeBar.setContent {
            val neuralTheme = rememberNeuralTheme()
            // collectAsState recomposes the bar on every emission of these flows.
            val currentContent by unifiedPlaybackViewModel.currentContent.collectAsState()
            val isPlaying by unifiedPlaybackViewModel.isPlaying.collectAsState()
            val currentPosition by unifiedPlaybackViewModel.currentPositionMs.collectAsState()
            val duration by unifiedPlaybackViewModel.durationMs.collectAsState()
            // A plain call, not observed state: it is re-read only when one of the collected
            // values above triggers recomposition.
            val isLocked = com.dalsatro.app.player.service.resilience.PlaybackRuntimeGuard
                .isPlaybackLocked(requireContext())
            val colorScheme = if (isSystemInDarkTheme()) ColorScheme.Dark else ColorScheme.Light
            
            // With nothing loaded the ComposeView draws nothing, so the bar takes no visible
            // content.
            if (currentContent != null) {
                ResumeBar(
                    content = currentContent,
                    isPlaying = isPlaying,
                    currentPositionMs = currentPosition,
                    durationMs = duration,
                    colorScheme = colorScheme,
                    neuralTheme = neuralTheme,
                    onPlayPause = { unifiedPlaybackViewModel.togglePlayPause() },
                    onSkipForward = { unifiedPlaybackViewModel.skipForward30() },
                    onSkipBackward = { unifiedPlaybackViewModel.skipBackward30() },
                    onClose = { unifiedPlaybackViewModel.stop() },
                    isPlaybackLocked = isLocked,
                    onUnlockPlayer = {
                        com.dalsatro.app.player.service.resilience.PlaybackRuntimeGuard
                            .clearRecovery(requireContext().applicationContext)
                    }
                )
            }
        }
    }
    
    private fun setupTabLayout() {
        tabLayout = requireView().findViewById(R.id.tabLayout)
        // attach() throws IllegalStateException if the ViewPager2 has no adapter yet, hence the
        // call order in onViewCreated.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.text = when (position) {
                // Titles must follow the adapter's page order; positions past 3 get an empty
                // title.
                0 -> "Reminders"
                1 -> "My Affirmations"
                2 -> "Voice Notes"
                3 -> "Podcasts"
                else -> ""
            }
        }.attach()
    }
    
    private fun setupViewPager(view: View) {
        viewPager = view.findViewById(R.id.viewPager)
        // Pages are child fragments tied to this fragment's lifecycle, not the view lifecycle.
        val adapter = AffirmationsPagerAdapter(childFragmentManager, lifecycle)
        viewPager.adapter = adapter
        // Keeps one page on each side of the current page alive.
        viewPager.offscreenPageLimit = 1
        viewPager.isNestedScrollingEnabled = false
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
    }

    fun navigateToPage(position: Int, smoothScroll: Boolean = true) {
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
        // Needs viewPager assigned and its adapter set by setupViewPager first.
        setupTabLayout()
        
        // Setup bottom navigation
        setupBottomNavigation(view)
    }
}
