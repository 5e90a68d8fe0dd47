package com.dalromex.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dalromex.backend.SoapBackend;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Each test gets the backend replacement freshly seeded on webServiceUrl. AsyncTask work runs at
 * once on the calling thread, so a screen's results stand after idle().
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	@Before
	public void startBackend() throws Exception {
		SoapBackend.start(string(R.string.webServiceUrl));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	/**
	 * From here on, AsyncTask work runs on a thread of its own with no Looper, as on a device, and
	 * is waited for; what it throws fails the test.
	 */
	static void onWorkerThread() {
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			Throwable[] thrown = new Throwable[1];
			Thread worker = new Thread(task);
			worker.setUncaughtExceptionHandler((thread, e) -> thrown[0] = e);
			worker.start();
			try {
				worker.join();
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
			if (thrown[0] != null) {
				throw new AssertionError(thrown[0]);
			}
		});
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** What the action prints on System.out. */
	static String printed(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true));
		try {
			action.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString();
	}
}
