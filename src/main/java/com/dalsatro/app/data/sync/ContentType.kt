/*
 * Lists the kinds of content a manifest item can carry, each mapped by @SerialName to the
 * lowercase string used when serialized.
 */
package com.dalsatro.app.data.sync

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Type of content in the manifest
 */
@Serializable
enum class ContentType {
    @SerialName("image")
    IMAGE,

    @SerialName("document")
    DOCUMENT,

    @SerialName("theme")
    THEME,

    @SerialName("font")
    FONT,

    @SerialName("other")
    OTHER,

    // Audio items, which AudioRepository serves by category.
    @SerialName("meditation")
    MEDITATION,

    @SerialName("personalized_voice")
    PERSONALIZED_VOICE,

    @SerialName("affirmation")
    AFFIRMATION,

    @SerialName("reading")
    READING,

    @SerialName("alarm")
    ALARM,

    /**
     * Input must hold exactly "notification_prompt" to decode to this constant.
     */
    @SerialName("notification_prompt")
    NOTIFICATION_PROMPT,
}
