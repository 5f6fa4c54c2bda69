/*
 * Handles a checked change for one feature toggle row by routing the new checked value to one of
 * two callbacks, chosen by two captured flags.
 */
package app.journey.ui2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ItemSelectionHandler implements Function1<Boolean, Unit> {
    public final Function1 $itemName;
    public final FeatureToggleItem $key;
    public final boolean $partitionKey;
    public final boolean $showModals;
    public final Function2 $type;

    public ItemSelectionHandler(boolean $showModals, Function1 $itemName, FeatureToggleItem $key, boolean $partitionKey, Function2 $type) {
        this.$showModals = $showModals;
        this.$itemName = $itemName;
        this.$key = $key;
        this.$partitionKey = $partitionKey;
        this.$type = $type;
    }

    /**
     * When $showModals is true, $itemName gets the toggle and the checked value is dropped. When
     * $showModals is false and $partitionKey is false, $type gets the toggle and the value. When
     * $showModals is false and $partitionKey is true, nothing is called.
     */
    private void onCheckedChange(boolean it) {
        if (this.$showModals) {
            this.$itemName.invoke(this.$key.getToggle());
        } else if (!this.$partitionKey) {
            this.$type.invoke(this.$key.getToggle(), Boolean.valueOf(it));
        }
    }

    @Override
    public final Unit invoke(Boolean bool) {
        onCheckedChange(bool.booleanValue());
        return Unit.INSTANCE;
    }
}
