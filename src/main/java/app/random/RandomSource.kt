/*
 * Backs JavaBackedRandom with the Random object fetched from an IndexedThreadLocal holder on every
 * call.
 */
package app.random

import app.threading.IndexedThreadLocal
import java.util.Random

class RandomSource : JavaBackedRandom() {
    private val randomHolder = IndexedThreadLocal(2)

    override fun javaRandom(): Random {
        return randomHolder.get() as Random
    }
}
