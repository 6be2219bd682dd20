// Plain stand-in for the ad SDK's initialisation manager; no network, no UI.
package y3;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import ads.OnInitializationCompleteListener;
import x4.rz;

/** One manager for the app: queues listeners while initialising and calls them once it is done. */
public class n2_2 {
    private static final n2_2 instance = new n2_2();

    /** Lock for b, c and d. */
    public final Object a = new Object();
    /** Listeners waiting for the initialisation to complete. */
    public final List<OnInitializationCompleteListener> b = new ArrayList<>();
    /** c: initialisation in progress; d: done. */
    public boolean c;
    public boolean d;
    /** Lock held while initialising. */
    public final Object e = new Object();
    /** The ad service, set by e(Context). */
    public Service f;

    public static n2_2 b() {
        return instance;
    }

    /** Calls the queued listeners once and empties the queue. */
    public void a() {
        List<OnInitializationCompleteListener> listeners;
        synchronized (a) {
            listeners = new ArrayList<>(b);
            b.clear();
        }
        for (OnInitializationCompleteListener listener : listeners) {
            listener.onInitializationComplete();
        }
    }

    /** Completes the initialisation and calls the queued listeners. */
    public void d(Context context) {
        synchronized (a) {
            c = false;
            d = true;
        }
        a();
    }

    /** Connects to the ad service. */
    public void e(Context context) {
        f = new Service();
    }

    /** The ad service: takes the initialisation callback and the adapter settings. */
    public static class Service {
        public void x1(m2_2 callback) throws RemoteException {
        }

        public void N2(rz settings) throws RemoteException {
        }
    }
}
