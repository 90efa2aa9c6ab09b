/*
 * Reads the device advertising ID by binding to the Google Play services identifier service and
 * calling it through raw binder transactions. loadAdvertisingId binds with an explicit package and
 * waits on a ServiceConnectionQueue until onServiceConnected puts the binder in its queue. It then
 * wraps that binder with AdvertisingIdStub.asInterface and stores the returned ID in an
 * AtomicReference, which getAdvertisingId reads. The wait blocks, and Android delivers connection
 * callbacks on the main thread, so loadAdvertisingId must run on another thread. A failure before
 * the ID is read leaves the stored value unchanged, and the service is unbound whenever the bind
 * succeeded.
 */
package com.unity3d.mediation.utilities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.unity3d.mediation.logger.MediationLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;

public class AdvertisingIdFetcher implements ActivityLifecycleHelper {

    /**
     * Hands the binder of the bound Google Play service to the waiting caller.
     */
    public class ServiceConnectionQueue implements ServiceConnection {
        /**
         * Set by the first takeBinder call, so a second call on the same connection throws
         * IllegalStateException instead of waiting again.
         */
        public boolean bound = false;
        public final BlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>();

        // Can be called only once. Blocks until connected, so run it outside the main thread to avoid deadlock.
        public IBinder takeBinder() throws InterruptedException, IllegalStateException {
            if (bound) {
                throw new IllegalStateException();
            }
            bound = true;
            // Blocks until onServiceConnected delivers a binder; if the service never connects,
            // this waits until the thread is interrupted.
            return binderQueue.take();
        }

        public void onServiceConnected(ComponentName className, IBinder binderService) {
            try {
                binderQueue.put(binderService);
            } catch (InterruptedException e) {
                MediationLogger.logVerbose("Couldn't put service to binder queue");
                // Catching InterruptedException clears the interrupt flag, so it is set again for
                // code that runs later on this thread.
                Thread.currentThread().interrupt();
            }
        }

        public void onServiceDisconnected(ComponentName className) {
        }
    }

    /**
     * Binder interface of the Google Play advertising ID service.
     */
    public interface AdvertisingIdInterface extends IInterface {
        /**
         * @return the advertising ID reported by Google Play services.
         */
        String getAdvertisingId() throws RemoteException;

        /**
         * Sends transaction 2 with the given flag and returns the service's boolean reply.
         */
        boolean setLimitAdTracking(boolean isLimitAdTrackingEnabled) throws RemoteException;

        /**
         * Resolves a binder to a local implementation or to a proxy for a remote one.
         */
        abstract class AdvertisingIdStub extends Binder implements AdvertisingIdInterface {
            public static AdvertisingIdInterface asInterface(IBinder iBinder) {
                if (iBinder == null) return null;

                // A binder that lives in this process returns its own implementation here; across
                // processes the lookup yields null and the proxy below is built instead.
                IInterface iInterface = iBinder.queryLocalInterface(ADVERTISING_ID_INTERFACE_TOKEN);

                return (iInterface instanceof AdvertisingIdInterface)
                    ? (AdvertisingIdInterface) iInterface
                    : new AdvertisingIdProxy(iBinder);
            }

            /**
             * Calls the service across processes through its binder.
             */
            public static class AdvertisingIdProxy implements AdvertisingIdInterface {
                public final IBinder remote;

                public AdvertisingIdProxy(IBinder iBinder) {
                    remote = iBinder;
                }

                public String getAdvertisingId() throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(ADVERTISING_ID_INTERFACE_TOKEN);
                        // Flags 0 make this a synchronous call; the reply parcel carries an
                        // exception header followed by the ID string.
                        remote.transact(1, data, reply, 0);
                        // Rethrows any exception the service wrote into the reply before the
                        // string is read.
                        reply.readException();
                        return reply.readString();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }

                public boolean setLimitAdTracking(boolean isLimitAdTrackingEnabled) throws RemoteException {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();

                    try {
                        data.writeInterfaceToken(ADVERTISING_ID_INTERFACE_TOKEN);
                        // The flag travels as an int, 1 for true and 0 for false, and the reply is
                        // decoded the same way, with any nonzero int read as true.
                        data.writeInt(isLimitAdTrackingEnabled ? 1 : 0);
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                        return reply.readInt() != 0;
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                }

                @Override
                public IBinder asBinder() {
                    return remote;
                }
            }
        }
    }

    private static final String ADVERTISING_ID_SERVICE_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String ADVERTISING_ID_INTERFACE_TOKEN = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    public AtomicReference<String> advertisingId = new AtomicReference<>();

    @Override
    public void loadAdvertisingId(Context context) {
        ServiceConnectionQueue connection = new ServiceConnectionQueue();
        Intent intent = new Intent(ADVERTISING_ID_SERVICE_ACTION);
        intent.setPackage("com.google.android.gms");
        // When bindService returns false no connection callback will arrive, so the blocking wait
        // is skipped and only a log line is written.
        boolean bound = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        try {
            if (bound) {
                // Waits here until the connection callback hands over the binder, then wraps it as
                // a local object or a proxy.
                AdvertisingIdInterface service = AdvertisingIdInterface.AdvertisingIdStub.asInterface(connection.takeBinder());
                if (service != null) {
                    advertisingId.set(service.getAdvertisingId());
                    // Runs after the ID is stored, so an exception from this call is logged but
                    // does not undo the stored ID; its boolean reply is ignored.
                    service.setLimitAdTracking(true);
                }
            } else {
                MediationLogger.logVerbose("Could not bind to identifier service intent.");
            }
        } catch (RemoteException | IllegalStateException | InterruptedException e) {
            MediationLogger.logVerbose("Couldn't get advertising info: " + e);
            // Only an interrupt needs its flag restored; remote and state errors are just logged.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
        } finally {
            if (bound) {
                // Unbinding only after a successful bind keeps unbindService from receiving a
                // connection that was never registered.
                context.unbindService(connection);
            }
        }
    }

    @Override
    public String getAdvertisingId() {
        return advertisingId.get();
    }
}
