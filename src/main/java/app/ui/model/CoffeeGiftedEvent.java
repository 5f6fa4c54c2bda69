/*
 * Memberless UiAction whose instances all compare equal and print one constant navigation string,
 * so any instance stands for the same event.
 */
package app.ui.model;

public final class CoffeeGiftedEvent implements UiAction {
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // No fields take part, so any two CoffeeGiftedEvent objects are interchangeable.
        return (obj instanceof CoffeeGiftedEvent);
    }

    // Stateless event, so every instance shares one fixed hash
    @Override
    public final int hashCode() {
        return 1288277457;
    }

    @Override
    public final String toString() {
        return "NavigateToSupport(url=https://buymeacoffee.com/examplecreator)";
    }
}
