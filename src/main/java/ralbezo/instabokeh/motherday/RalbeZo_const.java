/*
 * Ad unit ids and an on/off switch for ads, read by both activities.
 */
package ralbezo.instabokeh.motherday;

public class RalbeZo_const {

	public static String BANNER_AD_PUB_ID = "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	
	public static String INTRESTITIAL_AD_PUB_ID= "ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY";

	public static boolean isActive_adMob = true;
}
