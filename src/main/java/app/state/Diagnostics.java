package app.state;

/** A session's diagnostic counter: one int, starting at 0, that its owner reads and sets. */
public final class Diagnostics {
    public int value;
}
