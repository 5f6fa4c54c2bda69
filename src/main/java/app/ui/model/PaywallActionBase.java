/*
 * Empty abstract PaywallAction base, whereas ShowPaywallEvent implements PaywallAction directly.
 */
package app.ui.model;

public abstract class PaywallActionBase implements PaywallAction {
}
