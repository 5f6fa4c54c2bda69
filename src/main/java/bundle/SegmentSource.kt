package bundle

/** Where a resolved audio segment was found: installed on external storage or shipped in the APK's assets. */
enum class SegmentSource {
    EXTERNAL_STORAGE,
    APK_ASSET,
}
