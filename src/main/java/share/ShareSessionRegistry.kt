package share

/** Singleton binding of the share session registry. */
class ShareSessionRegistry
