// Stand-in for the hidden ActivityManager.removeTask(int) (platform-only API): removes one of this app's own tasks through the public AppTask API.
package app.task;

import android.app.ActivityManager;

import java.util.List;

public final class TaskInfoHelper {
    private TaskInfoHelper() {
    }

    /** Returns true when a task of this app with the given persistent id was found and removed. */
    public static boolean removeTask(ActivityManager activityManager, int taskId) {
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.AppTask> tasks = activityManager.getAppTasks();
        if (tasks == null) {
            return false;
        }
        for (ActivityManager.AppTask task : tasks) {
            try {
                if (task.getTaskInfo().persistentId == taskId) {
                    task.finishAndRemoveTask();
                    return true;
                }
            } catch (IllegalArgumentException e) {
                // the task is gone already
            }
        }
        return false;
    }
}
