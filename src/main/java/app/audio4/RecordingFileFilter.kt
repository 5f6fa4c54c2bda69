package app.audio4

import java.io.File
import java.io.FileFilter

/** Mode 0: recording_*.m4a / recording_*.pcm files; mode 1: *.tmp files; mode 2: .m4a blend files; otherwise: .ogg files. */
internal class RecordingFileFilter(
    val mode: Int,
) : FileFilter {
    /**
     * Modes 0 and 1 match names case-sensitively and may accept directories. Only the ogg and
     * m4a blend modes require a regular file.
     */
    override fun accept(pathname: File): Boolean =
        when (mode) {
            0 ->
                pathname.name.startsWith("recording_") && (pathname.name.endsWith(".m4a") || pathname.name.endsWith(".pcm"))
            1 ->
                pathname.name.endsWith(".tmp")
            2 ->
                pathname.isFile && pathname.name.endsWith(".m4a")
            else ->
                pathname.isFile && pathname.extension.equals("ogg", ignoreCase = true)
        }
}
