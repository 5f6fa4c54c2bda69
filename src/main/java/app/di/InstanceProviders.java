package app.di;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Scoping helpers of the hand-written graph, on Dagger's DoubleCheck: memoize keeps the first
 * instance a provider builds (a singleton binding), provide hands a provider on as a Lazy.
 */
public final class InstanceProviders {
    private InstanceProviders() {
    }

    @SuppressWarnings("unchecked")
    public static DependencyProvider memoize(Provider<?> delegate) {
        Provider<Object> once = DoubleCheck.provider((Provider<Object>) delegate);
        return once::get;
    }

    public static <T> Lazy<T> provide(Provider<T> delegate) {
        return DoubleCheck.lazy(delegate);
    }
}
