// Stand-in for org.openintents.openpgp.IOpenPgpService2 of the OpenPGP API library (openpgp-api,
// served only as an Android archive): the AIDL interface the API service implements, written by
// hand as AIDL would generate it (Stub, asInterface, Proxy), with the two calls the code makes.
package org.openintents.openpgp;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;

public interface IOpenPgpService2 extends IInterface {
    String DESCRIPTOR = "org.openintents.openpgp.IOpenPgpService2";

    ParcelFileDescriptor createOutputPipe(int pipeId) throws RemoteException;

    Intent execute(Intent data, ParcelFileDescriptor input, int pipeId) throws RemoteException;

    abstract class Stub extends Binder implements IOpenPgpService2 {
        static final int TRANSACTION_createOutputPipe = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_execute = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IOpenPgpService2 asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IOpenPgpService2) {
                return (IOpenPgpService2) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_createOutputPipe) {
                data.enforceInterface(DESCRIPTOR);
                ParcelFileDescriptor result = createOutputPipe(data.readInt());
                reply.writeNoException();
                writeNullable(reply, result);
                return true;
            }
            if (code == TRANSACTION_execute) {
                data.enforceInterface(DESCRIPTOR);
                Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                ParcelFileDescriptor input = data.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(data) : null;
                Intent result = execute(intent, input, data.readInt());
                reply.writeNoException();
                writeNullable(reply, result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        static void writeNullable(Parcel parcel, android.os.Parcelable value) {
            if (value == null) {
                parcel.writeInt(0);
            } else {
                parcel.writeInt(1);
                value.writeToParcel(parcel, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            }
        }

        private static final class Proxy implements IOpenPgpService2 {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public ParcelFileDescriptor createOutputPipe(int pipeId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(pipeId);
                    remote.transact(TRANSACTION_createOutputPipe, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? ParcelFileDescriptor.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public Intent execute(Intent intent, ParcelFileDescriptor input, int pipeId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    writeNullable(data, intent);
                    writeNullable(data, input);
                    data.writeInt(pipeId);
                    remote.transact(TRANSACTION_execute, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? Intent.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
