/*
 * Converts dates between year-first database strings and several display strings, does day
 * arithmetic on them, formats 12-hour clock times, and reads screen size, density, network,
 * storage and package details from an Android Context. Most string converters parse with one fixed
 * pattern and return the input unchanged when parsing fails, while parseToDate picks a pattern
 * from the string's shape and falls back to the current moment. The static SimpleDateFormat fields
 * are shared by the methods. Instance methods are reached through the lazily created object from
 * getInstance, and getDimensions fills the width and height that the no-argument getters later
 * return.
 */
package com.bellebex.base.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Patterns;
import android.view.Display;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Misc utilities for dates, times, screen metrics and device info.
 * 
 */
public class Util {

	// 13:44:21
	static final SimpleDateFormat databaseTFormat = new SimpleDateFormat("HH:mm:ss");

	// 2011-10-10 06:57:10
	static final SimpleDateFormat  databaseDTFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

	// 12-10-2011 13:44:21
	static final SimpleDateFormat uiDTFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

	// 2011-10-25
	static final SimpleDateFormat databaseDFormat = new SimpleDateFormat("yyyy-MM-dd");

	// 25-10-2011
	static final SimpleDateFormat uiDFormat = new SimpleDateFormat("dd-MM-yyyy");

	// 25 Oct, 2011
	static final SimpleDateFormat uiDFormat2 = new SimpleDateFormat("dd MMM, yyyy");

	// 25 Oct 2011
	static final SimpleDateFormat uiDFormat3 = new SimpleDateFormat("dd MMM yyyy");

	// 20111025
		static final SimpleDateFormat uiDFormat4 = new SimpleDateFormat("yyyyMMdd");
	// 111025
		static final SimpleDateFormat uiDFormat5 = new SimpleDateFormat("yyMMdd");
	
	//23 Mar 2012
	static final SimpleDateFormat chatDate = new SimpleDateFormat("dd MMM yyyy");

	//23 Mar 2012 12:20:12
	static final SimpleDateFormat chatDateTime = new SimpleDateFormat("dd MMM yyyy HH:mm:ss");


	
	/**
	 * The single instance handed out by getInstance; it stays null until the first call.
	 */
	static Util obj;

	private Util() {

	}

	/**
	 * Cached by getDimensions when it gets a non-null Context, and 0 until then; getWidth(),
	 * getHeight() and getDimensions(null) return these cached values.
	 */
	int width;
	int height;

	/**
	 * Reads the pixel size from the Context's resources and caches it. With a null Context it
	 * returns the last cached pair, which is 0 by 0 if nothing was cached yet. Index 0 holds the
	 * width and index 1 the height.
	 */
	public int[] getDimensions(Context ctx){
		if(ctx != null){
			int[] dim = new int[2];
			DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
			dim[0] =  width  = displayMetrics.widthPixels;
			dim[1] =  height = displayMetrics.heightPixels;
			return dim;
		}else{
			int[] dim = new int[2];
			dim[0] = width;
			dim[1] = height;
			return dim;
		}
	}
	
	public int getWidth(){
		return this.width;
	}
	
	public int getHeight(){
		return this.height;
	}

	/**
	 * Asks the window manager's default display for its metrics on each call and caches nothing,
	 * unlike the instance getters; a null Context gives 0.
	 */
	public static int getWidth(Context context) {
		if (context != null) {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			return dm.widthPixels;
		}
		return 0;
	}

	/**
	 * Same lookup as getWidth(Context) but returns the height; a null Context gives 0.
	 */
	public static int getHeight(Context context) {
		if (context != null) {
			Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			return dm.heightPixels;
		}
		return 0;
	}

	public void getScreenType(Context ctx){
		int screenLayout = ctx.getResources().getConfiguration().screenLayout;
		screenLayout &= Configuration.SCREENLAYOUT_SIZE_MASK;
	}

	/**
	 * Returns the day count from date1 to date2 as computed by getDifferenceInDays.
	 */
	public int compareDates(String date1, String date2){
		return this.getDifferenceInDays(date1, date2);
	}

	public int compareDates(Date date1, Date date2){
		return this.getDifferenceInDays(date1, date2);
	}

	/**
	 * Both strings go through parseToDate, so null or an unrecognized string counts as the current
	 * moment.
	 */
	public int getDifferenceInDays(String date1, String date2){
		Date parsedDate = this.parseToDate(date1);
		Date parsedDate1 = this.parseToDate(date2);
		return this.getDifferenceInDays(parsedDate, parsedDate1);

	}

	/**
	 * Splits the millisecond gap into whole years, using a year length chosen from date1's
	 * calendar year, plus a remainder. It converts the years back to days and adds the remainder's
	 * days. Example: with date1 in 2013 and a gap of exactly 400 days, this gives one 365-day year
	 * plus a 35-day remainder with no partial day, so 400.
	 */
	public int getDifferenceInDays(Date date1, Date date2){

		long diff = date2.getTime() - date1.getTime();

		Calendar cal = Calendar.getInstance();
		cal.setTime(date1);

		int yearDays = 365;
		if(cal.get(Calendar.YEAR) % 4 == 0 ){
			yearDays = 366;
		}
		long yearMill = yearDays * 24L * 60 * 60 * 1000;

		long diffDay = diff/yearMill;
		long diffDayMod = diff % yearMill;

		// a partial day in the remainder counts as a whole day
		long modDay = diffDayMod % (24 * 60 * 60 * 1000);
		// A remainder with a fractional day rounds up, but a difference under one whole day counts
		// as 0. For example 1.5 days gives 2, 0.5 days gives 0 and exactly 3 days gives 3.
		return (int)(diffDay * yearDays) + (int)(modDay ==0 || modDay == diff?diffDayMod/(24 * 60 * 60 * 1000):diffDayMod/(24 * 60 * 60 * 1000) + 1);
	}

	/**
	 * Moves back by fixed 24-hour blocks of milliseconds, so across a daylight saving change the
	 * wall-clock time can shift by an hour; a null Date yields null.
	 */
	public static Date getDateBefore(Date parsedDate, int days){
		if(parsedDate == null)
			return null;
		return new Date(parsedDate.getTime() - days * 24 * 60 *60 *1000L);
	}

	/**
	 * Only a null string yields null; any other string goes through parseToDate, so an
	 * unrecognized one counts back from the current moment.
	 */
	public static Date getDateBefore(String date, int days){
		if(date == null)
			return null;
		Date parsedDate = parseToDate(date);
		return new Date(parsedDate.getTime() - days * 24 * 60 *60 *1000L);
	}
	
	/**
	 * Mirror of getDateBefore(Date, int) that adds the days instead.
	 */
	public static Date getDateAfter(Date parsedDate, int days){
		if(parsedDate == null)
			return null;
		return new Date(parsedDate.getTime() + days * 24 * 60 *60 *1000L);
	}

	/**
	 * Mirror of getDateBefore(String, int) that adds the days instead.
	 */
	public static Date getDateAfter(String date, int days){
		if(date == null)
			return null;
		Date parsedDate = parseToDate(date);
		return new Date(parsedDate.getTime() + days * 24 * 60 *60 *1000L);
	}

	public void printDifference(Date startDate, Date endDate){

		//milliseconds
		long different = endDate.getTime() - startDate.getTime();

		Calendar cal = Calendar.getInstance();
		cal.setTime(startDate);

		int yearDays = 365;
		if(cal.get(Calendar.YEAR) % 4 ==0 ){
			yearDays = 364;
		}
		long yearMill = yearDays * 24L * 60 * 60 * 1000;

		// splits the difference into years, days, hours, minutes and seconds; the results are not used
		long yearsFromDate = different/yearMill;

		long ydiff =  different % yearMill;
		long elapsedDays = ydiff / (24 * 60 * 60 * 1000);

		long dayRemainder = ydiff % (24 * 60 * 60 * 1000);
		long elapsedHours = dayRemainder / (60 * 60 * 1000);

		long hourRemainder = dayRemainder % (60 * 60 * 1000);
		long elapsedMinutes = hourRemainder / (60 * 1000);

		long elapsedSeconds = hourRemainder % (60 * 1000) / 1000;
	}

	/**
	 * Creates the single instance on the first call and returns that same object afterwards.
	 */
	public static Util getInstance(){
		if(obj == null){
			obj = new Util();
		}
		return obj;
	}

	/**
	 * Returns a fixed default string when the Context is null or the telephony service reports no
	 * device id; otherwise returns the reported id.
	 */
	public static String getIMEINumber(Context context) {
		String imeiNumber = "000000000000000";

		if (context != null)
		{
			TelephonyManager mTelephonyMgr =  (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = mTelephonyMgr.getDeviceId();

			if (deviceId != null) {
				imeiNumber = deviceId;
			}
		}
		return imeiNumber;
	}

	/**
	 * Parses with parseToDate, keeps only the hour and minute, and formats them as a 12-hour clock
	 * string through getTimeFormat(int, int).
	 */
	public static String getTimeFormat(String date){
		Date parsedDate = parseToDate(date);
		Calendar cal = Calendar.getInstance();
		cal.setTime(parsedDate);
		return getTimeFormat(cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
	}

	/**
	 * Builds today's date at the given hour and minute, formats it as HH:mm:ss, then re-parses
	 * that text in getUITimeFormat(String), where it matches the time-only shape. Example: 14 and
	 * 5 become text like 14:05:30, with the seconds taken from the current clock, and come out as
	 * 2:05 PM.
	 */
	public static String getTimeFormat(int hours, int min){
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, hours);
		cal.set(Calendar.MINUTE, min);
		java.util.Date date = cal.getTime();
		String strDate = Util.databaseTFormat.format(date);
		return Util.getUITimeFormat(strDate);
	}

	/**
	 * The seconds are set but dropped, because the output shows only hours and minutes. Calendar
	 * is lenient by default, so out-of-range values roll over instead of throwing; for example,
	 * minute 75 becomes the next hour plus 15.
	 */
	public static String getUITimeFormat(int hours, int mins, int secs){

		try{
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.HOUR_OF_DAY, hours);
			cal.set(Calendar.MINUTE, mins);
			cal.set(Calendar.SECOND, secs);
			java.util.Date date = cal.getTime();
			return Util.getUITimeFormat(date);
		}catch(Exception e){

		}
		return "";
	}

	/**
	 * Converts the 24-hour value to a 12-hour one: 0 becomes 12 AM, 12 stays 12 PM, and 13 to 23
	 * drop by 12 with PM. Only minutes below 10 get a leading zero. Example: 0:07 gives 12:07 AM
	 * and 18:30 gives 6:30 PM.
	 */
	public static String getUITimeFormat(Date date){
		Calendar cal = GregorianCalendar.getInstance();
		cal.setTime(date);
		int hours = cal.get(Calendar.HOUR_OF_DAY);
		int minutes = cal.get(Calendar.MINUTE);
		String format = "AM";
		if(hours > 12){
			hours = hours - 12;
			format = "PM";
		}else if(hours == 0){
			hours = hours + 12;
		}else if(hours == 12){
			format = "PM";
		}
		return hours + ":" + (minutes < 10? ("0"+ minutes): minutes) + " " + format;
	}

	/**
	 * Null gives an empty string; any other text goes through parseToDate, so an unrecognized
	 * string shows the current time.
	 */
	public static String getUITimeFormat(String date){
		if(date == null)
			return "";
		return getUITimeFormat(parseToDate(date));
	}

	/**
	 * Adding 0.5 before the int cast rounds a positive product to the nearest pixel: 3 dp at
	 * density 1.5 is 4.5, and adding 0.5 gives 5.
	 */
	public int getDpInPixcel(Context context,float dp){
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	public static String getUIDTFormat(Date date){
		return uiDTFormat.format(date);
	}

	/**
	 * DateFormat.format accepts a Number and treats it as epoch milliseconds.
	 */
	public static String getUIDTFormat(long date){
		return uiDTFormat.format(date);
	}

	/**
	 * Converts database date-time text to the day-first display form; if parsing throws for any
	 * reason, the input is returned as given.
	 */
	public static String getUIDTFormat(String date){
		String returnDate = date;
		try{
			Date uidate = databaseDTFormat.parse(date);
			returnDate = uiDTFormat.format(uidate);
		}catch(Exception e){

		}
		return returnDate;
	}

	public static String getDatabaseDTFormat(long date){
		return databaseDTFormat.format(date);
	}

	public static String getDatabaseDTFormat(Date date){
		return databaseDTFormat.format(date);
	}

	public static String getChatDisplayDTFormat(Date date){
		return chatDateTime.format(date);
	}
	
	/**
	 * Unlike the neighbouring converters, this parses through parseToDate, so text in none of its
	 * five shapes shows as the current date and time instead of being returned.
	 */
	public static String getChatDisplayDTFormat(String date){
		Date uiTime = parseToDate(date);
		return chatDateTime.format(uiTime);
	}
	
	
	/**
	 * Keeps only the date part of a database date-time string, in the chat display form; text not
	 * in that form is returned unchanged.
	 */
	public static String getChatDisplyDFormat(String date){
		String returnDate = date;
		try{
			Date uidate = databaseDTFormat.parse(date);
			returnDate = chatDate.format(uidate);
		}catch(Exception e){

		}
		return returnDate;
	}

	/**
	 * Same as getChatDisplyDFormat but expects a date-only database string.
	 */
	public static String getChatDisplyDateFormat(String date){
		String returnDate = date;
		try{
			Date uidate = databaseDFormat.parse(date);
			returnDate = chatDate.format(uidate);
		}catch(Exception e){

		}
		return returnDate;
	}

	/**
	 * Reverse of getUIDTFormat(String): turns day-first display date-time text back into the
	 * database form, leaving the input unchanged on failure.
	 */
	public static String getDatabaseDTFormat(String date){
		String returnDate = date;
		try{
			Date uidate = uiDTFormat.parse(date);
			returnDate = databaseDTFormat.format(uidate);
		}catch(Exception e){

		}
		return returnDate;
	}

	/**
	 * Turns a database date into the day-first display date, leaving the input unchanged on
	 * failure.
	 */
	public static String getUIDFormat(String date){
		String returnDate = date;
		try {
			Date uidate = databaseDFormat.parse(date);
			returnDate = uiDFormat.format(uidate);
		}catch(Exception e){
		}
		return returnDate;
	}

	/**
	 * If formatting throws, for example on a null Date, today's date is formatted instead.
	 */
	public static String getUIDFormat(Date date){
		String returnDate = "";
		try {
			returnDate = uiDFormat.format(date);
		}catch(Exception e){
			returnDate = uiDFormat.format(Calendar.getInstance().getTime());
		}
		return returnDate;
	}

	/**
	 * month is the zero-based Calendar month, and the time of day stays at the current time.
	 * Example: 25, 9, 2011 gives 25-10-2011.
	 */
	public static String getUIDFormat(int date, int month, int year){
		String returnDate = "";
		try {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DATE, date);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.YEAR, year);
			returnDate = getUIDFormat(cal.getTime());
		}catch(Exception e){
			returnDate = uiDFormat.format(Calendar.getInstance().getTime());
		}
		return returnDate;
	}

	public static String getUIDCompleteMonthFormat(String date){
		String returnDate = date;
		try {
			Date uidate = databaseDFormat.parse(date);
			returnDate = uiDFormat2.format(uidate);
		}catch(Exception e){
		}
		return returnDate;
	}
	
	/**
	 * Today's date is formatted first so that it is what remains when formatting the given date
	 * throws.
	 */
	public static String getUIDCompleteMonthFormat(Date date){
		String returnDate = uiDFormat2.format(new Date());
		try {
			returnDate = uiDFormat2.format(date);
		}catch(Exception e){
		}
		return returnDate;
	}
	
	/**
	 * Same fallback as above but in the compact year-month-day form, e.g. 20111025.
	 */
	public static String getUIDCompleteTxnFormat(Date date){
		String returnDate = uiDFormat4.format(new Date());
		try {
					returnDate = uiDFormat4.format(date);
		}catch(Exception e){
		}
		return returnDate;
	}
	
	/**
	 * Starts from today's date in the day, short month, year form and replaces it with the parsed
	 * database date when parsing succeeds. It also prints progress lines to standard output.
	 */
	public static String getUIDMonthFormat(String date){
		System.out.println("In MonthFormat");
		String returnDate = uiDFormat3.format(new Date());
		System.out.println("date val: "+returnDate);
		try {
			Date uidate = databaseDFormat.parse(date);
			returnDate = uiDFormat3.format(uidate);
			System.out.println("date val after format: "+returnDate);
		}catch(Exception e){
		}
		return returnDate;
	}

	/**
	 * Same field handling as getUIDFormat(int, int, int) but in the day, short month with comma,
	 * year form, e.g. 25, 9, 2011 gives 25 Oct, 2011.
	 */
	public static String getUIDCompleteMongthFormat(int date, int month, int year){
		String returnDate = "";
		try {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.DATE, date);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.YEAR, year);
			returnDate = getUIDCompleteMonthFormat(cal.getTime());
		}catch(Exception e){
			returnDate = uiDFormat2.format(Calendar.getInstance().getTime());
		}
		return returnDate;
	}

	/**
	 * Picks a format by matching the whole string against five digit shapes in turn: day-first
	 * date, day-first date-time, year-first date, year-first date-time and time only. It never
	 * returns null; null input, a string in none of these shapes, or a parse failure all give the
	 * current moment. A time-only string such as 13:44:21 yields that time on 1 January 1970 in
	 * the default time zone.
	 */
	public static Date parseToDate(String dateStr){

		if(dateStr == null){
			return new Date();
		}

		Date date =null;
		try{
			if(dateStr.matches("[0-9][0-9]-[0-9][0-9]-[0-9][0-9][0-9][0-9]")){
				date = uiDFormat.parse(dateStr);
			}else if(dateStr.matches("[0-9][0-9]-[0-9][0-9]-[0-9][0-9][0-9][0-9] [0-9][0-9]:[0-9][0-9]:[0-9][0-9]")){
				date = uiDTFormat.parse(dateStr);
			}else if(dateStr.matches("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9]")){
				date = databaseDFormat.parse(dateStr);
			}else if(dateStr.matches("[0-9][0-9][0-9][0-9]-[0-9][0-9]-[0-9][0-9] [0-9][0-9]:[0-9][0-9]:[0-9][0-9]"))	{
				date = databaseDTFormat.parse(dateStr);
			}else if(dateStr.matches("[0-9][0-9]:[0-9][0-9]:[0-9][0-9]")){
				date = databaseTFormat.parse(dateStr);
			}
		}catch(ParseException e){
			date =  new Date();
		}
		if(date == null){
			date =  new Date();
		}
		return date;
	}

	/**
	 * Accepts any of parseToDate's five shapes. Null or unrecognized text comes back as today's
	 * date in year-first form, not as the input.
	 */
	public static String getDatabaseDFormat(String date){
		String returnDate = date;
		try {
			Date uidate = parseToDate(date);
			returnDate = databaseDFormat.format(uidate);
		}catch(Exception e){

		}
		return returnDate;
	}

	/**
	 * Uses the zero-based month as in getUIDFormat(int, int, int) and gives year-first output,
	 * such as 2011-10-25 for 25, 9, 2011.
	 */
	public static String getDatabaseDFormat(int date, int month, int year){
		String returnDate = "";
		try {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR,year);
			cal.set(Calendar.MONTH, month);
			cal.set(Calendar.DATE, date);
			returnDate = getDatabaseDFormat(cal.getTime());
		}catch(Exception e){
			returnDate = databaseDFormat.format(Calendar.getInstance().getTime());
		}
		return returnDate;
	}

	/**
	 * Returns an empty string when formatting throws, for example on a null Date, instead of
	 * falling back to today as the display-form variants do.
	 */
	public static String getDatabaseDFormat(Date date){
		String returnDate = "";
		try {
			returnDate = databaseDFormat.format(date);
		}catch(Exception e){
		}
		return returnDate;
	}

	/**
	 * True only when a Context and connectivity manager are present and the active network reports
	 * itself connected.
	 */
	public boolean isNetworkAvailable(Context context) {

		boolean networkConnectionFlag=false;

		if(context != null){
			ConnectivityManager conMgr=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr != null) {
				NetworkInfo networkInfo = conMgr.getActiveNetworkInfo();
				if (networkInfo != null && networkInfo.isConnected()) {
					networkConnectionFlag = true;
				}
			}
			return networkConnectionFlag;
		}else{
			return false;
		}
	}

	/**
	 * Returns 0 for a null Context or when the package manager cannot find this app's own package.
	 */
	public static int getVersionCode(Context context) {
		// get the package manager
		if (context == null) return 0;
		PackageManager pm = context.getPackageManager();
		PackageInfo pInfo;
		// get the versionCode entry in the returned PackageInfo class
		int versionCode = 0;
		try {
			pInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Shouldn't happen
		}
		return versionCode;
	}

	/**
	 * Gives an empty string for a null Context, a package that is not found, or a null
	 * versionName.
	 */
	public static String getVersionName(Context context){
		if (context == null) return "";
		PackageManager pm = context.getPackageManager();
		PackageInfo pInfo;
		// get the versionName entry in the returned PackageInfo class
		String versionName = "";
		try {
			pInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Shouldn't happen
		}
		return versionName == null?"":versionName;
	}

	// e.g. "29 minutes" -- the unit must be the second word; returns milliseconds.
	public static int getIntervalTime(String time){

		// Defaults to one minute in milliseconds. That default is returned when the input is null,
		// does not split on single spaces into exactly two words, or has a non-integer count. A
		// recognized unit scales the count, so 29 minutes gives 29 × 60 × 1000 = 1740000. An
		// unrecognized unit leaves the bare count, so 5 days returns 5.
		int intervalTime = (60*1000);

		if(time != null){

			if(time.split(" ") != null){

				if(time.split(" ").length == 2){

					try{
						intervalTime = Integer.parseInt(time.split(" ")[0]);
					}catch(Exception e){
						return intervalTime;
					}

					String timeUnit = time.split(" ")[1];

					if(timeUnit.equalsIgnoreCase("seconds") || timeUnit.equalsIgnoreCase("second")){
						intervalTime = intervalTime * 1000;
					}else if(timeUnit.equalsIgnoreCase("minutes") || timeUnit.equalsIgnoreCase("minute")){
						intervalTime = intervalTime * 60 *1000;
					}else if(timeUnit.equalsIgnoreCase("hours") || timeUnit.equalsIgnoreCase("hour")){
						intervalTime = intervalTime * 60 * 60 *1000;
					}
				}
			}
		}
		return intervalTime;
	}

	/**
	 * Returns the input unchanged when it is two single-space-separated words: an integer, then
	 * second, minute or hour in singular or plural and any case. Anything else gets the fixed
	 * fallback of two minutes, which getIntervalTime accepts.
	 */
	public static String isValidInterval(String interval){

		if(interval == null){
			return "2 minutes";
		}else{

			String valSplit[] = interval.split(" ");
			if(valSplit != null && valSplit.length==2){
				
				try{
					String s = valSplit[0];
					Integer.parseInt(s);
				}catch(Exception e){
					return "2 minutes";
				}
				
				String s = valSplit[1];
				
				if(s == null){
					return "2 minutes";
				}else{
					if(s.equalsIgnoreCase("second") || s.equalsIgnoreCase("seconds") || s.equalsIgnoreCase("minute") || s.equalsIgnoreCase("minutes") || 
							s.equalsIgnoreCase("hour") || s.equalsIgnoreCase("hours")){
						return interval;
					}else{
						return "2 minutes";
					}
				}

			}else{
				return "2 minutes";
			}
		}
	}
	
	/**
	 * Returns yes or no as given, keeping the caller's letter case, so YES stays YES; null or any
	 * other text becomes lowercase no.
	 */
	public String isValidStatus(String status){
		if(status == null){
			return "no";
		}else{
			if(!status.equalsIgnoreCase("no") && !status.equalsIgnoreCase("yes")){
				return "no";
			}else{
				return status;
			}
		}
	}
	
	public float getDensity(final Context context){
		return context.getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Scales a dp value by density and rounds with Math.round, e.g. 33 at density 1.5 is 49.5,
	 * which becomes 50.
	 */
	public int getDensityWidth(final Context context, int width){
		float d = getDensity(context);
		return Math.round(width * d);
	}
	
	/**
	 * True only when external storage reports the mounted state; a read-only mount reports a
	 * different state and gives false.
	 */
	public boolean getMediaMountedStatus(){
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}
	
	/**
	 * A negative decPlaces returns the value untouched. new BigDecimal(double) keeps the exact
	 * binary value, so halves stored slightly low round down: 2.675 to 2 places gives 2.67, while
	 * 2.5 to 0 places gives 3.0.
	 */
	public static double round(final double value, final int decPlaces){
		if(decPlaces < 0){
			return value;
		}
		BigDecimal bd = new BigDecimal(value);
		bd = bd.setScale(decPlaces, RoundingMode.HALF_UP);
		return bd.doubleValue();
	}

	/**
	 * Null is not an email; otherwise the whole sequence must match Android's built-in email
	 * address pattern.
	 */
	public static final boolean isValidEmail(final CharSequence target) {
		if (target == null) {
			return false;
		} else {
			return Patterns.EMAIL_ADDRESS.matcher(target).matches();
		}
	}
}
