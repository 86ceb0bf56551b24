package com.galterex.common.taskscheduler;

/**
 * Implemented by InvokeThread, whose setTask() must come before start().
 */
public interface TaskThread {
/**
 * This method stops the task's thread.
 */
void killTask();
/**
 * This method set the task.
 * @param newValue Invokable
 */
void setTask(Invokable newValue);
}
