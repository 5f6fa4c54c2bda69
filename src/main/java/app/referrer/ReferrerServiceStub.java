/*
 * Abstract Binder base for the referrer service, declaring a transaction code of zero.
 */
package app.referrer;

import android.os.Binder;
import android.os.IInterface;

public abstract class ReferrerServiceStub extends Binder implements ReferrerService, IInterface {
   public static final int transactionCode = 0;
}
