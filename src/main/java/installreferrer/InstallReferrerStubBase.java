/*
 * Base for a Binder client proxy. Subclasses build a request with newRequestParcel, which writes
 * the interface token first. They then pass it to transact, which sends transaction code 1
 * synchronously and returns the reply with any remote exception already rethrown. transact always
 * recycles the request; on success the reply belongs to the caller, who must recycle it.
 */
package installreferrer;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

// IPC interface to Google Play Install Referrer.
public abstract class InstallReferrerStubBase implements IInterface
{

    /**
     * Interface token written at the head of every request; the remote side checks it before
     * handling the call.
     */
    private final String descriptor;
    private final IBinder binder;

    protected InstallReferrerStubBase(IBinder binder)
    {
        this.binder = binder;
        this.descriptor = "com.google.android.finsky" + ".externalreferrer" + ".IGetInstallReferrerService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    /**
     * Every request must start here, because a parcel without the matching token is rejected by
     * the service.
     */
    protected final Parcel newRequestParcel() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    protected final Parcel transact(Parcel request) throws RemoteException {
        Parcel response = Parcel.obtain();
        try {
            // Flag 0 makes the call block until the reply is filled in.
            binder.transact(1, request, response, 0);
            // Rethrows an exception the remote side wrote into the reply, so callers never read
            // results from a failed call.
            response.readException();
        } catch (RuntimeException e) {
            // On a runtime failure the reply is recycled here, since the caller never receives it.
            response.recycle();
            throw e;
        } finally {
            // The request is single-use and is recycled whether or not the call succeeded.
            request.recycle();
        }
        return response;
    }

}
