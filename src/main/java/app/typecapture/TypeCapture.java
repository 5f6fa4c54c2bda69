/*
 * Captures a full generic type, either from the type argument of an anonymous direct subclass or
 * from an explicit Type, using Gson's type helpers. The type is canonicalized once at
 * construction, and the raw class and hash are derived from it. This means equals, hashCode and
 * toString all work from the same canonical form.
 */
package app.typecapture;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeCapture<T> {

    public final Type type;
    public final Class<? super T> rawType;
    public final int hash;

    @SuppressWarnings("unchecked")
    public TypeCapture() {
        // For new TypeCapture<List<String>>() {} this is TypeCapture<List<String>>, which gives
        // type List<String> and rawType List.
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) superclass;
            if (parameterized.getRawType() == TypeCapture.class) {
                this.type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
                this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
                this.hash = this.type.hashCode();
                return;
            }
        } else if (superclass == TypeCapture.class) {
            throw new IllegalStateException("TypeToken must be created with a type argument: new TypeToken<...>() {}; "
                    + "When using code shrinkers (ProGuard, R8, ...) make sure "
                    + "that generic signatures are preserved.");
        }

        // Reached for deeper subclasses, and for a TypeCapture created directly, whose superclass
        // is Object.
        throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    @SuppressWarnings("unchecked")
    public TypeCapture(final Type type) {
        // A null type throws NullPointerException here, before any field is set.
        Objects.requireNonNull(type);
        this.type = $Gson$Types.canonicalize(type);
        this.rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
        this.hash = this.type.hashCode();
    }

    @Override
    public final boolean equals(final Object obj) {
        if (obj instanceof TypeCapture) {
            TypeCapture<?> token = (TypeCapture<?>) obj;
            return $Gson$Types.equals(this.type, token.type);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.type);
    }
}
