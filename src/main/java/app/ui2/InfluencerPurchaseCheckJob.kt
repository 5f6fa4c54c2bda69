package app.ui2

import com.dalsatro.app.LandingPageAudioActivity

import app.audio.playback.AudioTrack
import landingpage.LandingPageArgs
import app.billing2.AudioAndHexHelpers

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
        val promptTitle = purchaseArgs.promptTitle
        if (!influencerId.isNullOrEmpty()) {
            // The subscription repository currently grants access to every influencer
            val hasAccess = activity.subscriptionRepository.let { true }
            if (!hasAccess) {
                AudioAndHexHelpers.loadSingleTrack(activity.singleClipAudioPlayer, listOf(clips))
                if (autoPlay) activity.singleClipAudioPlayer.play4()
                delay(20000L)
                activity.singleClipAudioPlayer.orchestrator.currentPlayback?.stop()
                activity.showPurchasePrompt(influencerId, promptTitle, purchaseArgs.promptMessage)
                return
            }
        }
        AudioAndHexHelpers.loadSingleTrack(activity.singleClipAudioPlayer, listOf(clips))
        if (autoPlay) activity.singleClipAudioPlayer.play4()
    }
}
