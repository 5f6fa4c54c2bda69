/*
 * A singleton, so every check shares this one instance and callers compare it by identity.
 */
package app.update

object Checking : ReleaseCheckState()
