/*
 * Tests UnCExcHandler by calling uncaughtException directly and waiting on a latch. The work it
 * checks runs on a separate thread that has its own Looper, which each callback quits so the
 * thread can end. The first test seeds the errorLog folder with an eight-day-old file and a fresh
 * one. It then checks that the crash reaches the hourly log and log.txt, that only the old file is
 * removed, and that the job gets the throwable. The second checks that the one-argument
 * constructor hands the same throwable and thread to the previous default handler only after the
 * hourly log has grown.
 */
package com.kf.utils.uncexc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.kf.utils.AndroidIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class UnCExcHandlerTest {

	private final Application application = RuntimeEnvironment.getApplication();

	/**
	 * Reads a whole file as UTF-8 text for content checks.
	 */
	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void crashIsLoggedOldLogsDeletedAndJobCalled() throws Exception {
		File folder = new File(AndroidIO.SD_PATH_EXTERNAL + "/Android/data/"
				+ application.getPackageName() + "/errorLog");
		folder.mkdirs();
		File old = new File(folder, "log_old.log");
		File recent = new File(folder, "log_recent.log");
		old.createNewFile();
		recent.createNewFile();
		// Eight days back is 8 × 24 × 3,600,000 = 691,200,000 ms, old enough to be deleted while
		// the untouched file is kept.
		old.setLastModified(System.currentTimeMillis() - 8 * 24 * 3600000L);

		CountDownLatch done = new CountDownLatch(1);
		AtomicReference<Throwable> handed = new AtomicReference<>();
		AtomicReference<Thread> logThread = new AtomicReference<>();
		new UnCExcHandler(application, ex -> {
			handed.set(ex);
			logThread.set(Thread.currentThread());
			// Quitting this thread's Looper lets it finish, so the join below returns instead of
			// waiting out its timeout.
			Looper.myLooper().quit();
			done.countDown();
		}).uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));

		assertTrue(done.await(10, TimeUnit.SECONDS));
		logThread.get().join(10000);
		// Joining and checking isAlive proves the callback ran on another thread that ends after
		// its Looper quits.
		assertFalse(logThread.get().isAlive());
		assertEquals("boom", handed.get().getMessage());
		// The test expects one log per hour, named log_ plus this yyyy_MM_dd_HH stamp.
		String hour = new SimpleDateFormat("yyyy_MM_dd_HH", Locale.CHINA).format(new Date());
		assertTrue(read(new File(folder, "log_" + hour + ".log")).contains("boom"));
		assertTrue(read(new File(application.getFilesDir(), "log.txt")).contains("boom"));
		assertFalse(old.exists());
		assertTrue(recent.exists());
	}

	@Test
	public void oneArgumentHandlerHandsOnToThePreviousDefaultOnceLogged() throws Exception {
		String hour = new SimpleDateFormat("yyyy_MM_dd_HH", Locale.CHINA).format(new Date());
		File log = new File(AndroidIO.SD_PATH_EXTERNAL + "/Android/data/"
				+ application.getPackageName() + "/errorLog/log_" + hour + ".log");
		// Records the hourly log's size before the crash so the previous handler can tell whether
		// anything was written before it ran.
		long before = log.length();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		CountDownLatch done = new CountDownLatch(1);
		AtomicBoolean logged = new AtomicBoolean();
		AtomicReference<Throwable> handed = new AtomicReference<>();
		AtomicReference<Thread> crashed = new AtomicReference<>();
		AtomicReference<Thread> logThread = new AtomicReference<>();
		Thread.setDefaultUncaughtExceptionHandler((t, ex) -> {
			// Measured inside the previous handler, so a larger file proves logging finished
			// before the hand-on.
			logged.set(log.length() > before);
			handed.set(ex);
			crashed.set(t);
			logThread.set(Thread.currentThread());
			// The hand-on is expected on the logging thread, whose Looper must quit for the join
			// to end, while the main Looper is left running.
			if (Looper.myLooper() != Looper.getMainLooper()) {
				Looper.myLooper().quit();
			}
			done.countDown();
		});
		try {
			Throwable ex = new IllegalStateException("passed on");
			new UnCExcHandler(application).uncaughtException(Thread.currentThread(), ex);
			assertTrue(done.await(10, TimeUnit.SECONDS));
			logThread.get().join(10000);
			assertTrue("handed on before the log was written", logged.get());
			assertSame(ex, handed.get());
			// The thread handed on must be the one that crashed, not the logging thread.
			assertSame(Thread.currentThread(), crashed.get());
		} finally {
			// Restores the process-wide default so other tests see the handler they started with.
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}

}
