/*
 * Legacy player screen. On creation it reads playback options from the launching intent and a
 * stored volume percentage, inflates the layout, binds the buttons and the Compose track list,
 * shows a translated default affirmation, and then starts playback through PlayActivityViewModel.
 * Each onStart launches a lifecycle-scoped coroutine to load affirmation text. Playback stops
 * through the end button, which also finishes the activity, and in onDestroy. The companion
 * functions run the same work as the button listeners.
 */
package com.dalsatro.app

import android.os.Bundle
import android.widget.TextView
import androidx.activity.viewModels
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.lifecycleScope
import com.dalsatro.app.viewmodel.PlayActivityViewModel
import dagger.hilt.android.AndroidEntryPoint
import app.i18n.CatalogLoader
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.alarm.support.NavigationConfig
import app.ui2.loadAffirmationText
import app.ui2.AffirmationRepository
import app.ui2.ComposableSingletons
import app.ui2.JourneyPlayerActivityHiltBase

@Deprecated("Legacy player activity")
@AndroidEntryPoint
class JourneyPlayerActivity : JourneyPlayerActivityHiltBase() {
    /**
     * Obtained through viewModels(), so it outlives a configuration change. On rotation, onDestroy
     * calls stopPlayback and the new onCreate calls startPlayback again on the same instance.
     */
    private val viewModel: PlayActivityViewModel by viewModels()
    @Inject
    lateinit var affirmationRepository: AffirmationRepository
    private lateinit var restartButton: android.widget.Button
    private lateinit var endButton: android.widget.Button
    lateinit var affirmationText: TextView
    private lateinit var trackListComposeView: androidx.compose.ui.platform.ComposeView
    
    // Media parameters from intent
    private var skipIntro = false
    private var loop = false
    private var volumeScale = 1.0f

    override fun getNavigationConfig() = NavigationConfig(R.id.nav_play, "play")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        // Get media parameters from intent
        skipIntro = intent.getBooleanExtra("SKIP_INTRO", false)
        loop = intent.getBooleanExtra("LOOP", false)
        // The volume is stored as an integer percentage. The default of 100 gives 1.0f and a
        // stored 50 gives 0.5f. Dividing by 100f keeps this float division, whereas 50 / 100 on
        // Ints would truncate to 0.
        volumeScale = getSharedPreferences("AppSettings", MODE_PRIVATE)
            .getInt("play_activity_volume", 100) / 100f
            
        // The order matters. The layout must be inflated before initializeViews looks up views,
        // and initializeViews must assign the lateinit views before setupTrackList and the
        // affirmation text use them.
        setContentView(R.layout.activity_play_journey)
        initializeViews()
        setupNavigation()
        setupTrackList()
        
        // Translated default affirmation
        affirmationText.text = CatalogLoader.translate("You are capable of amazing things!")
        
        // Start playback with media parameters
        viewModel.startPlayback(skipIntro, loop, volumeScale)
    }

    private fun initializeViews() {
        restartButton = findViewById<android.widget.Button>(R.id.btnRestart)!!
        endButton = findViewById<android.widget.Button>(R.id.btnEnd)!!
        affirmationText = findViewById<TextView>(R.id.affirmationText)!!
        trackListComposeView = findViewById<androidx.compose.ui.platform.ComposeView>(R.id.trackListCompose)!!

        restartButton.setOnClickListener { viewModel.restart() }
        // Shares its code path with the static onEndClicked, so both stop playback before
        // finishing.
        endButton.setOnClickListener { onEndClicked(this, it) }
    }

    private fun loadRandomAffirmation() {
        lifecycleScope.launch {
            loadAffirmationText(this@JourneyPlayerActivity)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, not only the first, so the text is reloaded each
        // time.
        loadRandomAffirmation()
    }

    override fun onDestroy() {
        // Stops playback before the superclass teardown, while the activity is still intact.
        viewModel.stopPlayback()
        super.onDestroy()
    }
    

    
    private fun setupTrackList() {
        trackListComposeView.setContent {
            ComposableSingletons.settingsLambda(currentComposer, 0)
        }
    }

    companion object {
        /** The restart button's click (JourneyPlayerClickListener index 0). */
        @JvmStatic fun onRestartClicked(activity: JourneyPlayerActivity, view: android.view.View?) = activity.viewModel.restart()

        /** The end button's click (JourneyPlayerClickListener's other index): stops playback, then finishes. */
        @JvmStatic fun onEndClicked(activity: JourneyPlayerActivity, view: android.view.View?) {
            // Stopping comes first so playback does not continue while the activity is finishing.
            activity.viewModel.stopPlayback()
            activity.finish()
        }
    }
}
