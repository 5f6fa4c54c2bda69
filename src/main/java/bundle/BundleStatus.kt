package bundle

/** The state a bundle's processing ended in, as a [Failure] reports it. */
enum class BundleStatus {
    FAILED,
}
