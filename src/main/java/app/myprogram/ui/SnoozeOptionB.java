/*
 * Holds one shared instance of this SnoozeOption subtype, which adds no members.
 */
package app.myprogram.ui;

public final class SnoozeOptionB extends SnoozeOption {
    public static final SnoozeOptionB instance = new SnoozeOptionB();
}
