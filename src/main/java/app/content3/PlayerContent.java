package app.content3;

/**
 * Read-only content description; getBookmarkMs gives a position in milliseconds.
 */
public abstract class PlayerContent {
   public abstract String getContentId();

   public abstract long getBookmarkMs();

   public abstract String getDescription();

   public abstract MediaSourceType getTranscript();

   public abstract String getTitle();
}
