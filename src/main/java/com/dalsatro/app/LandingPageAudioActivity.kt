package com.dalsatro.app

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import app.audio.ContentCategory
import audio.player.SingleClipAudioPlayer
import app.audioservice.AudioServiceOrchestrator
import com.dalsatro.app.player.PlayerActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.audio.playback.AudioTrack
import app.player.ui.PlayerTab
import app.myprogram.ui.ScreenContentLambda
import landingpage.ContentType
import landingpage.LandingPageArgs
import app.subscription.SubscriptionRepository
import app.ui2.InfluencerPurchaseCheckJob
import app.ui2.LandingPageAudioActivityHiltBase
import app.ui2.LandingPageUiState
import app.ui2.LoadAndPlayAudio
import app.ui2.PlayPauseAudio
import app.ui2.StopSingleClipAudio
import app.util3.parseShareIntent

/**
 * Landing screen for shared audio content.
 * 
 * Parses the share extras from the intent, shows them and can hand off to
 * PlayerActivity with the tab matching the content category.
 */
@AndroidEntryPoint
class LandingPageAudioActivity : LandingPageAudioActivityHiltBase() {
	
	@Inject
	lateinit var subscriptionRepository: SubscriptionRepository
	
	@Inject
	lateinit var singleClipAudioPlayer: SingleClipAudioPlayer
	
	@Inject
	lateinit var audioServiceOrchestrator: AudioServiceOrchestrator
	
	/**
	 * Navigates to PlayerActivity with the appropriate tab based on content category.
	 * 
	 * @param contentId The ID of the content to play
	 * @param category The ContentCategory to determine which tab to show
	 */
	fun navigateToPlayerActivity(contentId: String?, category: ContentCategory?) {
		// Categories not listed here, and a null category, find no entry and fall back to
		// MY_AFFIRMATIONS below.
		val routeMap: Map<ContentCategory?, PlayerTab> = mapOf(
			ContentCategory.PODCASTS to PlayerTab.PODCASTS,
			ContentCategory.VOICE_NOTES to PlayerTab.VOICE_NOTES,
			ContentCategory.MY_AFFIRMATIONS to PlayerTab.MY_AFFIRMATIONS,
			ContentCategory.REMINDERS to PlayerTab.REMINDERS
		)
		val selectedTab = routeMap[category] ?: PlayerTab.MY_AFFIRMATIONS
		val intent = Intent(this, PlayerActivity::class.java).apply {
			// contentId may be null and is passed through unchanged.
			putExtra("content_id", contentId)  // Pass content ID for auto-play
			putExtra("auto_play", true)        // Flag to indicate auto-play after load
			putExtra("tab_route", selectedTab.route) // Tab to navigate to
		}
		startActivity(intent)
	}
	
	/**
	 * Purchasing is not offered: tells the user and closes the screen.
	 */
	fun showPurchasePrompt(influencerId: String?, trackId: String?, title: String?) {
		Toast.makeText(this, "Content purchase not available", Toast.LENGTH_SHORT).show()
		finish()
	}
	
	/**
	 * Toggles play/pause for the given player.
	 */
	fun togglePlayPause(player: SingleClipAudioPlayer?) {
		lifecycleScope.launch {
			PlayPauseAudio(player!!)
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		intent.extras.toString()
		
		val activityIntent: Intent = intent
		
		// Extract parameters from the intent
		val parsedData: LandingPageArgs? = parseShareIntent(activityIntent)
		
		// If the extras could not be parsed, finish the activity
		if (parsedData == null) {
			Log.w("LandingPageAudio", "Missing or invalid intent extras; finishing activity")
			finish()
			return
		}
		
		parsedData.contentCategory.toString()
		
		val mediaItem: AudioTrack = parsedData.toMediaItem()
		
		val title: String = parsedData.title
		
		val postText: String? = parsedData.postText
		val planetaryContext: String? = parsedData.planetaryContext
		val payloadTags: List<String> = parsedData.payloadTags
		val contentCategory: ContentCategory? = parsedData.contentCategory
		val kind: ContentType = parsedData.kind
		
		// Create UI state from parsed data
		val uiState: MutableStateFlow<LandingPageUiState> = MutableStateFlow(

			LandingPageUiState(
				mode = kind,
				title = title,
				postText = postText,
				planetaryContext = planetaryContext,
				payloadTags = payloadTags,
				contentCategory = contentCategory
			)
		)
		
		setContent {
			ScreenContentLambda(
				
				uiState = uiState,
				
				activity = this@LandingPageAudioActivity,
				shareData = parsedData
			)

		}
		
		// The job runs in lifecycleScope, so it is cancelled when the activity is destroyed.
		lifecycleScope.launch {
			InfluencerPurchaseCheckJob(
				activity = this@LandingPageAudioActivity,
				purchaseArgs = parsedData,
				clips = mediaItem
			).run()
		}
	}


	override fun onDestroy() {
		lifecycleScope.launch(NonCancellable) {
			StopSingleClipAudio(
				activity = this@LandingPageAudioActivity
			)
		}
		super.onDestroy()
	}

	override fun onNewIntent(intent: Intent) {
		super.onNewIntent(intent)
		
		intent.extras.toString()
		
		// Extract parameters from the new intent
		val parsedData: LandingPageArgs? = parseShareIntent(intent)
		
		// Unlike onCreate, an unparsable new intent does not finish the activity. The current
		// screen and any playback stay as they are.
		if (parsedData == null) {
			Log.w("LandingPageAudio", "onNewIntent: invalid extras; ignoring")
			return
		}
		val mediaItem: AudioTrack = parsedData.toMediaItem()
		lifecycleScope.launch {
			LoadAndPlayAudio(
				options = parsedData,
				activity = this@LandingPageAudioActivity,
				clip = mediaItem
			)
		}
	}

}
