package content

/** Singleton binding of the DI graph (BundleSessionBridge). */
class BundleSessionBridge
