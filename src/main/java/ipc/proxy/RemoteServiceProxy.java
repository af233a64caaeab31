/*
 * Client-side Binder proxy for RemoteService. Each call obtains a data and a reply Parcel, writes
 * the interface token and then its arguments in a fixed order, and transacts with an operation
 * code (2, 3, 7, 8 or 11). It then rethrows any remote exception recorded in the reply, reads one
 * int result and recycles both parcels in finally. Boolean results are true when that int is
 * non-zero. The codes and argument order must match the receiving side.
 */
package ipc.proxy;

import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import callback.CheckListener;

public final class RemoteServiceProxy implements RemoteService {

    /**
     * Must be set before any call; a null binder makes each method throw NullPointerException at
     * transact.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    public final boolean queryFlag(CheckListener callback) throws RemoteException {
        boolean z = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The interface token goes first so the receiving side can check which interface the
            // call is for.
            data.writeInterfaceToken(RemoteService.DESCRIPTOR);
            data.writeStrongInterface(callback);
            // Flags 0 make this a blocking call that waits for the reply.
            this.remote.transact(3, data, reply, 0);
            // The exception header is read before the result; a remote failure is rethrown here
            // and the int is never read.
            reply.readException();
            if (reply.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            // Runs even when transact or readException throws, so neither parcel leaks.
            reply.recycle();
            data.recycle();
        }
    }

    public final int requestSession(CheckListener callback, String text, Bundle bundle) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteService.DESCRIPTOR);
            // The argument order callback, text, bundle must match how the receiver reads code 8.
            data.writeStrongInterface(callback);
            data.writeString(text);
            com.bumptech.glide.c_2.b(data, bundle);
            this.remote.transact(8, data, reply, 0);
            reply.readException();
            // Returns the raw int reply, unlike the boolean methods.
            return reply.readInt();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean sendUri(CheckListener callback, Uri uri) throws RemoteException {
        boolean z = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteService.DESCRIPTOR);
            data.writeStrongInterface(callback);
            // Code 7 carries only the callback and the uri; code 11 adds a bundle after them.
            com.bumptech.glide.c_2.b(data, uri);
            this.remote.transact(7, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean sendUriWithExtras(CheckListener callback, Uri uri, Bundle bundle) throws RemoteException {
        boolean z = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteService.DESCRIPTOR);
            data.writeStrongInterface(callback);
            com.bumptech.glide.c_2.b(data, uri);
            com.bumptech.glide.c_2.b(data, bundle);
            this.remote.transact(11, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    public final boolean isReady() throws RemoteException {
        boolean z = false;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(RemoteService.DESCRIPTOR);
            // The only argument is a long 0; code 2 carries no callback.
            data.writeLong(0L);
            this.remote.transact(2, data, reply, 0);
            reply.readException();
            if (reply.readInt() != 0) {
                z = true;
            }
            return z;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
