/*
 * Holds a lazily created Volley RequestQueue built from the application context, which the
 * constructor stores in a static field.
 */
package app.dialogs;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueHolder {
    public static RequestQueueHolder instance;
    public static Context appContext;
    public RequestQueue requestQueue;

    public RequestQueueHolder(Context context) {
        appContext = context.getApplicationContext();
        this.requestQueue = getRequestQueue();
    }

    /**
     * Creates the queue on the first call only; later calls return the same queue.
     */
    public final RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            this.requestQueue = Volley.newRequestQueue(appContext);
        }
        return this.requestQueue;
    }
}
