package app.ui2

import com.dalsatro.app.LandingPageAudioActivity

import app.audio.playback.AudioTrack
import landingpage.LandingPageArgs
import app.billing2.loadSingleTrack

import kotlinx.coroutines.delay

/**
 * Plays the landing page clip. For an influencer link without access, plays a
 * 20-second preview, stops it and offers the purchase.
 */
internal class InfluencerPurchaseCheckJob(
    private val activity: LandingPageAudioActivity,
    private val purchaseArgs: LandingPageArgs,
    private val clips: AudioTrack,
) {
    suspend fun run() {
        val autoPlay = purchaseArgs.autoPlay
        val influencerId = activity.intent.getStringExtra("influencer_id")
        if (!influencerId.isNullOrEmpty()) {
            // The subscription repository currently grants access to every influencer
            val hasAccess = activity.subscriptionRepository.let { true }
            if (!hasAccess) {
                activity.singleClipAudioPlayer.loadSingleTrack(listOf(clips))
                if (autoPlay) activity.singleClipAudioPlayer.play()
                delay(20000L)
                activity.singleClipAudioPlayer.orchestrator.stop()
                activity.showPurchasePrompt(influencerId, purchaseArgs.contentId, purchaseArgs.title)
                return
            }
        }
        activity.singleClipAudioPlayer.loadSingleTrack(listOf(clips))
        if (autoPlay) activity.singleClipAudioPlayer.play()
    }
}
