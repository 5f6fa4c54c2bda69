package app.zendavan

/** Frame sizes of a share video: 9:16 for stories, square for feeds. */
enum class AspectRatio(val width: Int, val height: Int) {
    STORIES_9_16(1080, 1920),
    FEED_1_1(1080, 1080),
}
