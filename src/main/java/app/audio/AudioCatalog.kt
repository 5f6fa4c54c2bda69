package app.audio

import kotlinx.coroutines.flow.StateFlow

/** Looks up playable content by shelf, id or client; AudioRepository serves it. */
interface AudioCatalog {
    fun getByCategory(category: ContentCategory, source: ItemSource?): StateFlow<List<AudioContent>>

    fun findById(id: String?): AudioContent?

    fun getByClientId(clientId: String): StateFlow<List<AudioContent>>
}
