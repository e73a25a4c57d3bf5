/*
 * Holds the inputs of one detector session: the app package name, a value that ContextInfo reads
 * from the Context, the callback, the result sink and the name. The constructor also submits two
 * tasks to the shared TaskScheduler, one built from the name and one from the callback, so that
 * work starts at construction and its outcome is kept as AsyncResults.
 */
package vision.internal;

import android.content.Context;

import common.ContextInfo;
import common.SessionCallback;
import common.TaskScheduler;
import providers.CallbackCallable;
import providers.NameCallable;
import tasks.AsyncResult;

import java.util.HashMap;

public final class DetectorSession {
    public static SharedState sharedInstance;
    public final SessionCallback callback;
    public final AsyncResult lazyCallback;
    public final AsyncResult lazyName;
    public final String name;
    public final String packageName;
    public final ResultSink storage;
    public final String signature;
    public final HashMap cache = new HashMap();

    public DetectorSession(Context context, SessionCallback callback, ResultSinkAdapter resultSink, String name) {
        new HashMap();
        this.packageName = context.getPackageName();
        this.signature = ContextInfo.read(context);
        this.callback = callback;
        this.storage = resultSink;
        this.name = name;
        this.lazyName = TaskScheduler.getInstance().schedule(new NameCallable(name, 2));
        this.lazyCallback = TaskScheduler.getInstance().schedule(new CallbackCallable(callback, 2));
    }
}
