package com.galterex.common.taskscheduler;

import com.galterex.common.adapter.util.ASSERT;

public class InvokeThread extends java.lang.Thread implements TaskThread,Runnable {
	private Invokable task;
	private volatile boolean disabled;
/**
 * This method Get the task.
 * @return Invokable
 */
private Invokable getTask() {
	return task;
}
/**
 * This method stops this thread, repeating until it is no longer alive.
 */
public void killTask() {
	while (isAlive()) {
		stop();
	}
}
/**
 * Runs the task after each wait period unless it is disabled; an interrupt runs it immediately.
 */
 public void run() {
	// Loops until killTask() stops the thread or invoke() throws.
	for (;;) {
		try {
			sleep(getTask().getWaitTime());
			if (!disabled) {
				getTask().invoke();
			}
		} catch (InterruptedException e) {
			getTask().invoke();
		}
	}
}
/**
 * This method keeps the task from running in the normal cycle, or lets it run again.
 * @param newValue boolean
 */
public void setDisabled(boolean newValue) {
	this.disabled = newValue;
}
/**
 * This method set the task.
 * @param newValue Invokable
 */
public void setTask(Invokable newValue) {
	// Must be called before start(), because run() uses the task with no null check.
	ASSERT.notNull(newValue);
	this.task = newValue;
}
}
