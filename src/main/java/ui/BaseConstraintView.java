package ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.NestedScrollingParent3;

/**
 * Base for constraint layouts that also implement NestedScrollingParent3.
 */
public abstract class BaseConstraintView extends ConstraintLayout implements NestedScrollingParent3 {
    public static final int DEFAULT_STATE = 0;

    /**
     * Subclasses construct with no context and no attribute set.
     */
    protected BaseConstraintView() {
        super(null, null);
    }
}
