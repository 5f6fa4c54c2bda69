/*
 * Value object pairing a toolbar id with the current route name; equality, hashing and text are
 * built from those two fields plus the fixed constant.
 */
package app.alarm.support;

/**
 * Navigation configuration: toolbar id and current route; the bottom
 * navigation id is fixed.
 */
public final class NavigationConfig {
    public final int toolbarId;
    public final String currentRoute;
    
    public NavigationConfig(
        int toolbarId,
        String currentRoute
    ) {
        this.toolbarId = toolbarId;
        this.currentRoute = currentRoute;
    }
    
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NavigationConfig)) return false;
        NavigationConfig other = (NavigationConfig) o;
        // currentRoute must be non-null: equals and hashCode call methods on it and would throw
        // NullPointerException.
        return this.toolbarId == other.toolbarId
            && this.currentRoute.equals(other.currentRoute);
    }
    
    @Override
    public final int hashCode() {
        int result = Integer.hashCode(toolbarId);
        // Every instance mixes in the same constant, so hashCode stays consistent with equals,
        // which compares only the two fields.
        result = 31 * result + Integer.hashCode(2131361931);
        result = 31 * result + currentRoute.hashCode();
        return result;
    }
    
    @Override
    public final String toString() {
        return "NavigationConfig(toolbarId=" + toolbarId
             + ", bottomNavId=2131361931, currentRoute=" + currentRoute
             + ")";
    }
}
