/*
 * Contract for supplying the current Temperature on demand; ColdStateProvider always answers COLD.
 */
package app.audio.spatial;

public interface StateProvider {
    public abstract Temperature current();
}
