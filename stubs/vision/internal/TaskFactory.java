// Stand-in for the Tasks API factory of already-completed tasks.
package vision.internal;

import n5.n_2;
import tasks.TaskResult;

public final class TaskFactory {
    public static TaskResult<Object> forResult(Object value) {
        return new n_2(value, null);
    }
}
