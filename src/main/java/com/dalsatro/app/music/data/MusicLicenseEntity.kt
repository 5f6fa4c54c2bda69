/*
 * License record for one track, with expiry time and signature.
 */
package com.dalsatro.app.music.data

data class MusicLicenseEntity(
    val trackId: String,
    val deviceKeyMaterial: String,
    val expiresAtMs: Long,
    val signature: String,
    val acquiredAtMs: Long = 0,
)
