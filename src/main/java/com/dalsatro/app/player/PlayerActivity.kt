package com.dalsatro.app.player

import android.os.Bundle
import androidx.activity.compose.setContent
import app.affirmation.ui.NavViewModel
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import app.player.ui.PlayerContentLambda
import app.theme.DalsatroTheme
import app.player.ui.BasePlayerActivity
import app.player.ui.PlayerTab
import dagger.hilt.android.AndroidEntryPoint

/**
 * Activity hosting the audio player
 */
@AndroidEntryPoint
class PlayerActivity : BasePlayerActivity() {
    
    val viewModel: PlayerViewModel by viewModels()

    val navViewModel: NavViewModel by viewModels()
    
    companion object {
        private const val TAG = "PlayerActivity"
        const val EXTRA_TAB_ROUTE = "tab_route"
        const val EXTRA_CONTENT_ID = "content_id"
        const val EXTRA_AUTO_PLAY = "auto_play"
    }
    
    /**
     * Handle incoming intent extras
     */
    private fun handleIntent() {
        // Tab selection runs before any auto-play. A route that matches no PlayerTab is ignored.
        val tabRoute = intent.getStringExtra(EXTRA_TAB_ROUTE)
        val contentId = intent.getStringExtra(EXTRA_CONTENT_ID)
        val autoPlay = intent.getBooleanExtra(EXTRA_AUTO_PLAY, false)
        // This flag is only read when auto_play is true and no content_id was given.
        val usePerceivedRandomness = intent.getBooleanExtra("use_perceived_randomness", false)
        
        // Navigate to specific tab
        if (tabRoute != null) {
            val targetTab = PlayerTab.values().find { it.route == tabRoute }
            if (targetTab != null) {
                viewModel.selectTab(targetTab)
            }
        }
        
        // Auto-play specific content or random
        if (autoPlay) {
            // A content id takes precedence over both random modes.
            val contentId = contentId
            if (contentId != null) {
                viewModel.playContentById(contentId)
            } else if (usePerceivedRandomness) {
                viewModel.playRandomWithPerceivedRandomness()
            } else {
                viewModel.playRandom()
            }
        }
    }

    private fun setupContent() {
        setContent {
            // The scaffold (bottom bar and player content) reads the nav state as a State, so a
            // change recomposes only the bar.
            val navState = navViewModel.navState.collectAsState()
            DalsatroTheme(false) {
                PlayerContentLambda(this@PlayerActivity, navState, 1).invoke(currentComposer, 0)
            }
        }
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tab and playback are chosen before setContent, so the first composition already sees
        // them. Intent extras are read only here, on a fresh start and not on recreation.
        if (savedInstanceState == null) {
            handleIntent()
        }
        setupContent()
    }
    
    override fun onResume() {
        super.onResume()
        
        // Screen becomes active
        navViewModel.onActivityResumed()
    }
}
