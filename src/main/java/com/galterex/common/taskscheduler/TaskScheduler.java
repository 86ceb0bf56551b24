package com.galterex.common.taskscheduler;

import com.galterex.common.adapter.util.ASSERT;

import java.util.Hashtable;

/**
 * Singleton that maps each registered Invokable to the InvokeThread running it.
 */
public class TaskScheduler implements TaskManager {
	private Hashtable invokableTask;
	private static TaskScheduler taskScheduler;
	private TaskScheduler() {
		super();
	}
	/**
	 * The thread is killed before its entry is removed. For an unregistered task the lookup is
	 * null, the exception is swallowed and nothing changes.
	 */
	public void deregisterTask(Invokable aTask) {
		try {
			((InvokeThread) getInvokableTask().get(aTask)).killTask();
			getInvokableTask().remove(aTask);
		} catch (Exception e) {
		}
	}
	public void disableTask(Invokable aTask) {
		((InvokeThread) getInvokableTask().get(aTask)).setDisabled(true);
	}
	public void enableTask(Invokable aTask) {
		((InvokeThread) getInvokableTask().get(aTask)).setDisabled(false);
	}
	public static TaskScheduler getInstance() {
		return getTaskScheduler();
	}
	public Hashtable getInvokableTask() {
		if (invokableTask == null) {
			setInvokableTask(new Hashtable());
		}
		return invokableTask;
	}
	private static TaskScheduler getTaskScheduler() {
		if (taskScheduler == null) {
			setTaskScheduler(new TaskScheduler());
		}
		return taskScheduler;
	}
/**
 * This method forces the task clock to trigger now.
 * @param aTask Invokable
 */
public void invokeTaskNow(Invokable aTask) {
	// An unregistered task gives a NullPointerException. An interrupt that is still pending is not
	// sent again.
	if (!((InvokeThread) getInvokableTask().get(aTask)).isInterrupted()) {
		((InvokeThread) getInvokableTask().get(aTask)).interrupt();
	}
}
/**
 * This method allocates a clock to the target task.
 * @param aTask Invokable
 */
public void registerTask(Invokable aTask) {
	InvokeThread aThread = new InvokeThread();
	aThread.setTask(aTask);
	aThread.start();
	// The thread is already running when the entry is stored. Registering the same task again
	// replaces its entry but does not stop the earlier thread.
	getInvokableTask().put(aTask, aThread);
}
/**
 * This method set the invokableTask.
 * @param newValue Hashtable of tasks to their threads
 */
public void setInvokableTask(Hashtable newValue) {
	ASSERT.notNull(newValue);
	this.invokableTask = newValue;
}
/**
 * This method set the TaskScheduler.
 * @param aTaskScheduler TaskScheduler
 */
private static void setTaskScheduler(TaskScheduler aTaskScheduler) {
	ASSERT.notNull(aTaskScheduler);
	taskScheduler = aTaskScheduler;
}
}
