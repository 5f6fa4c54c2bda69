/*
 * Exception that carries only a message and, unlike BundleLoadException, no cause.
 */
package bundle

class BundleFormatException(message: String) : Exception(message)
