package app.share

/** Sizes of a saved share image: STORY is the 1080x1920 portrait canvas. */
enum class ShareCardFormat(val width: Int, val height: Int) {
    STORY(1080, 1920),
    SQUARE(1080, 1080),
}
