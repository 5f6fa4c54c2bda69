/*
 * Wraps a dismiss callback in a function object whose invocation simply forwards to it.
 */
package app.education.ui

internal class SoftDismissAction(
	private val onDismiss: () -> Unit,
) : () -> Unit {
	override fun invoke() {
		onDismiss()
	}
}
