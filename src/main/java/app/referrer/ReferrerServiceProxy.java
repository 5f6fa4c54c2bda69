/*
 * Client-side Binder proxy for the install-referrer service. fetchReferrer writes the interface
 * token and the request bundle into a Parcel, runs transaction 1 on the remote binder and reads
 * back an optional reply bundle.
 */
package app.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class ReferrerServiceProxy implements ReferrerService, IInterface {
   public final IBinder remote;

   public ReferrerServiceProxy(IBinder remote) {
      super();
      this.remote = remote;
   }

   public final Bundle fetchReferrer(Bundle request) throws RemoteException {
      Parcel data = Parcel.obtain();
      data.writeInterfaceToken("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
      // A non-zero flag tells the service that a bundle follows.
      data.writeInt(1);
      request.writeToParcel(data, 0);
      Parcel reply = Parcel.obtain();

      try {
         this.remote.transact(1, data, reply, 0);
         // readException rethrows any exception the remote side wrote into the reply.
         reply.readException();
      } catch (RuntimeException | RemoteException e) {
         // The reply is recycled here because the recycle after the read is skipped on failure;
         // data is recycled in finally on every path.
         reply.recycle();
         throw e;
      } finally {
         data.recycle();
      }

      Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
      // A zero marker means the service sent no bundle, so null is returned.
      Bundle response = reply.readInt() == 0 ? null : creator.createFromParcel(reply);
      reply.recycle();
      return response;
   }

   @Override
   public final IBinder asBinder() {
      return this.remote;
   }
}
