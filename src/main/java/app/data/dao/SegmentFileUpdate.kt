/*
 * Rewrites a segment's file path, duration, size, checksum and source bundle, and marks it as no
 * longer a placeholder. It changes only a row that matches the given id and has voice 'FF'.
 */
package app.data.dao

import androidx.sqlite.SQLiteConnection

class SegmentFileUpdate(
    val filePath: String,
    val durationMs: Int,
    val fileSizeBytes: Long?,
    val checksumSha256: String?,
    val sourceBundleId: String?,
    val segmentId: String,
) : Function1<SQLiteConnection, Unit> {

    /**
     * Binds the six parameters in the order they appear in the SQL, then executes once. A null
     * optional value is written as SQL NULL and overwrites whatever the row held.
     */
    override fun invoke(_connection: SQLiteConnection) {
        // If the id matches no 'FF' row, step() completes without changing anything and raises no
        // error.
        val _stmt = _connection.prepare("\n        UPDATE segments \n        SET file_path = ?, \n            duration_ms = ?, \n            file_size_bytes = ?, \n            checksum_sha256 = ?, \n            source_bundle_id = ?,\n            is_placeholder = 0\n        WHERE id = ? AND voice = 'FF'\n    ")
        try {
            var _argIndex = 1
            _stmt.bindText(_argIndex, this.filePath)
            _argIndex = 2
            _stmt.bindLong(_argIndex, this.durationMs.toLong())
            _argIndex = 3
            val _tmpFileSizeBytes = this.fileSizeBytes
            if (_tmpFileSizeBytes == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindLong(_argIndex, _tmpFileSizeBytes)
            }
            _argIndex = 4
            val _tmpChecksumSha256 = this.checksumSha256
            if (_tmpChecksumSha256 == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, _tmpChecksumSha256)
            }
            _argIndex = 5
            val _tmpSourceBundleId = this.sourceBundleId
            if (_tmpSourceBundleId == null) {
                _stmt.bindNull(_argIndex)
            } else {
                _stmt.bindText(_argIndex, _tmpSourceBundleId)
            }
            _argIndex = 6
            _stmt.bindText(_argIndex, this.segmentId)
            // An UPDATE returns no rows, so the result of step() is not needed.
            _stmt.step()
        } finally {
            // Closing in finally releases the statement even when binding or step() throws.
            _stmt.close()
        }
    }
}
