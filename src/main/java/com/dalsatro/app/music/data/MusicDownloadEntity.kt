/*
 * Record of one track's downloaded file: local path, SHA-256 hash, state, time and size.
 */
package com.dalsatro.app.music.data

data class MusicDownloadEntity(
    val trackId: String,
    val filePath: String,
    val sha256Hash: String,
    val downloadState: String = "PENDING",
    val downloadedAtMs: Long = 0,
    val fileSizeBytes: Long = 0,
)
