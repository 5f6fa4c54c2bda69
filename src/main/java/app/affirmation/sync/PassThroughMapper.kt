/*
 * Resolves every path to itself, returning the input unchanged.
 */
package app.affirmation.sync

/** Identity transform. */
class PassThroughMapper : RecordingPathResolver {
    override fun resolve(it: String): String = it
}
