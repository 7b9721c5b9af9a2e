package cn.ixvito.common.notgarble;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import stub.backend.BackendServer;

/**
 * Starts the stand-in server once for the whole test run and points the app's host setting at it.
 */
public final class TestEnv {

	/**
	 * Static, so every test class in the same JVM shares one server.
	 */
	private static BackendServer server;

	private TestEnv() {
	}

	public static synchronized String start() {
		if (server == null) {
			// Port 0 lets the system pick a free port.
			server = BackendServer.start(0);
		}
		// Only the app.host property is set here; AppStart copies it into the settings.
		System.setProperty("app.host", server.url());
		return server.url();
	}

	/** Runs main-looper work until cond holds, failing after 10 seconds. */
	public static void waitFor(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (cond.getAsBoolean()) {
				return;
			}
			// Checked after the condition, so a condition met on the last round still passes.
			if (System.currentTimeMillis() > end) {
				fail("condition not met in 10 s");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Lets background requests finish and runs what they posted to the main looper. */
	public static void idle() {
		long end = System.currentTimeMillis() + 300;
		// Polls for a fixed 300 ms rather than until idle, because background threads can post
		// late.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
