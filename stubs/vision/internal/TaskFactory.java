// Stand-in for the Tasks API factory of already-completed tasks.
package vision.internal;

import tasks.CompletedTask;
import tasks.TaskResult;

public final class TaskFactory {
    public static TaskResult<Object> forResult(Object value) {
        return new CompletedTask(value, null);
    }
}
