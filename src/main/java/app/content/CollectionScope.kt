/*
 * Holds the outcome of resolving requested collections into an affirmation-id scope; the defaults
 * describe an empty request.
 */
package app.content

data class CollectionScope(
    val collectionIds: List<String> = emptyList(),
    val affirmationIds: Set<String> = emptySet(),
    val corpusSize: Int = 0,
    val droppedOverCap: List<String> = emptyList(),
    val unknownCollectionIds: List<String> = emptyList(),
    val lockedCollectionIds: List<String> = emptyList(),
    val unresolvableIdCount: Int = 0,
) {
    companion object {
        /**
         * Active collection cap; the loader moves ids past this count into droppedOverCap.
         */
        const val MAX_ACTIVE = 3
    }
}
