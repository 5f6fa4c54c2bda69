/*
 * Gives Gson an allocator that builds objects by calling a reflected static method. The method is
 * passed the requested class and a fixed int stored at construction.
 */
package app.factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.UnsafeAllocator;

public final class StaticIntMethodFactory extends UnsafeAllocator {

    public final int argument;
    public final Method method;

    public StaticIntMethodFactory(int argument, Method method) {
        this.method = method;
        this.argument = argument;
    }

    @Override
    public final Object newInstance(Class type)
            throws IllegalAccessException, InvocationTargetException {
        String exclusionReason = ConstructorConstructor.checkInstantiable(type);
        if (exclusionReason != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + exclusionReason);
        }
        // Method.invoke takes a null receiver for a static method. The stored int is boxed into
        // the argument array on every call.
        return method.invoke(null, type, argument);
    }
}
