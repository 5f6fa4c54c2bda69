/*
 * Holds an exported file, a path string for display and a content Uri that may be null.
 */
package app.backup

import android.net.Uri
import java.io.File

data class ExportResult(
    val canonicalFile: File,
    val displayPath: String,
    val downloadsUri: Uri?
)
