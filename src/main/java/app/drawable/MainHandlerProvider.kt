package app.drawable

import android.os.Handler
import android.os.Looper
import kotlin.jvm.internal.Lambda

// Creates the main-thread Handler on first use
object MainHandlerProvider : Lambda<Any>(0), () -> Any {
    /**
     * Each invoke builds a new Handler on the main Looper.
     */
    override fun invoke(): Any {
        return Handler(Looper.getMainLooper())
    }
}
