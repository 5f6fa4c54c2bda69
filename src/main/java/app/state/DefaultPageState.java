/*
 * Shared instance of an AppHelpers subtype, constructed with 0 as its argument.
 */
package app.state;

import app.core.AppHelpers;

public final class DefaultPageState extends AppHelpers {
    public static final DefaultPageState INSTANCE = new DefaultPageState();

    public DefaultPageState() {
        super(0);
    }
}
