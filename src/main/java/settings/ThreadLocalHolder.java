/*
 * Constructs a ThreadLocal once, when the class is first initialized.
 */
package settings;

public final class ThreadLocalHolder {
   static {
      new ThreadLocal();
   }
}
