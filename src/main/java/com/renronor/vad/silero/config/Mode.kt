/*
 * Four modes, each tied to an integer value from 0 to 3.
 */
package com.renronor.vad.silero.config

enum class Mode(val value: Int) {
    OFF(0),
    NORMAL(1),
    AGGRESSIVE(2),
    VERY_AGGRESSIVE(3),
}
