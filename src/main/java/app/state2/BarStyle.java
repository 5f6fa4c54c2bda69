package app.state2;

/**
 * Root of the state kinds in this package: the active, terminal and transient branches and the
 * direct singletons (NoneState, UnknownState) extend it.
 */
public abstract class BarStyle {
}
