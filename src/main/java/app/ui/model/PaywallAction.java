package app.ui.model;

/** Marker type of paywall actions (PaywallActionBase implements it); it declares no members. */
public interface PaywallAction {
}
