/*
 * Installs gzip-compressed tar archives of artwork, music and voice segments into their target
 * directories, after an optional SHA-256 check of the whole archive. All three install methods go
 * through extractArchive. It writes entries into a ".new" sibling of the target, then swaps that
 * in while the old content waits as a ".bak" sibling until the swap succeeds. A companion lock
 * shared by every instance serializes these extractions. Music installs leave a marker file
 * holding the expected hash, which readInstalledMusicSha and matchesInstalledMusic read back. The
 * remaining queries inspect what is on disk.
 */
package bundle

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.Locale
import java.util.zip.GZIPInputStream
import okio.HashingSource
import okio.blackholeSink
import okio.buffer
import okio.source

class BundleExtractor(
    private val rootDir: File,
    private val musicDir: File,
    private val artworkDir: File
) {
    /**
     * The hash comparison ignores case, so upper- and lowercase hex both match. A mismatch throws
     * before any extraction starts, which leaves the artwork directory untouched.
     */
    fun installArtwork(source: File, expectedSha: String? = null): ArrayList<String> {
        if (expectedSha != null) {
            val actualSha = sha256Hex(source)
            if (!actualSha.equals(expectedSha, ignoreCase = true))
                throw BundleLoadException("SHA-256 mismatch for artwork archive. Expected: $expectedSha, Actual: $actualSha")
        }
        return extractArchive(source, artworkDir)
    }

    /**
     * The marker is written only after extraction returns, because the swap replaces musicDir as a
     * whole and would drop a marker written earlier. A failure to write the marker is swallowed by
     * runCatching.
     */
    fun installMusic(source: File, expectedSha: String? = null): ArrayList<String> {
        if (expectedSha != null) {
            val actualSha = sha256Hex(source)
            if (!actualSha.equals(expectedSha, ignoreCase = true))
                throw BundleLoadException("SHA-256 mismatch for music archive. Expected: $expectedSha, Actual: $actualSha")
        }
        val result = extractArchive(source, musicDir)
        if (expectedSha != null) {
            kotlin.runCatching {
                File(musicDir, ".installed_music_sha256").writeText(expectedSha)
            }
        }
        return result
    }

    /**
     * A null or blank expected hash throws only when required is true. Otherwise it logs a warning
     * and installs the archive unverified. segmentIntegrity adds checks on single entries inside
     * the archive.
     */
    fun installSegments(
        source: File,
        expectedSha: String? = null,
        required: Boolean = false,
        segmentIntegrity: Map<String, SegmentIntegrityExpectation>? = null
    ): ArrayList<String> {
        if (expectedSha == null || expectedSha.isBlank()) {
            if (required) {
                throw BundleLoadException(
                    "Core segments archive has no expected SHA-256 (content metadata invalid — manifest " +
                            "'segments_archive_sha256' is null/blank). Refusing to install unverifiable voice content. " +
                            "Rebuild + re-stamp the bundle manifest."
                )
            }
            android.util.Log.w("MwBundleExtractor", "extractSegments: no expected SHA — skipping verification (tolerant path) for ${source.name}")
        } else {
            val actualSha = sha256Hex(source)
            if (!actualSha.equals(expectedSha, ignoreCase = true))
                throw BundleLoadException("SHA-256 mismatch for segments archive. Expected: $expectedSha, Actual: $actualSha")
        }
        val extracted = extractArchive(source, rootDir, segmentIntegrity)
        // Blobs shipped inside the archive move next to the root dir.
        val tempBlob = File(rootDir, "blobs")
        // A "blobs" folder unpacked into rootDir is merged into "blobs" beside rootDir. If rootDir
        // has no parent, the folder stays where it was unpacked.
        if (tempBlob.isDirectory) {
            val cached = rootDir.parentFile?.let { File(it, "blobs") }
            if (cached != null) {
                // With overwrite=true, a file already present in the destination is replaced,
                // so the copy completes before the source is deleted.
                tempBlob.copyRecursively(cached, overwrite = true)
                tempBlob.deleteRecursively()
            }
        }
        return extracted
    }

    /**
     * Returns null when the marker is absent, unreadable or only whitespace. Otherwise it returns
     * the trimmed hash text.
     */
    fun readInstalledMusicSha(): String? {
        val marker = File(musicDir, ".installed_music_sha256").takeIf { it.isFile } ?: return null
        return kotlin.runCatching { marker.readText().trim().takeIf { it.isNotEmpty() } }.getOrNull()
    }

    /**
     * Checks only the top level of musicDir, not subfolders. Files must be non-empty and have an
     * extension in audioExtensions, compared in lowercase, so "Track.MP3" counts.
     */
    fun hasAudioFiles(): Boolean =
        musicDir.isDirectory && (musicDir.listFiles() ?: emptyArray()).any { file ->
            file.isFile && file.length() > 0L &&
                file.extension.lowercase(Locale.ROOT) in audioExtensions
        }

    /**
     * A null or blank expectation never matches. When there is no marker, equals receives null and
     * returns false.
     */
    fun matchesInstalledMusic(expectedSha: String?): Boolean {
        if (expectedSha.isNullOrBlank()) return false
        return expectedSha.equals(readInstalledMusicSha(), ignoreCase = true)
    }

    /**
     * Counts as complete when both "pm" and "sf" under rootDir hold at least 50 plain files each.
     * Otherwise it falls back to counting at least 100 files with the exact lowercase extension
     * "ogg" anywhere under blobs/sha256 beside rootDir.
     */
    fun isVoiceContentComplete(): Boolean {
        val pmFiles = (File(rootDir, "pm").listFiles() ?: emptyArray()).count { it.isFile }
        val sfFiles = (File(rootDir, "sf").listFiles() ?: emptyArray()).count { it.isFile }
        if (pmFiles >= 50 && sfFiles >= 50) return true
        val blobRoot = rootDir.parentFile?.let { File(it, "blobs/sha256") }
        val blobCount = blobRoot?.let { it.walk().count { file ->
            file.isFile && file.extension == "ogg"
        } } ?: 0
        return blobCount >= 100
    }

    companion object {
        val audioExtensions = setOf("flac", "mp3", "wav", "opus", "ogg")
        /**
         * This lock belongs to the companion, so extractions from different instances are
         * serialized, not just calls on one instance.
         */
        private val lock = Any()

        /**
         * Streams the whole file through okio's hashing source into a sink that discards the
         * bytes, then returns the digest as lowercase hex.
         */
        private fun sha256Hex(file: File): String =
            HashingSource.sha256(file.source()).use { it.buffer().readAll(blackholeSink()); it.hash.hex() }

        fun extractArchive(
            tarGz: File,
            outputDir: File,
            segmentIntegrity: Map<String, SegmentIntegrityExpectation>? = null
        ): ArrayList<String> = synchronized(lock) {
            // The target directory is created when neither it nor a leftover ".bak" exists, so
            // that the later swap has a directory to move aside. A failed mkdirs is reported as
            // unavailable storage.
            if (!outputDir.exists() && !File(outputDir.parent, outputDir.name + ".bak").exists() && !outputDir.mkdirs()) {
                throw BundleLoadException("External storage unavailable — cannot extract bundle to ${outputDir.absolutePath}")
            }
            val extractDir = File(outputDir.parent, outputDir.name + ".new")
            // Clears any staging directory left over from an earlier run, so files from it cannot
            // mix into this extraction.
            if (extractDir.exists()) extractDir.deleteRecursively()
            extractDir.mkdirs()
            val extractedFiles = ArrayList<String>()
            try {
                FileInputStream(tarGz).use { fis ->
                    GZIPInputStream(fis).use { gis ->
                        val header = ByteArray(512)
                        while (true) {
                            var bytesRead = 0
                            // A gzip stream can return fewer bytes than asked for, so the loop
                            // keeps reading until the full 512-byte header is filled or the stream
                            // ends.
                            while (bytesRead < 512) { val n = gis.read(header, bytesRead, 512 - bytesRead); if (n <= 0) break; bytesRead += n }
                            // A short read or an all-zero block ends the archive.
                            if (bytesRead < 512 || header.all { it == 0.toByte() }) break
                            val name = readTarEntryName(header)
                            // Entry size is stored as octal text at offset 124.
                            val size = String(header, 124, 12, Charsets.UTF_8).trimEnd('\u0000').trim().ifEmpty { "0" }.toLongOrNull(8) ?: 0L
                            val typeFlag = header[156].toInt()
                            val baseName = name.substringAfterLast('/')
                            when {
                                // Skipped entries still consume their data rounded up to whole
                                // 512-byte blocks, so the next read starts on a header.
                                name.isBlank() || name == "." || name == "./" -> skipFully(gis, padToBlock(size))
                                baseName.startsWith("._") -> skipFully(gis, padToBlock(size))
                                // Type flags 'x' and 'g' are pax extended headers. Their data is
                                // skipped and never applied, so names and sizes come only from the
                                // ustar header fields.
                                name == "pax_global_header" || name.startsWith("PaxHeader/") ||
                                    name.startsWith("@PaxHeader/") ||
                                    typeFlag == 'x'.code || typeFlag == 'g'.code ->
                                    skipFully(gis, padToBlock(size))
                                else -> {
                                    val destFile = File(extractDir, name)
                                    when {
                                        // Entries whose resolved canonical path does not lie
                                        // inside the staging directory, for example names
                                        // containing "../", are skipped and not written.
                                        !destFile.canonicalPath.startsWith(extractDir.canonicalPath + File.separator) ->
                                            skipFully(gis, padToBlock(size))
                                        typeFlag == '5'.code || name.endsWith("/") -> {
                                            destFile.mkdirs(); skipFully(gis, padToBlock(size))
                                        }
                                        else -> {
                                            // Every type flag other than a directory, including
                                            // links, is written as a regular file filled with the
                                            // entry's size in bytes.
                                            destFile.parentFile?.mkdirs()
                                            val digest = MessageDigest.getInstance("SHA-256")
                                            FileOutputStream(destFile).use { fos ->
                                                val buf = ByteArray(8192)
                                                var rem = size
                                                while (rem > 0) {
                                                    // Each read asks for at most one buffer's worth and
                                                    // never more than the bytes still owed to this
                                                    // entry, so no bytes of the next header are
                                                    // consumed.
                                                    val toRead = minOf(rem.toInt(), buf.size)
                                                    val read = gis.read(buf, 0, toRead)
                                                    if (read <= 0) break
                                                    fos.write(buf, 0, read)
                                                    digest.update(buf, 0, read)
                                                    rem -= read
                                                }
                                            }
                                            // Integrity expectations are looked up by the full
                                            // entry name, including any prefix joined in by
                                            // readTarEntryName.
                                            val seg = segmentIntegrity?.get(name)
                                            if (seg != null) {
                                                // The digest covers exactly the bytes written to the
                                                // file. It is finalized only when a checksum is
                                                // given, while the duration check runs for every
                                                // matched entry.
                                                seg.checksumSha256?.let {
                                                    integrity.AppHelpers.verifySegmentDigest(
                                                        segmentId = seg.segmentId,
                                                        actualHex = digest.digest().joinToString("") { "%02x".format(it) },
                                                        manifestHex = it
                                                    )
                                                }
                                                integrity.AppHelpers.verifySegmentDuration(
                                                    durationMs = seg.durationMs,
                                                    file = destFile,
                                                    segmentId = seg.segmentId
                                                )
                                            }
                                            // For example, a 1000-byte entry is padded to 1024, so
                                            // 24 padding bytes are skipped before the next header.
                                            val remainder = padToBlock(size) - size
                                            if (remainder > 0) skipFully(gis, remainder)
                                            extractedFiles.add(name)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (ex: Exception) {
                // Any failure, including one raised by the integrity checks, deletes the staging
                // directory and is rethrown as a BundleLoadException. The live directory is
                // untouched at this point.
                extractDir.deleteRecursively(); throw BundleLoadException("Failed to extract archive: ${ex.message}", ex)
            }
            // Swap the staging dir into place, keeping the previous content as .bak until the swap succeeds.
            val prevDir = File(outputDir.parent, outputDir.name + ".bak")
            // A ".bak" with no live directory beside it is renamed back into place before the
            // swap, so it takes part in the swap as the previous content.
            if (!outputDir.exists() && prevDir.exists()) {
                android.util.Log.w(
                    "MwBundleExtractor",
                    "VOICE-DIAG atomic-swap: found orphaned ${prevDir.name} with no live dir — restoring (prior swap crashed mid-way)"
                )
                prevDir.renameTo(outputDir)
            }
            if (prevDir.exists()) prevDir.deleteRecursively()
            if (outputDir.exists()) outputDir.walk().count { it.isFile }
            extractDir.walk().count { it.isFile }
            // The live directory is moved to ".bak" so it can be restored if the next rename
            // fails. If that move fails, the live directory is deleted outright and nothing is
            // left to restore.
            val hadPrevious = outputDir.exists()
            if (hadPrevious) {
                if (!outputDir.renameTo(prevDir)) {
                    android.util.Log.w(
                        "MwBundleExtractor",
                        "VOICE-DIAG atomic-swap: could not move live dir → ${prevDir.name}; deleting in place"
                    )
                    outputDir.deleteRecursively()
                }
            }
            if (!extractDir.renameTo(outputDir)) {
                android.util.Log.e(
                    "MwBundleExtractor",
                    "VOICE-DIAG atomic-swap FAILED rename ${extractDir.absolutePath} → ${outputDir.absolutePath}"
                )
                // Restores the previous content only when it was moved aside and nothing has taken
                // its place. The staging directory is then deleted and the call throws.
                if (hadPrevious && prevDir.exists() && !outputDir.exists()) {
                    if (!prevDir.renameTo(outputDir)) {
                        android.util.Log.e(
                            "MwBundleExtractor",
                            "VOICE-DIAG atomic-swap: could NOT restore ${prevDir.name} — last-good content left at ${prevDir.absolutePath}"
                        )
                    }
                }
                extractDir.deleteRecursively()
                throw BundleLoadException(
                    "Failed to rename staging dir to ${outputDir.absolutePath} — extract aborted (last-good restored if present)"
                )
            }
            // The backup is removed only after the new content has been renamed into place.
            if (prevDir.exists()) prevDir.deleteRecursively()
            outputDir.walk().count { it.isFile }
            // The result lists the tar names of regular-file entries only. Directories and skipped
            // entries are not included.
            extractedFiles
        }

        // Tar entry name: 100-byte name field, joined with the 155-byte prefix field at offset 345.
        private fun readTarEntryName(header: ByteArray): String {
            // The name field is bytes 0 to 99. A non-empty ustar prefix from bytes 345 to 499 is
            // joined in front with "/", so prefix "a/b" and name "c.ogg" give "a/b/c.ogg".
            val nameBytes = String(header, 0, 100, Charsets.UTF_8).trimEnd('\u0000').trim()
            val prefixBytes = String(header, 345, 155, Charsets.UTF_8).trimEnd('\u0000').trim()
            return if (prefixBytes.isNotEmpty()) "$prefixBytes/$nameBytes" else nameBytes
        }

        private fun padToBlock(size: Long): Long {
            val block = 512L
            // Rounds up to a multiple of 512: 1000 gives 1024, while 512 and 0 stay unchanged.
            return if (size % block != 0L) (size / block + 1) * block else size
        }

        /**
         * Stops quietly if the stream ends early. Any shortfall then shows up as a short header
         * read, which ends the archive loop.
         */
        private fun skipFully(stream: GZIPInputStream, count: Long) {
            var remaining = count
            val buf = ByteArray(8192)
            while (remaining > 0) {
                val read = stream.read(buf, 0, minOf(remaining.toInt(), buf.size))
                if (read <= 0) break
                remaining -= read
            }
        }
    }
}
