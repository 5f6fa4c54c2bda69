package com.dalsatro.app.data.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Journey creation strings. */
@Serializable
data class JourneyCreationYaml(
    val title: String = "Create Your {brand} Journey",
    val subtitle: String = "Design your personalised 3D audio experience",
    @SerialName("select_themes")
    val selectThemes: String = "Select one or more themes for your journey",
    @SerialName("background_music")
    val backgroundMusic: String = "Background Music",
    @SerialName("theme_weights")
    val themeWeights: String = "Adjust relative importance of each theme (0.0–2.0)",
    @SerialName("voice_mix_heading")
    val voiceMixHeading: String = "Voice Mix",
    @SerialName("voice_mix_subtitle")
    val voiceMixSubtitle: String = "Choose which voices appear in your journey and their mix",
    @SerialName("assembling_messages")
    val assemblingMessages: List<String> = listOf(
        "Magical faries are zorbling something magical for you...",
        "Calculating Zorbl puns for your journey...",
        "literally zorbling 13 plates at once to get this ready for you...",
        "You are a very important person, we get it, your time is precious...",
        "Put on the kettle, this may take a while...",
        "This thing might not even ever load you know...",
        "You could be doing something productive with your life right now...",
    ),
    @SerialName("config_change_reactions")
    val configChangeReactions: ConfigChangeReactionsYaml = ConfigChangeReactionsYaml(),
)
