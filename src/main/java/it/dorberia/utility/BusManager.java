/*
 * Lazily creates one shared Otto bus whose post hands every event to the main looper, so
 * subscribers run on the main thread whatever thread posted. getInstance is synchronized, so
 * concurrent first calls still produce a single bus.
 */
package it.dorberia.utility;

import android.os.Handler;
import android.os.Looper;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

/**
 * The app's one Otto bus. It takes events from any thread and delivers them on the main thread.
 */
public class BusManager {

    private static Bus instance;

    public static synchronized Bus getInstance() {
        if (instance == null)
            instance = new MainThreadBus();
        return instance;
    }

    private static class MainThreadBus extends Bus {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        MainThreadBus() {
            // ANY turns off Otto's own thread check. The post override supplies main-thread
            // delivery, while register and unregister still run on the caller's thread.
            super(ThreadEnforcer.ANY);
        }

        @Override
        public void post(Object event) {
            // On the main thread the event is delivered at once. Otherwise it is queued and
            // arrives after the posting call has returned.
            if (Looper.myLooper() == Looper.getMainLooper())
                super.post(event);
            else
                mainHandler.post(() -> super.post(event));
        }
    }
}
