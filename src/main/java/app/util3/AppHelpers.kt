@file:JvmName("AppHelpers")

package app.util3

import app.journey3.JourneyConfig
import app.journey3.JourneyConfigSnapshot
import journeyconfig.JourneyConfigs

/** The config a past session was built with ([snapshot], from the ledger), for the dynamic player to build it again. */
fun toMotionConfig(snapshot: JourneyConfigSnapshot): JourneyConfig = JourneyConfigs.fromWizardParams(snapshot)

/**
 * The landing page's arguments from a share or reminder intent: null without a content id. An unknown category name
 * gives no category; the title defaults to empty, autoPlay to false.
 */
fun parseShareIntent(intent: android.content.Intent): landingpage.LandingPageArgs? {
    val contentId = intent.getStringExtra("content_id") ?: return null
    val category = intent.getStringExtra("content_category")
        ?.let { name -> app.audio.ContentCategory.entries.firstOrNull { it.name == name } }
    return landingpage.LandingPageArgs(
        contentId = contentId,
        contentCategory = category,
        title = intent.getStringExtra("content_title") ?: "",
        postText = intent.getStringExtra("post_text"),
        planetaryContext = intent.getStringExtra("planetary_context"),
        payloadTags = intent.getStringArrayListExtra("payload_tags") ?: emptyList(),
        audioUri = intent.getStringExtra("audio_uri"),
        autoPlay = intent.getBooleanExtra("auto_play", false),
    )
}
