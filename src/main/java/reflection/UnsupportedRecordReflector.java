/*
 * Passes 0 to the AppHelpers constructor and holds no state, so every instance behaves
 * identically; a caller that gates on isSupportedType before the other three methods never reaches
 * their UnsupportedOperationException.
 */
package reflection;

import app.core.AppHelpers;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflection helper for runtimes without record support: no type is treated
 * as a record and every record operation throws.
 */
public final class UnsupportedRecordReflector extends AppHelpers {
	public UnsupportedRecordReflector() { super(0); }

	@Override
	public final Method getFieldAccessor(Class type, Field field) {
		throw new UnsupportedOperationException(
			"Records are not supported on this JVM, this method should not be called");
	}

	@Override
	public final Constructor getDefaultConstructor(Class type) {
		throw new UnsupportedOperationException(
			"Records are not supported on this JVM, this method should not be called");
	}

	/**
	 * Constant false regardless of the argument, including null, since the parameter is never
	 * read.
	 */
	@Override
	public final boolean isSupportedType(Class type) { return false; }

	@Override
	public final String[] getDeclaredFieldNames(Class type) {
		throw new UnsupportedOperationException(
			"Records are not supported on this JVM, this method should not be called");
	}
}
