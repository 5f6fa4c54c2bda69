/*
 * Callback interface that receives an untyped result object on success.
 */
package app.callbacks;

public interface SuccessCallback {
    void onSuccess(Object result);
}
