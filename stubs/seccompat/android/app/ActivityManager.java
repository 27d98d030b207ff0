// Stand-in for Samsung's seccompat.android.app.ActivityManager: removes a recent task. Uses the hidden
// ActivityManager/ActivityTaskManager removeTask by reflection when callable; otherwise, for this app's own
// tasks, ActivityManager.AppTask.finishAndRemoveTask().
package seccompat.android.app;

import java.util.List;

public final class ActivityManager {
    private ActivityManager() {
    }

    public static boolean proxyRemoveTask(android.app.ActivityManager am, int taskId, int flags) {
        try {
            Object result = android.app.ActivityManager.class.getMethod("removeTask", int.class).invoke(am, taskId);
            return Boolean.TRUE.equals(result);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // not callable here: fall back to the app's own tasks
        }
        List<android.app.ActivityManager.AppTask> tasks = am.getAppTasks();
        for (android.app.ActivityManager.AppTask task : tasks) {
            if (task.getTaskInfo().persistentId == taskId) {
                task.finishAndRemoveTask();
                return true;
            }
        }
        return false;
    }
}
