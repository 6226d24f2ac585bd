/*
 * Second screen, opened from MainActivity's explore button or after its interstitial closes. Like
 * the launch screen, it picks a phone or tablet layout, adds an optional banner, and shows either
 * the "open" or the "download" row. Which row appears depends on whether ralbezo.instabokehnew is
 * installed. It also fills a GridView through MotherOverlayAdapter with the ten thumbnail
 * drawables in gridoverlay. The "open" button sends the same launch intent as MainActivity.
 */
package ralbezo.instabokeh.motherday;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Overlaydisply extends Activity {

	TextView txtmotherdis, txtoverlaydis, txtpluginname;
	TextView txtopendis, txtopenmsgdis;

	ImageView imgopendis, imgdowndis;

	LinearLayout lindownload, linopen;
	Typeface typemain, typemsg, typesun, typeoverlay, typepname;

	GridView gridViewoverlay;
	MotherOverlayAdapter motheradapter;

	/**
	 * Array order sets the grid order; its length of 10 matches the array_size extra sent with the
	 * launch intent.
	 */
	int [] gridoverlay={R.drawable.thumb_image0,R.drawable.thumb_image1,R.drawable.thumb_image2,R.drawable.thumb_image3,R.drawable.thumb_image4,R.drawable.thumb_image5,R.drawable.thumb_image6,R.drawable.thumb_image7,R.drawable.thumb_image8,R.drawable.thumb_image9};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(isTablet(getApplicationContext())){
			setContentView( R.layout.tab_overlaydisplayy );
		}else
			setContentView( R.layout.overlaydisplayy );
		
		// Only a banner here, with no interstitial; any failure, such as a layout without an
		// adView container, is caught with no action.
		if (RalbeZo_const.isActive_adMob) {

			try {
				AdView mAdView = new AdView(this);
				mAdView.setAdSize(AdSize.SMART_BANNER);
				mAdView.setAdUnitId(RalbeZo_const.BANNER_AD_PUB_ID);
			    RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.adView);
				mainLayout.addView(mAdView);
				AdRequest adRequest = new AdRequest.Builder().build();
				mAdView.loadAd(adRequest);
			}
			catch(Exception ex)
			{
			}
		}
		
		
		linopen = (LinearLayout) findViewById(R.id.linopen);
		lindownload = (LinearLayout) findViewById(R.id.lindownload);
		
		txtmotherdis = (TextView) findViewById(R.id.txtmotherdis);
		txtoverlaydis = (TextView) findViewById(R.id.txtOverlaydis);
		txtpluginname = (TextView) findViewById(R.id.txtpluginname);
		
		txtopendis = (TextView) findViewById(R.id.txtopendis);
		txtopenmsgdis = (TextView) findViewById(R.id.txtmsgopendis);

		// Same asset fonts as MainActivity, plus GOTHICB.TTF for the plugin name label.
		typemain = Typeface.createFromAsset(getAssets(), "Static.otf");
		typemsg = Typeface.createFromAsset(getAssets(), "calibri.ttf");
		typesun = Typeface.createFromAsset(getAssets(), "OratorStd.otf");
		typeoverlay = Typeface.createFromAsset(getAssets(), "Langdon.otf");
		typepname= Typeface.createFromAsset(getAssets(), "GOTHICB.TTF");
		
		txtmotherdis.setTypeface(typesun);
		txtoverlaydis.setTypeface(typeoverlay);
		txtopendis.setTypeface(typemain);
		txtopenmsgdis.setTypeface(typemsg);
		txtpluginname.setTypeface(typepname);
		
		imgopendis = (ImageView) findViewById(R.id.imgopendis);
		imgdowndis = (ImageView) findViewById(R.id.imgdowndis);

		// Same check as MainActivity, so both screens agree on which row is visible.
		boolean installed = appInstalledOrNot("ralbezo.instabokehnew"); 
		if (installed) { 
			linopen.setVisibility(View.VISIBLE);
			lindownload.setVisibility(View.GONE);
			System.out.println("App is already installed on your phone");

		} else {
			linopen.setVisibility(View.GONE);
			lindownload.setVisibility(View.VISIBLE);
		}
		
		// Radius 1 with zero offset draws a thin black halo evenly around the plugin name text.
		txtpluginname.setShadowLayer(1f, 0f, 0f, Color.BLACK);
		
		imgopendis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Identical to MainActivity's launch intent; the two must be kept in step if the
				// extras change.
				Intent LaunchIntent = new Intent("ralbezo.instabokehnew.CONNECT_CAMERA_ACTIVITY");
				LaunchIntent.putExtra("package_name","ralbezo.instabokeh.motherday");
				LaunchIntent.putExtra("back_flag","false");
				LaunchIntent.putExtra("array_size", 10);
				LaunchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(LaunchIntent);
			}
		});

		imgdowndis.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri
						.parse("market://details?id=ralbezo.instabokehnew"));
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);

			}
		});

	
		//-------- adapter call ---------//
		gridViewoverlay=(GridView)findViewById(R.id.gridoverlay);
        // The adapter receives this activity and the drawable id array, and it is attached after
        // the layout is set.
        motheradapter = new MotherOverlayAdapter(Overlaydisply.this, gridoverlay);
        gridViewoverlay.setAdapter(motheradapter);
    //-------- adapter call ---------//
		
	}
	
	/**
	 * Same logic as MainActivity: true only when getPackageInfo does not throw
	 * NameNotFoundException.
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
	 * Counts LARGE or XLARGE screen size bits as a tablet, the same rule MainActivity uses to pick
	 * its layout.
	 */
	public boolean isTablet(Context context) {
		boolean xlarge = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE);
		boolean large = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE);
		return (xlarge || large);
	}
}
