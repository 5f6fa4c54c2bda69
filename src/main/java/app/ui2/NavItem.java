/*
 * Immutable navigation entry made of a route, a label and an icon, with value equality over all
 * three fields.
 */
package app.ui2;

public final class NavItem {
    public final String route;

    public final String label;

    public final ImageVectorHolder icon;

    public NavItem(String route, String label, ImageVectorHolder icon) {
        this.route = route;
        this.label = label;
        this.icon = icon;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavItem)) {
            return false;
        }
        NavItem navItem = (NavItem) other;
        // A null route or label on this item throws NullPointerException here; the constructor
        // does not reject nulls.
        return this.route.equals(navItem.route) && this.label.equals(navItem.label) && this.icon.equals(navItem.icon);
    }

    @Override
    public final int hashCode() {
        // Combines the route and label hashes through a helper, then adds the hash of the icon's
        // image vector rather than the hash of the icon itself.
        return this.icon.getImageVector().hashCode() + androidx.compose.animation.a_2.e(this.route.hashCode() * 31, 31, this.label);
    }

    @Override
    public final String toString() {
        return "NavItem(route=" + this.route + ", label=" + this.label + ", icon=" + this.icon + ")";
    }
}
