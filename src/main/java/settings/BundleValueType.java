/*
 * Subclasses supply the parsing, writing, reading and naming; toString is fixed to the type name,
 * and the default-taking parse defers to plain parsing. Four shared ActivityPruner constants are
 * built at class load with indices 0 to 3, only the last flagged true.
 */
package settings;

import android.os.Bundle;

/**
 * Reads, parses and stores one kind of value in a {@link Bundle}.
 */
public abstract class BundleValueType {
    public static final ActivityPruner typeZero =
            new ActivityPruner(false, 0);
    public static final ActivityPruner typeOne =
            new ActivityPruner(false, 1);
    public static final ActivityPruner typeTwo =
            new ActivityPruner(false, 2);
    public static final ActivityPruner typeNullable =
            new ActivityPruner(true, 3);

    @Override
    public final String toString() {
        return getTypeName();
    }

    public abstract Object parseValue(String key);

    public Object parseValueOrDefault(String key, Object defaultValue) {
        return parseValue(key);
    }

    public abstract void putValue(Bundle data, String key, Object value);

    public abstract String getTypeName();

    public abstract Object readValue(String key, Bundle data);
}
