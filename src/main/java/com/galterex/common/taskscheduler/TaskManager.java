package com.galterex.common.taskscheduler;

/**
 * Controls task clocks. Each task is identified by the Invokable instance that was passed to
 * registerTask().
 */
public interface TaskManager {
/**
 * This method stops the task.
 * @param aTask Invokable
 */
void deregisterTask(Invokable aTask);
/**
 * This method prevents the task from running
 * in the normal cycle.
 * @param aTask Invokable
 */
void disableTask(Invokable aTask);
/**
 * This method allows the task from running
 * in the normal cycle.
 * @param aTask Invokable
 */
void enableTask(Invokable aTask);
/**
 * This method forces the task clock to trigger now.
 * @param aTask Invokable
 */
void invokeTaskNow(Invokable aTask);
/**
 * This method allocates a clock to the target task.
 * @param aTask Invokable
 */
void registerTask(Invokable aTask);
}
