package errors

/**
 * Thrown when a bundle can't be installed; code tells the kind (0: unsupported bundle type).
 */
class BundleException(message: String, val code: Int) : Exception(message)
