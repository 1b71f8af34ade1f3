/*
 * HttpFetchTask subclass whose only addition is a static initializer.
 */
package jp.co.weltalin.android.walk.navi.navikit.core;

import java.text.SimpleDateFormat;

public class DateFormatConfig extends HttpFetchTask {

	static {
		new SimpleDateFormat("yyyyMMddHHmm");
	}
    
}
