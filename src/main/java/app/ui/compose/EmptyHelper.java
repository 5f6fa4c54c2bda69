/*
 * Declares an empty final class with no members or behavior.
 */
package app.ui.compose;

public final class EmptyHelper {
}
