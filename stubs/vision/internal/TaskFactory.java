// Stand-in for the Tasks API factory of already-completed tasks.
package vision.internal;

import tasks.TaskResult;
import tasks.TaskSource;

public final class TaskFactory {
    private TaskFactory() {}

    public static TaskResult<Object> forResult(Object value) {
        TaskSource source = new TaskSource();
        source.setResult(value);
        return source.getTask();
    }
}
