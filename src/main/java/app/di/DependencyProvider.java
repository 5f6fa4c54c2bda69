package app.di;

/**
 * One binding of the hand-written graph: Dagger's provider, untyped as the component fields hold
 * it. SwitchingProvider, SwitchingProvider2 and ComponentProvider implement it; InstanceProviders
 * wraps it so that a singleton is built once.
 */
public interface DependencyProvider extends dagger.internal.Provider<Object> {
}
