/*
 * Gives Gson an allocator that builds objects by calling a reflected static method. Its two
 * arguments are the requested class and Object.class.
 */
package app.factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.UnsafeAllocator;

public final class StaticMethodFactory extends UnsafeAllocator {

    public final Method method;

    public StaticMethodFactory(Method method) {
        this.method = method;
    }

    @Override
    public final Object newInstance(Class type)
            throws IllegalAccessException, InvocationTargetException {
        // A non-null reason, given for interfaces and abstract classes, ends allocation with an
        // AssertionError before the method is called.
        String exclusionReason = ConstructorConstructor.checkInstantiable(type);
        if (exclusionReason != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + exclusionReason);
        }
        return method.invoke(null, type, Object.class);
    }
}
