package app.audio

/** Who provided a piece of audio content. */
enum class ItemSource {
    BUNDLED_INFLUENCER,
    WEBDAV_INFLUENCER,
    USER_CREATED
}
