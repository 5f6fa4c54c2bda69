/*
 * Erasure outcome where the device was wiped but reported the listed errors.
 */
package app.settings.actions

data class PartiallyWiped(val errors: List<String>) : ResultState
