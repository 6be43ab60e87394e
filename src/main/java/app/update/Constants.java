/*
 * Holds one string constant that AppUtils.decode computes when the class initializes.
 */
package app.update;

import util.AppUtils;

public final class Constants {
	
	public static final String HISTORY = AppUtils.decode(new byte[]{}, new byte[]{});

	static {
		AppUtils.decode(new byte[]{}, new byte[]{});
	}
	
}
