/*
 * Opens a CursorSource for the given URI string.
 */
package app.db.sqlite;

public interface CursorSourceFactory {
   CursorSource open(String uri);
}
