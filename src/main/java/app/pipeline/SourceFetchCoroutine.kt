/*
 * Awaits the owner's slot entry at this index and returns its result.
 */
package app.pipeline

internal class SourceFetchCoroutine(private val owner: SlotScheduler, private val index: Int) {

    suspend operator fun invoke() = owner.slotChannels[index].await()
}
