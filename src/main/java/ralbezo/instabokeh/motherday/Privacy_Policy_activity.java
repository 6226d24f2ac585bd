/*
 * Shows the privacy policy by making a WebView the whole screen and loading the fixed policy page
 * into it.
 */
package ralbezo.instabokeh.motherday;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Privacy_Policy_activity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl("http://privacy.example/privacy.html");
	}
}
