/*
 * Formats a Date with an Android DateFormat pattern and returns a String.
 */
package com.bellatro.videopokerfree;

import android.text.format.DateFormat;

import java.util.Date;

final class DateFormatter
{
	static String formatDate(Date date, String dateFormat)
	{
		return DateFormat.format(dateFormat, date).toString();
	}
}
