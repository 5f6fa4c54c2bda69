package app.audio4

import kotlin.jvm.internal.FunctionAdapter

/**
 * Adapter around the bound reference to [CaptureSession.postStatus].
 *
 * Two adapters are equal when their function references are equal, and the
 * hash code is taken from the function reference.
 */
private class PostStatusRef(val owner: CaptureSession) : FunctionAdapter {
    /**
     * Each call makes a new bound reference, and bound references to the same member and receiver
     * compare equal.
     */
    override fun getFunctionDelegate(): Function<*> = owner::postStatus

    override fun equals(other: Any?): Boolean =
        other is PostStatusRef && getFunctionDelegate() == other.getFunctionDelegate()
    /**
     * Hashes the same delegate that equals compares.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
