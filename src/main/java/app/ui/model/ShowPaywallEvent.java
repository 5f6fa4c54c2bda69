/*
 * Memberless PaywallAction whose instances are all equal and print a constant generic-feature
 * label.
 */
package app.ui.model;

public final class ShowPaywallEvent implements PaywallAction {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // No state is compared, so every ShowPaywallEvent equals every other one.
        return (obj instanceof ShowPaywallEvent);
    }

    // Stateless event, so every instance shares one fixed hash
    @Override
    public final int hashCode() {
        return -80148009;
    }

    @Override
    public final String toString() {
        return "ShowPaywall(feature=generic)";
    }
}
