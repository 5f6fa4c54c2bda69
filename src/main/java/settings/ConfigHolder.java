/*
 * Wraps one Affirmation reference, fixed at construction and never reassigned.
 */
package settings;

public final class ConfigHolder {
    public final Affirmation config;

    public ConfigHolder(Affirmation config) {
        this.config = config;
    }
}
