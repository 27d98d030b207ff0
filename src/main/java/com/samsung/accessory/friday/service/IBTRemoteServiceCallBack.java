/*
 * Defines a binder callback interface with four calls and a hand-written Stub/Proxy pair for
 * carrying them across processes. A receiving side extends Stub, whose onTransact checks the
 * interface token, unpacks arguments by transaction code and calls the matching method. A calling
 * side gets an instance from Stub.asInterface, which returns the local object in the same process
 * and a Proxy otherwise. Proxy writes the token and arguments into a Parcel, makes a synchronous
 * transact and rethrows any exception sent back. Default is an empty implementation.
 */
package com.samsung.accessory.friday.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IBTRemoteServiceCallBack extends IInterface {

    /**
     * Token written by Proxy and checked by Stub; both sides must use the same string or
     * enforceInterface rejects the call.
     */
    String DESCRIPTOR = "com.samsung.accessory.friday.service.IBTRemoteServiceCallBack";

    public static abstract class Stub extends Binder implements IBTRemoteServiceCallBack {

        /**
         * Transaction codes shared by Stub and Proxy. Starting at 1 keeps them inside
         * FIRST_CALL_TRANSACTION..LAST_CALL_TRANSACTION, so the token check applies; they must
         * never be renumbered on one side only.
         */
        static final int TRANSACTION_handleServiceCommand = 1;
        static final int TRANSACTION_getKeyString         = 2;
        static final int TRANSACTION_sppStatusChange      = 3;
        static final int TRANSACTION_profileConnectionFail = 4;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface finds it for callers
            // in the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IBTRemoteServiceCallBack asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A local implementation is returned directly without parceling; a remote binder is
            // wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IBTRemoteServiceCallBack) {
                return (IBTRemoteServiceCallBack) iin;
            }
            return new Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {

            // The interface-token check runs only for user call codes; system codes such as
            // INTERFACE_TRANSACTION skip it.
            if (code >= FIRST_CALL_TRANSACTION && code <= LAST_CALL_TRANSACTION) {
                data.enforceInterface(DESCRIPTOR);
            }

            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }

                case TRANSACTION_handleServiceCommand: {
                    // Arguments are read in the order Proxy writes them: commandID, state,
                    // extraData.
                    int commandID = data.readInt();
                    int state = data.readInt();
                    int extraData = data.readInt();
                    handleServiceCommand(commandID, state, extraData);
                    reply.writeNoException();
                    return true;
                }
               case TRANSACTION_getKeyString: {
                   String stringSuccess = getKeyString();
                   // writeNoException must come before the return value, because Proxy calls
                   // readException before readString.
                   reply.writeNoException();
                   reply.writeString(stringSuccess);
                   return true;
               }
               case TRANSACTION_sppStatusChange: {
                   int stateOfSpp = data.readInt();
                   sppStatusChange(stateOfSpp);
                   reply.writeNoException();
                   return true;
               }
               case TRANSACTION_profileConnectionFail: {
                   profileConnectionFail();
                   reply.writeNoException();
                   return true;
               }
               default:
                   // Unknown codes fall through to Binder's default handling.
                   return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IBTRemoteServiceCallBack {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void handleServiceCommand(int commandID, int state, int extraData) throws RemoteException {
                // Each proxy method obtains a data Parcel and a reply Parcel and recycles both in
                // finally, even when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(commandID);
                    data.writeInt(state);
                    data.writeInt(extraData);
                    // Flags 0 make the call synchronous, so it blocks until the remote side
                    // replies.
                    mRemote.transact(Stub.TRANSACTION_handleServiceCommand, data, reply, 0);
                    // Rethrows an exception written by the remote side, if any.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getKeyString() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getKeyString, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sppStatusChange(int stateOfSpp) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(stateOfSpp);
                    mRemote.transact(Stub.TRANSACTION_sppStatusChange, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void profileConnectionFail() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_profileConnectionFail, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    String getKeyString() throws RemoteException;
    void sppStatusChange(int stateOfSpp) throws RemoteException;
    void profileConnectionFail() throws RemoteException;
    void handleServiceCommand(int commandID, int state, int extraData) throws RemoteException;

    /**
     * Default implementation for IBTRemoteServiceCallBack.
     */
        class Default implements IBTRemoteServiceCallBack {
        /**
         * Every method of this class is empty; asBinder and getKeyString return null.
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

            @Override
            public void handleServiceCommand(int commandID, int state, int extraData) throws RemoteException {
            }

            @Override
            public String getKeyString() throws RemoteException {
                return null;
            }

            @Override
            public void sppStatusChange(int stateOfSpp) throws RemoteException {
            }

            @Override
            public void profileConnectionFail() throws RemoteException {
            }
        }
    }
