package playerconfig

/** Debug hook the DI graph installs when it builds the journey player. */
object PlayerDebugHooks {
    @JvmField
    @Volatile
    var hook: Any? = null
}
