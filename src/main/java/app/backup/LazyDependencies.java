package app.backup;

import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import kotlin.Unit;

public abstract class LazyDependencies {
    /**
     * A single JSON format instance, created once when the class is initialized. Built here with
     * the settings of UtilityFunction kind 9 (that class waits on FileNameRules and StorageFiles).
     */
    public static final Json lazyValue = JsonKt.Json(Json.Default, builder -> {
        builder.setIgnoreUnknownKeys(true);
        builder.setEncodeDefaults(false);
        builder.setExplicitNulls(false);
        return Unit.INSTANCE;
    });
}
