/*
 * Stores report text as files in a Testin folder and queues background tasks that pass it on.
 * a(content) writes a new Tcache_<millis> file, d(content) appends to the single Lastsave file,
 * and c(path) reads a file back, passes its content on and then deletes it. Tasks run on a
 * one-thread pool, so they run one at a time. Building the singleton also starts e's periodic
 * timer.
 */
package com.testin.agent.d.b;

import com.testin.agent.a.h;
import com.testin.agent.c.l;
import com.testin.agent.d.a_2;
import com.testin.agent.e.g;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class a extends com.testin.agent.d.a.a {
	String c;
	private String d_3;
	List e_3 = new ArrayList();
	private static a b = null;

	private a() {
		e();
	}

	public static a a() {
		if (b == null)
			b = new a();
		return b;
	}

	private void e() {
		this.c = (a_2.a + "/Testin");
		this.d_3 = (this.c + "/Lastsave");
		File file = new File(this.c);
		if (!file.exists())
			file.mkdir();
		e.a().b();
	}

	public final synchronized boolean a(String content) {
		boolean result = false;
		String path = this.c + "/Tcache_";
		// The millisecond suffix gives each call its own file name; two calls in the same
		// millisecond share a name, and the append flag adds the second content to the first file.
		path = path + System.currentTimeMillis();
		try {
			FileWriter writer = new FileWriter(path, true);
			try {
				writer.write(content);
			} finally {
				writer.close();
			}
			result = true;
		} catch (IOException ex) {
			com.testin.agent.a.d.a(ex);
		}
		return result;
	}

	final synchronized void c(String path) {
		String content = g.a(path);
		// A null or empty read leaves the file in place. Tcache_ content is passed on as it is.
		// Other files, such as Lastsave, are wrapped in an l packet tagged subapm first, and are
		// kept if packet.a(content) returns false.
		if (content != null && content.length() > 0)
			if (path.contains("Tcache_")) {
				new com.testin.agent.d.a.d().a(a_2.c_3, content, true);
				new File(path).delete();
			} else {
				l packet = new l("subapm", System.currentTimeMillis());
				if (packet.a(content)) {
					new com.testin.agent.d.a.d().a(a_2.c_3, packet.a(), true);
					new File(path).delete();
				}
			}
	}

	public final ExecutorService b() {
		if (this.a_4 == null)
			this.a_4 = Executors.newFixedThreadPool(1);
		return this.a_4;
	}

	public final synchronized void b(String path) {
		// Queues nothing unless isReportOnBack or h.f_2 is set, and nothing when isReportOnlyWifi
		// is on while g.h() is false.
		if ((h.a.isReportOnBack()) || (h.f_2)) {
			if (!(g.h())&&h.a.isReportOnlyWifi())
				return;
			Thread thread = new com.testin.agent.d.a.c().newThread(new b(this, path));
			if (b() != null)
				b().execute(thread);
			return;
		}
	}

	public final synchronized void c() {
		Thread thread = new com.testin.agent.d.a.c().newThread(new c(this));
		if (b() != null)
			b().execute(thread);
	}

	final synchronized boolean d(String content) {
		boolean result = false;
		File file = d();
		try {
			FileWriter writer = new FileWriter(this.d_3, true);
			try {
				writer.write(content);
			} finally {
				writer.close();
			}
			result = true;
			long length = file.length();
			long limit = d.b;
			// a full "Lastsave" file is reported right away
			if (length >= limit) {
				String filePath = file.getAbsolutePath();
				b(filePath);
			}
		} catch (IOException ex) {
			com.testin.agent.a.d.a(ex);
		}
		return result;
	}

	public final synchronized File d() {
		File file = new File(this.d_3);
		if (!file.exists())
			try {
				file.createNewFile();
			} catch (IOException ex) {
				com.testin.agent.a.d.a(ex);
				// A null return means the Lastsave file could not be created.
				file = null;
			}
		return file;
	}
}
