/*
 * Exposes System.currentTimeMillis as a plain () -> Long function value.
 */
package app.image.decode

object CurrentTimeMillisFunction : () -> Long {
    override operator fun invoke(): Long {
        return System.currentTimeMillis()
    }
}
