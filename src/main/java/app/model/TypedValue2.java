/*
 * Immutable pair of a nonzero type and a non-null string value, taken from TypedValueData after
 * checking that its other parts are present, with a readable toString.
 */
package app.model;

import app.audio4.TextBuilders;

import values.TypedValueData;

import java.util.Objects;

public final class TypedValue2 {
    public final int type;
    public final String value;

    public TypedValue2(TypedValueData data) {
        Objects.requireNonNull(data.optionalValue);
        Objects.requireNonNull(data.details);
        this.value = Objects.requireNonNull(data.value);
        int typeValue = data.type;
        // A type of 0 is rejected: throw null raises a NullPointerException, so no instance is
        // built with type 0.
        if (typeValue != 0) {
            this.type = typeValue;
        } else {
            throw null;
        }
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("<");
        builder.append(TypedValue2.class.getName());
        builder.append(" (type=");
        builder.append(TextBuilders.describeLineType(this.type));
        builder.append(", value=");
        return TextBuilders.appendAndBuild(builder, this.value, ")>");
    }
}
