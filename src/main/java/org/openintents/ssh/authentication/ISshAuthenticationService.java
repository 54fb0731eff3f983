/*
 * Binder interface with a single call, execute, that sends an Intent to another process and gets
 * an Intent back. Proxy, on the caller's side, writes the interface token and the Intent into a
 * Parcel and runs a blocking transaction. Stub, on the service side, checks the token, reads the
 * Intent, calls execute and writes the reply. _Parcel writes each Intent after an int presence
 * flag, so null travels as well, and Default answers null to both methods.
 */
package org.openintents.ssh.authentication;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ISshAuthenticationService extends IInterface
{
  /** Default implementation for ISshAuthenticationService. */
  public static class Default implements ISshAuthenticationService
  {
    @Override
    public Intent execute(Intent intent) {
      return null;
    }
    @Override
    public IBinder asBinder() {
      return null;
    }
  }

  /** Local-side IPC implementation stub class. */
  public static abstract class Stub extends Binder implements ISshAuthenticationService
  {
    /** Construct the stub at attach it to the interface. */
    public Stub()
    {
      // Registering the descriptor lets queryLocalInterface find this object, so asInterface in
      // the same process returns it directly instead of a Proxy.
      this.attachInterface(this, DESCRIPTOR);
    }

    /**
     * Cast an IBinder object into an org.openintents.ssh.authentication.ISshAuthenticationService interface,
     * generating a proxy if needed.
     */
    public static ISshAuthenticationService asInterface(IBinder obj)
    {
      if ((obj==null)) {
        return null;
      }
      // A local object implementing the interface is used as is; any other binder is wrapped in a
      // Proxy that marshals the calls.
      IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
      if (((iin!=null)&&(iin instanceof ISshAuthenticationService))) {
        return ((ISshAuthenticationService)iin);
      }
      return new ISshAuthenticationService.Stub.Proxy(obj);
    }

    @Override public IBinder asBinder()
    {
      return this;
    }

    @Override public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException
    {
      String descriptor = DESCRIPTOR;
      // Only call codes in the user range carry the token written by writeInterfaceToken, so only
      // those are checked against the descriptor.
      if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
        data.enforceInterface(descriptor);
      }
      switch (code)
      {
        // Answers the framework's descriptor query with the interface name.
        case INTERFACE_TRANSACTION:
        {
          reply.writeString(descriptor);
          return true;
        }
        case TRANSACTION_execute:
        {
          Intent _arg0;
          _arg0 = (Intent) _Parcel.readIntent(data);
          Intent _result = this.execute(_arg0);
          // The no-exception marker must come before the result, because the Proxy calls
          // readException before it reads the Intent.
          reply.writeNoException();
          _Parcel.writeIntent(reply, _result, 1);
          return true;
        }
        default:
        {
          return super.onTransact(code, data, reply, flags);
        }
      }
    }

    public static class Proxy implements ISshAuthenticationService
    {
      private IBinder mRemote;

      public Proxy(IBinder remote)
      {
        mRemote = remote;
      }

      @Override public IBinder asBinder()
      {
        return mRemote;
      }

      public String getInterfaceDescriptor()
      {
        return DESCRIPTOR;
      }

      @Override public Intent execute(Intent data) throws RemoteException
      {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        Intent _result;
        try {
          _data.writeInterfaceToken(DESCRIPTOR);
          _Parcel.writeIntent(_data, data, 0);
          // Flags 0 makes this a two-way call that waits for the reply.
          boolean _status = mRemote.transact(Stub.TRANSACTION_execute, _data, _reply, 0);
          // Rethrows any exception the service side wrote in place of a result.
          _reply.readException();
          _result = (Intent) _Parcel.readIntent(_reply);
        }
        finally {
          // Both parcels are recycled whether or not the call throws; by then the result has
          // already been read out of the reply.
          _reply.recycle();
          _data.recycle();
        }
        return _result;
      }
    }

    /**
     * The first user transaction code identifies execute on both sides.
     */
    static final int TRANSACTION_execute = (IBinder.FIRST_CALL_TRANSACTION + 0);
  }

  public static final String DESCRIPTOR = "org.openintents.ssh.authentication.ISshAuthenticationService";

  public Intent execute(Intent data) throws RemoteException;

  static class _Parcel {
    static private <T> T readTypedObject(
        Parcel parcel,
        Parcelable.Creator<T> c) {
      // A zero flag means null was written and no object follows.
      if (parcel.readInt() != 0) {
        return c.createFromParcel(parcel);
      } else {
        return null;
      }
    }

    static private <T extends Parcelable> void writeTypedObject(
        Parcel parcel, T value, int parcelableFlags) {
      // Writes 1 and then the object, or just 0 for null, which is the layout readTypedObject
      // expects.
      if (value != null) {
        parcel.writeInt(1);
        value.writeToParcel(parcel, parcelableFlags);
      } else {
        parcel.writeInt(0);
      }
    }

    public static Object readIntent(Parcel p)
    {
      return _Parcel.<Intent>readTypedObject(p, Intent.CREATOR);
    }

    public static void writeIntent(Parcel p, Intent v, int parcelableFlags)
    {
      _Parcel.<Intent>writeTypedObject(p, v, parcelableFlags);
    }

  }
}
