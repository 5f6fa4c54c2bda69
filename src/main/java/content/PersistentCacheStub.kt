package content

/** Singleton binding of the DI graph (PersistentCacheStub). */
class PersistentCacheStub
