/*
 * Callback interface that is handed a TokenException when something fails.
 */
package app.callbacks;

import app.errors.TokenException;

public interface FailureCallback {
    void onFailure(TokenException tokenException);
}
