package app.billing;

/** Implemented by PausedState. */
public interface PauseState {
}
