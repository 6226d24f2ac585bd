/*
 * Drives the app's screens under Robolectric and checks what each one shows and which intents its
 * buttons send. It switches between the download and open states by registering the companion
 * package in the shadow package manager. Helpers build activities, click views and read back the
 * next started intent without launching it. The last test stands up a local HTTP server at the
 * counter address and waits on the serial AsyncTask executor for the app's post.
 */
package ralbezo.instabokeh.motherday;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MotherDayTest {

	/**
	 * setup() runs the whole start-up sequence through resume and visible, so layouts and click
	 * listeners exist when the test looks.
	 */
	private static <T extends Activity> T start(Class<T> activityClass) {
		return Robolectric.buildActivity(activityClass).setup().get();
	}

	/**
	 * Robolectric gives each test a fresh application, so this install lasts only for the current
	 * test.
	 */
	private static void installInstaBokeh() {
		PackageInfo info = new PackageInfo();
		info.packageName = "ralbezo.instabokehnew";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	/**
	 * With open true, linopen must be VISIBLE and lindownload GONE; with false it is the reverse.
	 */
	private static void assertPartShown(Activity activity, boolean open) {
		assertEquals(open ? View.VISIBLE : View.GONE, activity.findViewById(R.id.linopen).getVisibility());
		assertEquals(open ? View.GONE : View.VISIBLE, activity.findViewById(R.id.lindownload).getVisibility());
	}

	/**
	 * The shadow records the intent instead of starting it, and returns null if the click started
	 * nothing.
	 */
	private static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void mainScreenShowsDownloadOrOpenByInstallState() {
		assertPartShown(start(MainActivity.class), false);
		installInstaBokeh();
		assertPartShown(start(MainActivity.class), true);
	}

	@Test
	public void largeScreenTakesTabletLayouts() {
		MainActivity main = start(MainActivity.class);
		assertFalse(main.isTablet(main.getApplicationContext()));
		// Screens built after this call see the large qualifier, and so does the application
		// context the test keeps passing.
		RuntimeEnvironment.setQualifiers("+large");
		assertTrue(start(MainActivity.class).isTablet(main.getApplicationContext()));
		assertTrue(start(Overlaydisply.class).isTablet(main.getApplicationContext()));
	}

	@Test
	public void exploreShowsInterstitialThenOverlaysOrOverlaysAtOnceWithoutAds() {
		assertEquals(Overlaydisply.class.getName(), click(start(MainActivity.class), R.id.imgexplore).getComponent().getClassName());
		// The flag is static and outlives this test, so the finally block sets it back for later
		// tests.
		RalbeZo_const.isActive_adMob = false;
		try {
			assertEquals(Overlaydisply.class.getName(), click(start(MainActivity.class), R.id.imgexplore).getComponent().getClassName());
		} finally {
			RalbeZo_const.isActive_adMob = true;
		}
	}

	@Test
	public void overlayScreenShowsTenThumbnailsAndPartByInstallState() {
		Overlaydisply overlays = start(Overlaydisply.class);
		GridView grid = overlays.findViewById(R.id.gridoverlay);
		assertEquals(10, grid.getAdapter().getCount());
		// Passing a null convertView takes the branch that makes a new ImageView, and position 9
		// is the last of the 10 entries.
		ImageView last = (ImageView) grid.getAdapter().getView(9, null, grid);
		// The shadow keeps the resource id the drawable was built from, so entry 9 must come from
		// thumb_image9.
		assertEquals(R.drawable.thumb_image9, shadowOf(last.getDrawable()).getCreatedFromResId());
		assertPartShown(overlays, false);
		installInstaBokeh();
		assertPartShown(start(Overlaydisply.class), true);
	}

	@Test
	public void privacyLinkOpensPolicyPage() {
		Intent intent = click(start(MainActivity.class), R.id.txtlinkprivacy);
		assertEquals(Privacy_Policy_activity.class.getName(), intent.getComponent().getClassName());
		Activity policy = Robolectric.buildActivity(Privacy_Policy_activity.class, intent).setup().get();
		// The WebView is the only child of the content frame, because the activity passes it
		// straight to setContentView.
		WebView page = (WebView) ((ViewGroup) policy.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://privacy.example/privacy.html", shadowOf(page).getLastLoadedUrl());
	}

	@Test
	public void openInstaBokehSendsConnectCameraIntentFromBothScreens() {
		installInstaBokeh();
		for (Intent intent : new Intent[] { click(start(MainActivity.class), R.id.imgopen),
				click(start(Overlaydisply.class), R.id.imgopendis) }) {
			assertEquals("ralbezo.instabokehnew.CONNECT_CAMERA_ACTIVITY", intent.getAction());
			assertEquals("ralbezo.instabokeh.motherday", intent.getStringExtra("package_name"));
			assertEquals("false", intent.getStringExtra("back_flag"));
			assertEquals(10, intent.getIntExtra("array_size", 0));
		}
	}

	@Test
	public void downloadInstaBokehOpensMarketFromBothScreens() {
		for (Intent intent : new Intent[] { click(start(MainActivity.class), R.id.imgdownload),
				click(start(Overlaydisply.class), R.id.imgdowndis) }) {
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals("market://details?id=ralbezo.instabokehnew", intent.getDataString());
		}
	}

	@Test
	public void firstLaunchPostsDownloadCountOnce() throws Exception {
		// The no-op task waits behind anything already on the serial executor, so work left from
		// start-up runs before the server exists.
		Launcher.finishBackgroundTasks();
		// The handler runs on a server thread while the test reads the list, hence the
		// synchronized wrapper.
		List<String> posts = Collections.synchronizedList(new ArrayList<String>());
		URI counter = URI.create(MainActivity.HOST_URL + "updatedownloadcount.php");
		// Host and port come from HOST_URL, so the app's request lands here.
		HttpServer server = HttpServer.create(new InetSocketAddress(counter.getHost(), counter.getPort()), 0);
		server.createContext(counter.getPath(), exchange -> {
			posts.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes()));
			// A length of -1 sends the 200 with no body.
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		try {
			// After the first launch the list holds one post; the same check after the second
			// launch proves no further post was made.
			for (int launch = 0; launch < 2; launch++) {
				start(MainActivity.class);
				Launcher.finishBackgroundTasks();
				assertEquals(Collections.singletonList("POST packagename=ralbezo.instabokeh.motherday"), posts);
			}
		} finally {
			// stop(0) frees the port at once, even when an assertion failed.
			server.stop(0);
		}
	}
}
