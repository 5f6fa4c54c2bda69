/*
 * Shows the detail screen for one user-written affirmation by inflating a layout and handing its
 * ComposeView to AffirmationsDetailLambda, built with this fragment and 1. The fragment holds
 * Compose-observable state (showResumePrompt, resumeContent) that only this class can write, and
 * navigateBack pops the screen off the back stack.
 */
package com.dalsatro.app.player.ui

import app.ui2.HiltEntryPointFragment
import app.content3.PlayerContentSnapshot
import app.player.ui2.AffirmationsDetailLambda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.dalsatro.app.R
import com.dalsatro.app.player.PlayerViewModel
import com.dalsatro.app.player.UnifiedPlaybackViewModel

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.launch

// MyAffirmationsDetailFragment - Detail screen for a single user-written affirmation

@AndroidEntryPoint
class MyAffirmationsDetailFragment : HiltEntryPointFragment() {
    
    /**
     * Scoped to this fragment, while the playback model below is shared by every fragment of the
     * same activity.
     */
    val viewModel: PlayerViewModel by viewModels()
    val unifiedPlaybackViewModel: UnifiedPlaybackViewModel by activityViewModels()
    
    /**
     * Backed by Compose state, so a write recomposes any composable that reads it; the private
     * setter keeps writes inside this class.
     */
    var showResumePrompt by mutableStateOf(false)
        private set
    
    var resumeContent by mutableStateOf<PlayerContentSnapshot?>(null)
        private set
    
    private var resumePositionMs by mutableStateOf(0L)

    fun navigateBack() {
        // Pops the top entry of the back stack of the manager holding this fragment; nothing is
        // popped if that stack is empty.
        parentFragmentManager.popBackStack()
    }
    
    private fun playAffirmation(affirmation: PlayerContentSnapshot) {
        lifecycleScope.launch {
            showResumePrompt = false
        }
    }
    
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_my_affirmations_detail, container, false)
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        // Setup Compose UI
        view.findViewById<ComposeView>(R.id.composeView)!!.setContent {
            AffirmationsDetailLambda(this, 1)()
        }
    }
}
