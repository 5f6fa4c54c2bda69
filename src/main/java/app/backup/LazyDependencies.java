package app.backup;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;

public abstract class LazyDependencies {
    /**
     * A single JSON format instance, created once when the class is initialized.
     */
    public static final Json lazyValue = JsonKt.Json$default(null, new UtilityFunction(9), 1, null);
}
