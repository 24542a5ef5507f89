/*
 * Runs a timer that calls a.a().c() and then a.a().b(null) under one shared lock every d.a
 * milliseconds, after a first delay of d.a. a() builds a new instance under the lock on each call
 * and stores it in the static c. b() schedules that stored instance, and the d_3 flag lets each
 * instance schedule only once.
 */
package com.testin.agent.d.b;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public final class e implements Runnable {
	private ScheduledExecutorService b;

	private ScheduledFuture a_4;

	private AtomicBoolean d_3;

	private static e c = null;
	private static ReentrantLock e = new ReentrantLock();

	private e() {
		this.d_3 = new AtomicBoolean(false);
		this.b = Executors.newSingleThreadScheduledExecutor();
	}

	public static e a() {
		e.lock();
		try {
			c = new e();
		} finally {
			e.unlock();
		}
		return c;
	}

	private void c() {
		if (!this.d_3.get()) {
			this.d_3.set(true);
			this.a_4 = this.b.scheduleAtFixedRate(
					this,
					d.a,
					d.a, TimeUnit.MILLISECONDS);
		}
	}

	public final void b() {
		if (c != null) {
			e.lock();
			try {
				c.c();
			} finally {
				e.unlock();
			}
		}
	}

	@Override
	public final void run() {
		if (c.d_3.get()) {
			e.lock();
			try {
				a.a().c();
				a.a().b(null);
			} catch (Exception ex) {
				// Logging the exception keeps scheduleAtFixedRate running, because an exception
				// thrown out of a tick would stop all later runs.
				com.testin.agent.a.d.a(ex);
			} finally {
				e.unlock();
			}
		}
	}
}
