package app.dialogs;

import android.content.Context;

/**
 * Holds a single lazily built request queue tied to the application context.
 */
public class RequestQueueHolder {
    public static RequestQueueHolder instance;
    public static Context appContext;
    public c.a.b.o requestQueue;

    public RequestQueueHolder(Context context) {
        // The application context is kept rather than the caller's context.
        appContext = context.getApplicationContext();
        this.requestQueue = getRequestQueue();
    }

    public final c.a.b.o getRequestQueue() {
        // The queue is built only once and later calls return the same instance.
        if (this.requestQueue == null) {
            Context context = appContext;
            c.a.b.w.b_2 network = new c.a.b.w.b_2(new c.a.b.w.f());
            Context applicationContext = context.getApplicationContext();
            c.a.b.w.j cacheDirSupplier = new c.a.b.w.j(applicationContext);
            c.a.b.o queue = new c.a.b.o(new c.a.b.w.d_2(cacheDirSupplier), network);
            // Stop any running dispatchers before starting fresh ones
            if (queue.i != null) {
                queue.i.f = true;
                queue.i.interrupt();
            }
            for (c.a.b.j dispatcher : queue.h) {
                if (dispatcher != null) {
                    dispatcher.f = true;
                    dispatcher.interrupt();
                }
            }
            queue.i = new c.a.b.d_2(queue.c, queue.d, queue.e, queue.g);
            queue.i.start();
            // One new dispatcher is started for every slot in queue.h.
            for (int i = 0; i < queue.h.length; i++) {
                c.a.b.j dispatcher = new c.a.b.j(queue.d, queue.f, queue.e, queue.g);
                queue.h[i] = dispatcher;
                dispatcher.start();
            }
            this.requestQueue = queue;
        }
        return this.requestQueue;
    }
}
