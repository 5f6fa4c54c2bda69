package app.journey.ui;

/**
 * No fields or methods; nothing here carries state or behaviour.
 * Holds no state, so instances differ only by identity.
 */
public final class EmptyMarker { public EmptyMarker() {} }
