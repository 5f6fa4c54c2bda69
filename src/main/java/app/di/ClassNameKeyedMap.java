package app.di;

import dagger.internal.LazyClassKeyMap;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * A map keyed by class whose entries are held by class name (Dagger's LazyClassKeyMap), so that a
 * view model class is loaded only when it is asked for. Hilt's view model factory reads the
 * view model keys and the view model providers through it.
 */
public final class ClassNameKeyedMap<V> extends AbstractMap<Class<?>, V> {
    private final Map<Class<?>, V> byClass;

    public ClassNameKeyedMap(Map<String, V> byName) {
        this.byClass = LazyClassKeyMap.of(byName);
    }

    @Override
    public V get(Object key) {
        return byClass.get(key);
    }

    @Override
    public boolean containsKey(Object key) {
        return byClass.containsKey(key);
    }

    @Override
    public Set<Map.Entry<Class<?>, V>> entrySet() {
        return byClass.entrySet();
    }
}
