/*
 * Closeable source that opens a RecordCursor for a given query string.
 */
package app.db.sqlite;

public interface CursorSource extends AutoCloseable {
   RecordCursor openCursor(String query);
}
