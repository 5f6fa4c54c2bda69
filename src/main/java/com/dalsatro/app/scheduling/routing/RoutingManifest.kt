package com.dalsatro.app.scheduling.routing

/**
 * Content ids that scheduled events may route to, with the content each names. ScheduleEngine's preload step
 * asks it whether an event's content is known. (The DI graph builds it as `routes.RoutingManifest()`: the same
 * class; nothing in the first commit fills it yet, so an unknown id reads as "not found".)
 */
class RoutingManifest(private val entries: Map<String, Any> = emptyMap()) {
    fun getContent(contentId: String): Any? = entries[contentId]
}
