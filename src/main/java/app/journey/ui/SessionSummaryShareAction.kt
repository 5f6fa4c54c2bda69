/*
 * Handles a share-with-card request from the session summary. It logs the request, derives and
 * registers a referral code, and builds a deep link. It then tries three outputs in order: a
 * rendered affirmation card with generated message text; if rendering returns null, a plain image
 * with the app icon on a dark background; and if that also yields nothing, a text-only share. Each
 * path records its own analytics event before emitting to the view model's events flow.
 */
package app.journey.ui

import app.R
import app.share.SessionShareContext
import app.share.ShareCardFormat
import app.share.SharePlatform
import app.telemetry.ShareWithImage
import app.telemetry.SocialShareInitiated
import app.ui.model.AffirmationAction
import app.ui.model.ShareWithCard
import app.ui.model.ShareSessionIntent
import app.ui.model.ShareWithCardIntent
import com.dalsatro.app.journey.ui.android.SessionSummaryViewModel

/**
 * Number of leading characters of the device hash that form the referral code.
 */
private const val REFERRAL_CODE_LENGTH = 8
/**
 * Used only when the state has no featured affirmation or it is blank.
 */
private const val FALLBACK_AFFIRMATION =
    "We checked the market in July 2026 and found no other app doing all four."

class SessionSummaryShareAction(
    val sessionId: SessionSummaryViewModel,
    val matrix: AffirmationAction,
) {
    @Suppress("CyclomaticComplexMethod")
    suspend operator fun invoke() {
        // The state is read once, so changes made while the suspending calls below run are not
        // seen.
        val state = sessionId._uiState.value
        // Only ShareWithCard actions are expected; any other action makes this cast throw.
        val shareAction = matrix as ShareWithCard

        sessionId.eventPoster.trackEvent("social_share", mapOf("source" to shareAction.source))
        // take keeps a shorter hash whole, so the code can have fewer than 8 characters.
        val referralCode = sessionId.deviceIdHasher.hash().take(REFERRAL_CODE_LENGTH)
        sessionId.referralRegistrar.submitCode(referralCode)
        // A null platform is encoded with GENERIC's code.
        val deepLink = "https://share.example/install?ref=$referralCode&p=${(shareAction.platform ?: SharePlatform.GENERIC).code}&t=s"

        val affirmation = state.featuredAffirmation
            ?.takeIf { it.isNotBlank() }
            ?: FALLBACK_AFFIRMATION

        // The fourth positional argument is passed as null. A null return sends control to the
        // fallback image path.
        val imageUri = sessionId.shareCardImageRenderer.renderShareCard(
            affirmationText = affirmation,
            referralCode = referralCode,
            deepLink = deepLink,
            null,
        )

        if (imageUri != null) {
            // Duration is in whole minutes, truncated: 150,000 ms gives 2.
            val c = SessionShareContext(
                durationMinutes = (state.listenDurationMs / 60_000).toInt(),
                xpAfter = state.xpEarned,
                streakDay = state.currentStreak,
                milestone = null,
                journeyName = state.journeyName,
                deepLink = deepLink,
                referralCode = referralCode,
            )
            val result = sessionId.shareMessageGenerator.createRequest(c)
            val fullText = buildString {
                append(result.text)
                // Appends the state's own affirmation, not the fallback. It is added whenever
                // featuredAffirmation is non-null, whether blank or not.
                if (state.featuredAffirmation != null) {
                    append("\n\n\"${state.featuredAffirmation}\"")
                }
            }
            // Any source other than "organic" is tagged social_card.
            val source = if (shareAction.source == "organic") "organic_card" else "social_card"
            sessionId.analyticsCollector.track(ShareWithImage(source))
            sessionId._events.emit(
                ShareWithCardIntent(imageUri = imageUri, shareText = fullText),
            )
            // Returning here skips both fallback paths.
            return
        }

        // Both fallback paths use the view model's own share text, not the message generator's.
        val shareText = sessionId.buildShareText(state)
        val fallbackUri = try {
            // Portrait canvas, saved later with the STORY format.
            val w = 1080
            val h = 1920
            val img = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888)
            val c = android.graphics.Canvas(img)
            c.drawColor(android.graphics.Color.parseColor("#0D0D1A"))
            // Icon
            val icon = android.graphics.BitmapFactory.decodeResource(sessionId.brandedExportRenderer.appContext.resources, R.drawable.ic_mw_icon_white)
            // decodeResource can return null; the image is then only the solid background.
            icon?.let {
                // The icon is 42% of the canvas width: 1080 × 0.42 = 453.6, truncated to 453. The
                // height keeps the aspect ratio, and both offsets center the icon.
                val iconW = (w * 0.42f).toInt()
                val scale = it.height.toFloat() / it.width
                val iconH = (iconW * scale).toInt()
                val iconX = (w - iconW) / 2
                val iconY = (h - iconH) / 2
                val dst = android.graphics.Rect(
                    iconX,
                    iconY,
                    iconX + iconW,
                    iconY + iconH,
                )
                c.drawBitmap(it, null, dst, android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG))
            }
            // Its return value becomes fallbackUri; a null here also leads to the text-only share.
            sessionId.brandedExportRenderer.saveShareImage(img, "${sessionId.sessionId}_fallback", ShareCardFormat.STORY)
        } catch (e: Exception) {
            // Any exception from allocating, drawing or saving is logged and turned into null.
            android.util.Log.w("BrandedExport", "Failed to render fallback share image", e)
            null
        }

        if (fallbackUri != null) {
            sessionId.analyticsCollector.track(ShareWithImage("fallback_card"))
            sessionId._events.emit(ShareWithCardIntent(imageUri = fallbackUri, shareText = shareText))
        } else {
            // The tier is recorded only on this text-only path.
            val messageTier = if (state.isFreeTier) "free" else "paid"
            sessionId.analyticsCollector.track(SocialShareInitiated(platform = "system_share_fallback", messageTier = messageTier))
            sessionId._events.emit(ShareSessionIntent(shareText = shareText))
        }
    }
}
