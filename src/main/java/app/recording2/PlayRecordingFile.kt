/*
 * A content event that carries the path of a recording file.
 */
package app.recording2

data class PlayRecordingFile(val filePath: String) : MyContentEvent
