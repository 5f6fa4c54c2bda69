package com.dalsatro.app.data.preferences.impl

/**
 * Database entity for per-client preferences
 */
data class ClientPreferenceEntity(
    val clientId: String,
    val preferenceKey: String,
    val preferenceValue: String,
    val preferenceType: String,
    val preferenceFile: String, // Which preference file this came from
    val lastModified: Long = System.currentTimeMillis(),
    val version: Int = 1,
)
