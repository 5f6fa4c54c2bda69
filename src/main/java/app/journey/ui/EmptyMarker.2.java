package app.journey.ui;

/**
 * Holds no state, so instances differ only by identity.
 */
public final class EmptyMarker { public EmptyMarker() {} }
