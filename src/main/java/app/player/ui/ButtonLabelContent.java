package app.player.ui;

/**
 * Declares no members, so it holds no state and does nothing.
 */
public final class ButtonLabelContent {}
