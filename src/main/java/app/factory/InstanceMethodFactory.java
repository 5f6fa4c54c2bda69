/*
 * Gives Gson an allocator that builds objects by calling a reflected instance method on a stored
 * receiver. The method is passed the requested class.
 */
package app.factory;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import com.google.gson.internal.ConstructorConstructor;
import com.google.gson.internal.UnsafeAllocator;

public final class InstanceMethodFactory extends UnsafeAllocator {

    public final Method method;
    public final Object receiver;

    public InstanceMethodFactory(Method method, Object receiver) {
        this.method = method;
        this.receiver = receiver;
    }

    @Override
    public final Object newInstance(Class type)
            throws IllegalAccessException, InvocationTargetException {
        // checkInstantiable returns a reason string for types such as interfaces or abstract
        // classes, and null otherwise.
        String exclusionReason = ConstructorConstructor.checkInstantiable(type);
        if (exclusionReason != null) {
            throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + exclusionReason);
        }
        // Reflection failures and exceptions thrown by the target surface as
        // IllegalAccessException or InvocationTargetException, and the result is returned uncast.
        return method.invoke(receiver, type);
    }
}
