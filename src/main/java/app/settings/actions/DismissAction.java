/*
 * Field-less action with one shared INSTANCE; without an equals override it matches only itself.
 */
package app.settings.actions;

import com.dalsatro.app.settings.NewSettingsAction;

public final class DismissAction implements NewSettingsAction {
    public static final DismissAction INSTANCE = new DismissAction();
}
