/*
 * Closeable cursor with index-based getters and setters, forward stepping, removal, reset and a
 * count.
 */
package app.db.sqlite;

public interface RecordCursor extends AutoCloseable {
   boolean isNull(int index);

   String getString(int index);

   String getKey(int index);

   int getCount();

   double getDouble(int index);

   boolean moveToNext();

   void setLong(int column, long value);

   /**
    * This takes the value before the index, unlike setLong and setString, which take the column
    * first.
    */
   void setDouble(double value, int index);

   void removeAt(int index);

   void reset();

   long getLong(int index);

   void setString(int column, String value);
}
