package app.backup;

import app.json.JsonFormat;
import app.util4.AppHelpers;

public abstract class LazyDependencies {
    /**
     * A single JSON format instance, created once when the class is initialized.
     */
    public static final JsonFormat lazyValue = AppHelpers.createJson(new UtilityFunction(9));
}
