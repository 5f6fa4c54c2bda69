/*
 * Abstract subtype of PlayerContent that adds no members of its own.
 */
package app.content3;

public abstract class PlayerContentSnapshot extends PlayerContent {
}
