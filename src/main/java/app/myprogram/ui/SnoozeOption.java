package app.myprogram.ui;

/** Base of the snooze choices SnoozeOptionA and SnoozeOptionB; it declares nothing of its own. */
public abstract class SnoozeOption {
}
