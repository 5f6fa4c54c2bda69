/*
 * Holds one shared instance of this SnoozeOption subtype, which adds no members.
 */
package app.myprogram.ui;

public final class SnoozeOptionA extends SnoozeOption {
    public static final SnoozeOptionA instance = new SnoozeOptionA();
}
