package app.settings.actions;

public final class DismissAction implements CurveType {
    /**
     * There is no equals override. Match on this shared instance.
     */
    public static final DismissAction INSTANCE = new DismissAction();
}
