/*
 * Empty final class with no fields, constructors or methods of its own.
 */
package app.journey.ui;

public final class UnusedMarker {}
