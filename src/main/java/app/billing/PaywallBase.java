/*
 * Abstract subclass of AppUtils that adds no members of its own.
 */
package app.billing;

import app.db.util.AppUtils;

public abstract class PaywallBase extends AppUtils {
}
