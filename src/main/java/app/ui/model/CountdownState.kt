package app.ui.model

/** The landing screen's back event: the fragment pops its back stack. */
data object CountdownState : PaywallAction
