package hooks

/** The debug hook the DI graph installs in PlayerDebugHooks; [kind] names which one. */
class HookLambdas(val kind: Int)
