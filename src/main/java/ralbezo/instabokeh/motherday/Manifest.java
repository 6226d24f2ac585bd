/*
 * Holds this package's C2D_MESSAGE permission name as a constant.
 */
package ralbezo.instabokeh.motherday;

public final class Manifest {

	public static final class permission {

		public static final String C2D_MESSAGE = "ralbezo.instabokeh.motherday.permission.C2D_MESSAGE";
	}
}
