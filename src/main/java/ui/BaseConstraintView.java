package ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.w_2;

/**
 * Base for constraint layouts that also implement w_2.
 */
public abstract class BaseConstraintView extends ConstraintLayout implements w_2 {
    public static final int DEFAULT_STATE = 0;

    /**
     * Subclasses construct with no context and no attribute set.
     */
    protected BaseConstraintView() {
        super(null, null);
    }
}
