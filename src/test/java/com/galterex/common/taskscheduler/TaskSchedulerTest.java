/*
 * Tests the TaskScheduler singleton with a task that counts its runs in a semaphore, so each test
 * can wait for a number of runs under a timeout. Each test deregisters its task at the end.
 */
package com.galterex.common.taskscheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskSchedulerTest {

	/** A task that counts its runs. */
	static class CountingTask implements Invokable {
		/**
		 * Starts with no permits; each invoke adds one, and tryAcquire takes runs as they are
		 * counted.
		 */
		final Semaphore runs = new Semaphore(0);
		final long waitTime;

		CountingTask(long waitTime) {
			this.waitTime = waitTime;
		}

		public long getWaitTime() {
			return waitTime;
		}

		public void invoke() {
			runs.release();
		}
	}

	@Test
	public void aRegisteredTaskRunsOnItsIntervalUntilDeregistered() throws Exception {
		CountingTask task = new CountingTask(20);
		TaskScheduler.getInstance().registerTask(task);
		// With a 20 ms interval, three runs within five seconds show the task is repeated.
		assertTrue(task.runs.tryAcquire(3, 5, TimeUnit.SECONDS));

		Thread thread = (Thread) TaskScheduler.getInstance().getInvokableTask().get(task);
		TaskScheduler.getInstance().deregisterTask(task);
		// The scheduler keeps one thread per task; after deregistering it is neither alive nor
		// listed.
		assertFalse(thread.isAlive());
		assertFalse(TaskScheduler.getInstance().getInvokableTask().containsKey(task));
	}

	@Test
	public void invokeTaskNowRunsItBeforeItsInterval() throws Exception {
		CountingTask task = new CountingTask(TimeUnit.HOURS.toMillis(1));
		TaskScheduler.getInstance().registerTask(task);
		Thread.sleep(100);
		// With a one-hour interval, no run after 100 ms shows registering does not run the task at
		// once.
		assertEquals(0, task.runs.availablePermits());
		TaskScheduler.getInstance().invokeTaskNow(task);
		assertTrue(task.runs.tryAcquire(5, TimeUnit.SECONDS));
		TaskScheduler.getInstance().deregisterTask(task);
	}

	@Test
	public void aDisabledTaskSkipsItsCycleUntilEnabledButStillRunsWhenInvokedNow() throws Exception {
		CountingTask task = new CountingTask(20);
		TaskScheduler.getInstance().registerTask(task);
		assertTrue(task.runs.tryAcquire(5, TimeUnit.SECONDS));
		TaskScheduler.getInstance().disableTask(task);
		Thread.sleep(50);
		// The pause lets a run already under way finish before leftover permits are dropped.
		task.runs.drainPermits();
		Thread.sleep(200);
		assertEquals(0, task.runs.availablePermits());

		TaskScheduler.getInstance().invokeTaskNow(task);
		assertTrue(task.runs.tryAcquire(5, TimeUnit.SECONDS));
		TaskScheduler.getInstance().enableTask(task);
		assertTrue(task.runs.tryAcquire(3, 5, TimeUnit.SECONDS));
		TaskScheduler.getInstance().deregisterTask(task);
	}
}
