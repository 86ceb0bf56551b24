package com.galterex.common.taskscheduler;

/**
 * A task run over and over by InvokeThread, which waits getWaitTime() milliseconds before each
 * run.
 */
public interface Invokable {
  
/**
 * This method get the wait time for the task.
 * @return The time to wait in milliseconds.
 */
long getWaitTime();

/**
 * This method run the task.
 */
void invoke();
}
