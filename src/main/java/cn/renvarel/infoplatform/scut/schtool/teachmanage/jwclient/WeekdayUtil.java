/*
 * Maps Calendar's weekday to a Monday-first index: Sunday (1) gives (1+5)%7=6.
 */
package cn.renvarel.infoplatform.scut.schtool.teachmanage.jwclient;

import java.util.Calendar;

public final class WeekdayUtil {

	/**
	 * 今天是星期几：0（周一）到 6（周日）
	 */
	public static int todayIndex() {
		return (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
	}
}
