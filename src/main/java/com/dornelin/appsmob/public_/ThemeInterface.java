/*
 * Binder interface for a single remote call, applyTheme, written in the style of AIDL output.
 * ThemeStub registers itself under DESCRIPTOR and unpacks incoming transactions into a call to
 * applyTheme, which subclasses implement. The caller's argument order must match the reads: a
 * string first, then a boolean sent as an int.
 */
package com.dornelin.appsmob.public_;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ThemeInterface extends IInterface {

    boolean applyTheme(String name, boolean restore) throws RemoteException;

    abstract class ThemeStub extends android.os.Binder implements ThemeInterface {

        private static final java.lang.String DESCRIPTOR = "com.dornelin.appsmob.public.IThemeInterface";

        /**
         * applyTheme is the first and only custom transaction code.
         */
        private static final int TRANSACTION_applyTheme = IBinder.FIRST_CALL_TRANSACTION;

        public ThemeStub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_applyTheme: {
                    // Throws SecurityException if the caller's interface token is not DESCRIPTOR,
                    // so no arguments are read from a mismatched parcel.
                    data.enforceInterface(DESCRIPTOR);

                    String packageName = data.readString();
                    // Any nonzero int counts as true.
                    boolean restore = data.readInt() != 0;

                    boolean _result = this.applyTheme(packageName, restore);
                    // The reply must hold the no-exception marker before the result, in the order
                    // that the client-side reader expects.
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));

                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }
    }
}
