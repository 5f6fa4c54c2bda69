/*
 * Empty abstract base type declaring no fields, constructors or methods.
 */
package app.billing;

public abstract class BillingConfigBase {
}
