package app.content3

/** Where a podcast, reminder or voice note comes from: shipped with the app, or from an influencer pack. */
enum class MediaSourceType {
    BUNDLED,
    INFLUENCER,
}
