package app.audio.spatial

import kotlin.math.min

/**
 * FFT convolution of a mono input with a pair of impulse response kernels,
 * carrying each output tail into the next frame (overlap-add).
 */
internal class PartitionedConvolver(internal val frameSize: Int) {

    internal val isLarge = frameSize > 64

    // History buffers (left and right channels)
    internal var historyA = FloatArray(frameSize - 1)
    internal var historyB = FloatArray(frameSize - 1)

    // FFT parameters: smallest power of two not below frameSize + 511
    private val fftSize: Int = run { var n = 1; while (n < frameSize + 511) n = n shl 1; n }
    private val fftSpectrumSize: Int = fftSize / 2 + 1

    // Reusable buffers for FFT convolution
    private var overlapA = FloatArray(frameSize - 1)
    private var overlapB = FloatArray(frameSize - 1)
    private val inputSpectrumReal = FloatArray(fftSpectrumSize)
    private val inputSpectrumImag = FloatArray(fftSpectrumSize)
    private val workspaceReal = FloatArray(fftSpectrumSize)
    private val workspaceImag = FloatArray(fftSpectrumSize)
    private val workspaceTime = FloatArray(fftSize)

    // Cached kernel spectrum: recomputed only when kernelA or kernelB changes
    private var lastCalloutA: FloatArray? = null
    private var lastCalloutB: FloatArray? = null
    private var kernelSpectrumReal: FloatArray? = null
    private var kernelSpectrumImag: FloatArray? = null
    private var kernelSpectrumRealB: FloatArray? = null
    private var kernelSpectrumImagB: FloatArray? = null

    /**
     * Process one frame: returns Pair(wetA, wetB), each as long as [ifm].
     *
     * @param ifm Mono input buffer (mixed L+R, or mono source)
     * @param kernelA Impulse response kernel for left channel
     * @param kernelB Impulse response kernel for right channel
     * @return Pair of (wetA, wetB) output arrays
     */
    fun process(
        ifm: FloatArray,
        kernelA: FloatArray,
        kernelB: FloatArray,
    ): Pair<FloatArray, FloatArray> {
        val inputLength = ifm.size

        // Build time-domain input segment
        val inputTime = FloatArray(fftSize)

        // Zero-padded. Longer input is cut here, but copyOfRange below then throws, so ifm must
        // not exceed fftSize.
        ifm.copyInto(inputTime, 0, 0, min(inputLength, fftSize))

        // Compute spectrum of input (frequency domain)
        AudioUtils.realFft(fftSize, inputTime, inputSpectrumReal, inputSpectrumImag)

        // Get or compute kernel spectrum (cached)
        val needsKernelUpdate = lastCalloutA == null || !kernelA.contentEquals(lastCalloutA) ||
            !kernelB.contentEquals(lastCalloutB)
        // The first call always computes both spectra, which makes the !! reads below non-null.
        if (needsKernelUpdate) {
            // Compute kernelA spectrum
            val kernelTimeA = FloatArray(fftSize)
            // Kernels are cut to frameSize taps and zero-padded to fftSize.
            kernelA.copyInto(kernelTimeA, 0, 0, min(frameSize, fftSize))
            kernelSpectrumReal = FloatArray(fftSpectrumSize)
            kernelSpectrumImag = FloatArray(fftSpectrumSize)
            AudioUtils.realFft(fftSize, kernelTimeA, kernelSpectrumReal!!, kernelSpectrumImag!!)

            // Compute kernelB spectrum
            val kernelTimeB = FloatArray(fftSize)
            kernelB.copyInto(kernelTimeB, 0, 0, min(frameSize, fftSize))
            kernelSpectrumRealB = FloatArray(fftSpectrumSize)
            kernelSpectrumImagB = FloatArray(fftSpectrumSize)
            AudioUtils.realFft(fftSize, kernelTimeB, kernelSpectrumRealB!!, kernelSpectrumImagB!!)

            lastCalloutA = kernelA.copyOf()
            lastCalloutB = kernelB.copyOf()
        }

        // Complex multiply: inputSpec * kernelSpectrumA -> workspace
        AudioUtils.complexMultiply(
            inputSpectrumReal, inputSpectrumImag,
            kernelSpectrumReal!!, kernelSpectrumImag!!,
            workspaceReal, workspaceImag,
            fftSpectrumSize
        )
        // Inverse FFT -> time domain
        AudioUtils.inverseRealFft(fftSize, workspaceReal, workspaceImag, workspaceTime)

        // Add the tail carried over from the previous frame
        val overlap = overlapA.size
        // Old tails are added before overlapA and overlapB are replaced, which happens only after
        // both channels are done.
        for (i in 0 until overlap) {
            workspaceTime[i] += overlapA[i]
        }
        // Copied out now because the B channel's inverse FFT reuses workspaceTime.
        val wetA = workspaceTime.copyOfRange(0, inputLength)

        // Save tail for next frame
        val tailSize = min(frameSize - 1, fftSize - inputLength)
        // Carries up to frameSize - 1 samples past the output: frameSize 256, input 256 and
        // fftSize 1024 give tailSize 255 from indices 256..510.
        val newOverlapA = FloatArray(frameSize - 1)
        val newOverlapB = FloatArray(frameSize - 1)

        for (i in 0 until tailSize) {
            val srcIdx = i + inputLength
            if (srcIdx < fftSize) {
                newOverlapA[i] = workspaceTime[srcIdx]
            }
        }

        // Complex multiply: inputSpec * kernelSpectrumB -> workspace
        AudioUtils.complexMultiply(
            inputSpectrumReal, inputSpectrumImag,
            kernelSpectrumRealB!!, kernelSpectrumImagB!!,
            workspaceReal, workspaceImag,
            fftSpectrumSize
        )
        // Inverse FFT -> time domain
        AudioUtils.inverseRealFft(fftSize, workspaceReal, workspaceImag, workspaceTime)

        // Add the carried-over tail for B channel
        for (i in 0 until overlap) {
            workspaceTime[i] += overlapB[i]
        }
        val wetB = workspaceTime.copyOfRange(0, inputLength)

        // Save tail for next frame
        for (i in 0 until tailSize) {
            val srcIdx = i + inputLength
            if (srcIdx < fftSize) {
                newOverlapB[i] = workspaceTime[srcIdx]
            }
        }

        // Update persistent overlap buffers for next frame
        overlapA = newOverlapA
        overlapB = newOverlapB

        return Pair(wetA, wetB)
    }
}
