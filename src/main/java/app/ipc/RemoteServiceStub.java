package app.ipc;

import callback.BundleCallback;
import callback.CallbackParcels;

import client.ClientService;

import parcel.ParcelReader;

import result.ConnectionOutcome;

import signin.SignInData;
import signin.SignInResponse;
import signin.SignInUpdate;

import tasks.DispatchRunnable;

import android.os.BadParcelableException;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

/**
 * Binder stub shared by several IPC end-points. The {@link #type} chosen at construction
 * selects how incoming transactions are dispatched.
 */
public abstract class RemoteServiceStub extends Binder implements IInterface {

  /**
   * A value of 0 routes calls to dispatchTransaction. A value of 1 treats this object as a
   * BundleCallback. Any other value uses the fixed code table in onTransact.
   */
  public final int type;

  public RemoteServiceStub(int type) {
    this.type = type;
  }

  /**
   * Only this constructor calls attachInterface. Stubs built from an int are never returned by
   * queryLocalInterface.
   */
  public RemoteServiceStub(String descriptor) {
    this.type = 0;
    attachInterface(this, descriptor);
  }

  /**
   * Handles a transaction for the generic end-point (type 0); returns false unless overridden.
   */
  public boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
    return false;
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {

    // system transaction codes go to Binder first; a call that Binder does not handle
    // still reaches the dispatch below
    if (code > IBinder.LAST_CALL_TRANSACTION) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      // Throws if the caller wrote a different interface token, and does so before any payload is
      // read.
      data.enforceInterface(getInterfaceDescriptor());
    }

    switch (type) {
      case 0:
        return dispatchTransaction(code, data, reply);
      case 1: {
        // Type 1 requires the subclass to implement BundleCallback, otherwise this cast throws.
        BundleCallback callback = (BundleCallback) this;
        if (code != 1) {
          return false;
        }
        int marker = CallbackParcels.marker;
        // An int of 0 means a null Bundle. Any other value is followed by the Bundle itself.
        Bundle bundle = data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data);
        int dataAvail = data.dataAvail();
        // Trailing bytes reject the call before onBundle runs.
        if (dataAvail > 0) {
          throw new BadParcelableException(
              "Parcel data not fully consumed, unread size: " + dataAvail);
        }
        callback.onBundle(bundle);
        reply.writeNoException();
        return true;
      }
      default:
        // the payloads of codes 3, 4, 6, 7 and 9 are read and acknowledged only
        switch (code) {
          case 3:
            ParcelReader.readNullable(data, ConnectionOutcome.CREATOR);
            ParcelReader.readNullable(data, SignInData.CREATOR);
            reply.writeNoException();
            return true;
          case 4:
          case 6:
            ParcelReader.readNullable(data, Status.CREATOR);
            reply.writeNoException();
            return true;
          case 7:
            ParcelReader.readNullable(data, Status.CREATOR);
            ParcelReader.readNullable(data, GoogleSignInAccount.CREATOR);
            reply.writeNoException();
            return true;
          case 8: {
            SignInResponse response =
                (SignInResponse) ParcelReader.readNullable(data, SignInResponse.CREATOR);
            // Code 8 requires this object to be a ClientService. The response is handled later on
            // its handler, after the reply has already been written.
            ClientService service = (ClientService) this;
            service.handler.post(new DispatchRunnable(service, response, 5, false));
            reply.writeNoException();
            return true;
          }
          case 9:
            ParcelReader.readNullable(data, SignInUpdate.CREATOR);
            reply.writeNoException();
            return true;
          default:
            return false;
        }
    }
  }

}
