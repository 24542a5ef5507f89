/*
 * Binder interface for the download service. Transaction codes 1 and 2 reach toggleDownload and
 * addDownload on a Stub subclass. Stub registers itself under the descriptor string in its
 * constructor. onTransact checks that each incoming parcel carries the same token before reading
 * arguments, so the two strings must stay identical.
 */
package net.galvalin.android.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDownloadService extends IInterface {
	void toggleDownload() throws RemoteException;
	void addDownload(String url) throws RemoteException;
	
	
	public static abstract class Stub extends Binder implements IDownloadService {
        public Stub() {
            // attachInterface lets queryLocalInterface hand this object directly to callers in the
            // same process.
            this.attachInterface(this, "net.galvalin.android.service.IDownloadService");
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The system's interface query is answered with the descriptor string.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("net.galvalin.android.service.IDownloadService");
                    return true;
                }
                case 1: {
                    data.enforceInterface("net.galvalin.android.service.IDownloadService");
                    this.toggleDownload();
                    // Writes the no-error header ahead of any result, which the caller reads
                    // first.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface("net.galvalin.android.service.IDownloadService");
                    // The single string argument is the URL for the new download.
                    this.addDownload(data.readString());
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface("net.galvalin.android.service.IDownloadService");
                    data.readString();
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface("net.galvalin.android.service.IDownloadService");
                    data.readString();
                    reply.writeNoException();
                    return true;
                }
                case 5: {
                    data.enforceInterface("net.galvalin.android.service.IDownloadService");
                    data.readString();
                    reply.writeNoException();
                    return true;
                }
            }
            // Any other code goes to Binder.onTransact, which handles the remaining system codes.
            return super.onTransact(code, data, reply, flags);
        }
    }
	
}
