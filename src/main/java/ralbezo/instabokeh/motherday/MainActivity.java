/*
 * Sets up the app's launch screen. It picks a phone or tablet layout, adds an optional banner ad,
 * and preloads an interstitial ad. On the first launch it reports the install to a server on a
 * background task. The screen shows either an "open" or a "download" row, depending on whether the
 * package ralbezo.instabokehnew is installed. The explore button leads to Overlaydisply either
 * straight away or after the interstitial closes. The install flag in shared preferences is what
 * keeps the server report to the first launch.
 */
package ralbezo.instabokeh.motherday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MainActivity extends Activity {

	/**
	 * Assigned near the top of onCreate, before checkNewInstall and the background report read it;
	 * moving that assignment later would make both hit null.
	 */
	private Context mContext;

	TextView txtmother, txtoverlay, txtmsgdownload, txtexplore;
	TextView txtdonload, txtopen, txtmsgopen, txtexploremsg,txt_privacyPolicy;
	ImageView imgdownload, imgopen, imgexplore;
	LinearLayout lindownload, linopen;
	Typeface typemain, typemsg, typesun, typeoverlay;

	public final static String ACTION_CLOSE = "ACTION_CLOSE";


	/**
	 * Holds the body of the last server response; it is written on the background thread and only
	 * logged.
	 */
	String result = "";

	/**
	 * Base address taken from the "host.url" system property when set; updateDownloadCounter
	 * appends the script name to it, so it needs its trailing slash.
	 */
	public static final String HOST_URL = System.getProperty("host.url", "http://adservice.example/dots_adservice/");
	/**
	 * Key of the boolean first-run flag, stored in a preferences file named after this package.
	 */
	private static String INSTALL_PREF = "install_pref";
	
	/**
	 * Created even when ads are switched off, so the explore click handler can always call
	 * isLoaded on it.
	 */
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isTablet(getApplicationContext())) {
			setContentView(R.layout.tab_activity_main);
		} else
			setContentView(R.layout.activity_main);

		mContext = this;
		mInterstitialAd = new InterstitialAd(this);

		if (RalbeZo_const.isActive_adMob) {

			try {
				AdView mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(RalbeZo_const.BANNER_AD_PUB_ID);
			    // The banner goes into the RelativeLayout with id adView, which both layouts must
			    // supply; any exception in this block is caught with no action, so the screen
			    // simply shows no ads.
			    RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.adView);
				mainLayout.addView(mAdView);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
				
				mInterstitialAd.setAdUnitId(RalbeZo_const.INTRESTITIAL_AD_PUB_ID);
				
				// Set an AdListener.
				mInterstitialAd.setAdListener(new AdListener() {
					@Override
					public void onAdClosed() {
						requestNewInterstitial();
						Intent sendint = new Intent(MainActivity.this,Overlaydisply.class);
						sendint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(sendint);
					}
				});
				// First load, so an ad may be ready by the time the explore button is tapped.
				requestNewInterstitial();
				
				
			}
			catch(Exception ex)
			{
				
			}
		}

		// checkNewInstall returns the flag's old value and sets it to true, so false means this is
		// the first run with this preference store and the report is sent once.
		boolean Is_installed_before = checkNewInstall();

		if (!Is_installed_before)
			new UpdateDownloadCounter().execute();
		
		txt_privacyPolicy = (TextView)findViewById(R.id.txtlinkprivacy);
		
		// Only styles the label as a link; a tap is handled by the listener below, which opens
		// Privacy_Policy_activity.
		Spanned Text = Html.fromHtml("<a href='http://privacy.example/privacy.html'>Privacy Policy</a>");
		
		txt_privacyPolicy.setText(Text);
		
		txt_privacyPolicy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, Privacy_Policy_activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				MainActivity.this.startActivity(intent);
			}
		});

		txtmother = (TextView) findViewById(R.id.txtmother);
		txtoverlay = (TextView) findViewById(R.id.txtOverlay);
		txtmsgdownload = (TextView) findViewById(R.id.txtmsgdownload);
		txtmsgopen = (TextView) findViewById(R.id.txtmsgopen);

		txtexplore = (TextView) findViewById(R.id.txtexplore);
		txtexploremsg = (TextView) findViewById(R.id.txtexploremsg);

		txtdonload = (TextView) findViewById(R.id.txtdonload);
		txtopen = (TextView) findViewById(R.id.txtopen);

		lindownload = (LinearLayout) findViewById(R.id.lindownload);
		linopen = (LinearLayout) findViewById(R.id.linopen);

		imgdownload = (ImageView) findViewById(R.id.imgdownload);
		imgopen = (ImageView) findViewById(R.id.imgopen);
		imgexplore = (ImageView) findViewById(R.id.imgexplore);

		typemain = Typeface.createFromAsset(getAssets(), "Static.otf");
		typemsg = Typeface.createFromAsset(getAssets(), "calibri.ttf");
		typesun = Typeface.createFromAsset(getAssets(), "OratorStd.otf");
		typeoverlay = Typeface.createFromAsset(getAssets(), "Langdon.otf");

		txtmother.setTypeface(typesun);
		txtoverlay.setTypeface(typeoverlay);
		txtmsgdownload.setTypeface(typemsg);
		txtexploremsg.setTypeface(typemsg);
		txtexplore.setTypeface(typemain);
		txtdonload.setTypeface(typemain);
		txtopen.setTypeface(typemain);
		txtmsgopen.setTypeface(typemsg);

		// Exactly one of the two rows is shown: "open" when the other package is present,
		// "download" otherwise.
		boolean installed = appInstalledOrNot("ralbezo.instabokehnew"); 
		if (installed) { 
			linopen.setVisibility(View.VISIBLE);
			lindownload.setVisibility(View.GONE);
		} else {
			linopen.setVisibility(View.GONE);
			lindownload.setVisibility(View.VISIBLE);
		}
		
		imgexplore.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// If no ad is ready, which is also the case when ads are off, the user goes
				// straight to Overlaydisply without waiting.
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {
					Intent sendint = new Intent(MainActivity.this,Overlaydisply.class);
					sendint.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(sendint);
				}
			}
		});

		imgopen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Implicit action that the other app must handle. back_flag is sent as the string
				// "false", and array_size 10 matches the ten thumbnails in Overlaydisply's
				// gridoverlay.
				Intent LaunchIntent = new Intent("ralbezo.instabokehnew.CONNECT_CAMERA_ACTIVITY");
				LaunchIntent.putExtra("package_name","ralbezo.instabokeh.motherday");
				LaunchIntent.putExtra("back_flag","false");
				LaunchIntent.putExtra("array_size", 10);
				LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(LaunchIntent);
			}
		});

		imgdownload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				// Market URI for the other package's store page.
				intent.setData(Uri.parse("market://details?id=ralbezo.instabokehnew"));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

	}

	/**
	 * The first call finds no flag, reads false, writes true synchronously with commit and returns
	 * false; every later call returns true.
	 */
	private boolean checkNewInstall() {
		boolean install_check = false;

		SharedPreferences sharedPreferences = mContext.getSharedPreferences(
				mContext.getPackageName(), Context.MODE_PRIVATE);

		install_check = sharedPreferences.getBoolean(INSTALL_PREF, false);

		if (install_check == false) {
			sharedPreferences.edit().putBoolean(INSTALL_PREF, true).commit();
		}

		return install_check;
	}

	/**
	 * Runs updateDownloadCounter off the main thread, since the HTTP call blocks; the pre and post
	 * hooks only call super.
	 */
	private class UpdateDownloadCounter extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... input) {
			updateDownloadCounter();
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}

	}

	private void updateDownloadCounter() {
		// Sends one form field, packagename, to HOST_URL plus the script name, for example
		// ".../updatedownloadcount.php".
		String add_url = HOST_URL + "updatedownloadcount.php";

		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(add_url);

		try {
			// Add your data
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("packagename", mContext
					.getPackageName()));

			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);

			// Reads the whole response entity as a string before the connection manager is shut
			// down in finally.
			result = EntityUtils.toString(response.getEntity());

			Log.i("Response : ", "" + result);

		} catch (ClientProtocolException e) {
		} catch (IOException e) {
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
	}

	/**
	 * Called once at setup and again after each close, so a fresh interstitial is queued after
	 * every showing.
	 */
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder()
	    .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
	    .build();

	mInterstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Returns true only if getPackageInfo succeeds; NameNotFoundException from a missing package
	 * becomes false. The returned info is not used.
	 */
	private boolean appInstalledOrNot(String uri) {
		PackageManager packageManager = getPackageManager();
		boolean app_installed = false;
		try {
			packageManager.getPackageInfo(uri, PackageManager.GET_ACTIVITIES); 
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}
	
	/**
	 * Masks the size bits out of screenLayout and counts only LARGE or XLARGE as a tablet; SMALL,
	 * NORMAL and UNDEFINED give false.
	 */
	public boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}

}
