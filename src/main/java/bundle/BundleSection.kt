package bundle

/** A section of a bundle's content that a handler covers (BundleHandler.segmentNames, the Java handlers' `sections`). */
enum class BundleSection {
    SEGMENTS,
    MUSIC,
    ARTWORK,
}
