package app.player.ui

/**
 * A podcast episode handed to the unified player; UnifiedPlaybackViewModel keeps the one playing
 * in currentPodcastEpisode. Nothing reads its fields yet.
 */
class PodcastEpisode
