/*
 * Gathers two kinds of helper: Compose extensions that turn a Flow into State that is collected
 * only while a lifecycle is active, and byte-array helpers for concatenation and XOR. The
 * StateFlow overload seeds the state with the flow's current value and delegates to the general
 * overload using the composition's lifecycle owner. The byte helpers check sizes first and throw
 * before writing any output, and xorBytes is built on xorRange.
 */
@file:JvmName("ByteAndFormatUtils")

package app.billing2

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.produceState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import okhttp3.CertificatePinner
import app.R

/**
 * Lifecycle-aware collection — collects while [lifecycle] is at least
 * [minActiveState] and stops below it.
 */
@Composable
fun <T : Any?> Flow<T>.collectAsStateWithLifecycle(
    initial: T,
    lifecycle: Lifecycle,
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED,
    context: CoroutineContext = EmptyCoroutineContext,
): State<T> = produceState(
    initial,
    this,
    lifecycle,
    minActiveState,
    context,
) {
    // produceState keeps its State across key changes and only relaunches this block, so this
    // resets the value to initial rather than showing the previous flow's last item.
    value = initial
    // repeatOnLifecycle suspends until the lifecycle is destroyed, cancelling collection when it
    // drops below minActiveState and starting a fresh collect when it rises again.
    lifecycle.repeatOnLifecycle(minActiveState) {
        withContext(context) {
            this@collectAsStateWithLifecycle.collect { this@produceState.value = it }
        }
    }
}

/**
 * Convenience for the common case of a [StateFlow] — lifecycle pulled from
 * the local Lifecycle owner.
 */
@Composable
fun <T : Any?> StateFlow<T>.collectAsStateWithLifecycle(): State<T> {
    val owner = androidx.compose.ui.platform.LocalLifecycleOwner.current
    return collectAsStateWithLifecycle(
        initial = value,
        lifecycle = owner.lifecycle,
        minActiveState = Lifecycle.State.STARTED,
    )
}

@Throws(GeneralSecurityException::class)
fun concatBytes(vararg chunks: ByteArray): ByteArray {
    var total = 0
    for (chunk in chunks) {
        // Compares against the remaining headroom instead of adding first, so Int overflow is
        // caught before it happens; e.g. a total of Int.MAX_VALUE - 4 followed by a 5-byte chunk
        // throws.
        if (total > Int.MAX_VALUE - chunk.size) {
            throw GeneralSecurityException("exceeded size limit")
        }
        total += chunk.size
    }
    val out = ByteArray(total)
    var pos = 0
    // The second pass copies chunks in argument order; with no chunks the result is an empty
    // array.
    for (chunk in chunks) {
        System.arraycopy(chunk, 0, out, pos, chunk.size)
        pos += chunk.size
    }
    return out
}

fun xorBuffers(output: ByteBuffer, x: ByteBuffer, y: ByteBuffer, length: Int) {
    // All three buffers need at least length bytes remaining; each get and put advances that
    // buffer's position, so all three end length bytes further on.
    if (length < 0 || x.remaining() < length || y.remaining() < length || output.remaining() < length) {
        throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
    }
    for (i in 0 until length) {
        output.put((x.get().toInt() xor y.get().toInt()).toByte())
    }
}

fun xorRange(x: ByteArray, xOffset: Int, yOffset: Int, y: ByteArray, length: Int): ByteArray {
    // Written as size minus length instead of offset plus length, so the sum cannot overflow; e.g.
    // an 8-byte x with length 3 allows xOffset up to 5.
    if (length < 0 || x.size - length < xOffset || y.size - length < yOffset) {
        throw IllegalArgumentException("That combination of buffers, offsets and length to xor result in out-of-bond accesses.")
    }
    val out = ByteArray(length)
    for (i in 0 until length) {
        out[i] = (x[i + xOffset].toInt() xor y[i + yOffset].toInt()).toByte()
    }
    return out
}

fun xorBytes(x: ByteArray, y: ByteArray): ByteArray {
    if (x.size != y.size) {
        throw IllegalArgumentException("The lengths of x and y should match.")
    }
    // Since the lengths match, this XORs the whole arrays starting at offset 0 in both.
    return xorRange(x, 0, 0, y, x.size)
}
