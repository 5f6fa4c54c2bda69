/*
 * Implements Callback while declaring no members of its own.
 */
package app.core2;

import app.core.Callback;

public final class NoOpCallback implements Callback {}
