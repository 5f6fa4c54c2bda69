/*
 * Empty final class with only its implicit constructor; it holds nothing.
 */
package app.journey.ui;

public final class EmptyPlaceholder {
}
