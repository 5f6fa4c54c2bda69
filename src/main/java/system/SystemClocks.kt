package system

import java.time.Clock

/** The wall clock the DI graph provides. */
object SystemClocks {
    fun create(): Clock = Clock.systemDefaultZone()
}
