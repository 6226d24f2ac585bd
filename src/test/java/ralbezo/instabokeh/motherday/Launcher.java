package ralbezo.instabokeh.motherday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

// The start, run by the README's start command (Surefire does not pick it up by itself): creates the
// manifest's launcher activity as Android's launcher would, logs to standard output, prints the screen's texts
// and waits for the app's background work, the download counter's post.
@RunWith(RobolectricTestRunner.class)
public class Launcher {

	@Test
	public void start() throws Exception {
		// Sends android.util.Log output to standard output instead of only Robolectric's log
		// buffer.
		ShadowLog.stream = System.out;
		Context context = RuntimeEnvironment.getApplication();
		// Reads the launcher activity from the manifest, so renaming it needs no change here; with
		// no launcher entry this is null and the next line throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity activity = Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
		printTexts(activity.getWindow().getDecorView());
		finishBackgroundTasks();
	}

	/**
	 * Queues an empty task behind everything already on AsyncTask's serial executor, which plain
	 * execute() uses; once it runs, those earlier tasks are done. Throws TimeoutException after 30
	 * seconds.
	 */
	static void finishBackgroundTasks() throws Exception {
		FutureTask<Void> done = new FutureTask<>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(done);
		done.get(30, TimeUnit.SECONDS);
	}

	private void printTexts(View view) {
		// isShown skips texts in hidden views, such as whichever of the download or open parts is
		// GONE.
		if (view instanceof TextView && view.isShown())
			System.out.println(((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
