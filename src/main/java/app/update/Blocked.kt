/*
 * Launch result that blocks launching and carries an explanatory message.
 */
package app.update

data class Blocked(val message: String) : LaunchResult
