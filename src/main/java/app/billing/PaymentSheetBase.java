/*
 * Abstract base type with an empty body, adding no state or methods.
 */
package app.billing;

public abstract class PaymentSheetBase {
}
