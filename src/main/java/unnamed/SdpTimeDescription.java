package unnamed;

import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The <code>SdpTimeDescription</code> class stores time information
 * of a session extracted from a SDP session description.
 */
public class SdpTimeDescription {

	/** NTP start time as a string */
	public String timeStart = "";
	/** NTP stop time as a string */
	public String timeStop = "";
	/** Repetition interval in seconds as a string */
	public String repeatInterval = "";
	/** Duration of one repetition interval in seconds as a string */
	public String repeatDuration = "";
	/** Vector of time offsets from the start time */
	public Vector repeatOffsets = new Vector();

	/**
	 * Leaves every field empty. generateSchedule reads the empty start and stop as 0, which means
	 * a permanent session.
	 */
	public SdpTimeDescription(){
	}

	/**
	 * A zero repeat interval or duration is stored as an empty string, which is how the other
	 * methods recognise a session that does not repeat.
	 */
	public SdpTimeDescription(SDP_time sdpTime){
		timeStart = String.valueOf(sdpTime.m_startTime);
		timeStop = String.valueOf(sdpTime.m_stopTime);

		if (sdpTime.m_repeatInterval == 0) repeatInterval = "";
		else repeatInterval = String.valueOf(sdpTime.m_repeatInterval);

		if (sdpTime.m_activeDuration == 0) repeatDuration = "";
		else repeatDuration = String.valueOf(sdpTime.m_activeDuration);

		for (int i=0;i<sdpTime.m_offsetsFromStart.length;i++)
		{
			repeatOffsets.addElement(String.valueOf(sdpTime.m_offsetsFromStart[i]));
		}

	}


	/**
	 * The NTP and Unix epochs lie 70 years apart, with 17 leap days: (70*365 + 17) * 86400 =
	 * 2208988800 seconds. Milliseconds are truncated.
	 */
	public static long getCurrentNtpTime()
	{
		long ts = new Date().getTime() / 1000L;
		long unix2ntp = 70L * 365L;
		unix2ntp += 70L / 4L; // add leap days
		unix2ntp *= 24L * 60L * 60L; // convert days to seconds
		ts += unix2ntp;

		return ts;
	}

	public static long getNtpTime(Date argTime)
	{
		long ts = argTime.getTime() / 1000L;
		long unix2ntp = 70L * 365L;
		unix2ntp += 70L / 4L; // add leap days
		unix2ntp *= 24L * 60L * 60L; // convert days to seconds
		ts += unix2ntp;

		return ts;
	}


	/**
	 * Builds text such as "weekly for 2 hours from <start> to <stop>". If both bounds are empty,
	 * both NTP times are 0 and the session is reported as permanent. An empty interval or duration
	 * drops that part.
	 */
	public String getDescription(){
		String viewStart = getStartTimeString();
		String viewStop = getStopTimeString();
		String viewInterval = getRepeatIntervalString();
		String viewDuration = getRepeatDurationString();
		// construct human-readable time description
		if (viewStart.length()==0 && viewStop.length()==0){
			return "permanent session";
		}
		else if (viewInterval.length()>0 && viewDuration.length()>0)
		{
			return viewInterval + " for " + viewDuration + " from " + viewStart + " to " + viewStop;
		}
		else if (viewInterval.length()>0 && viewDuration.length()==0)
		{
			return viewInterval + " from " + viewStart + " to " + viewStop;
		}
		else if (viewInterval.length()==0 && viewDuration.length()>0)
		{
			return viewDuration + " from " + viewStart + " to " + viewStop;
		}
		else {
			return "from " + viewStart + " to " + viewStop;
		}		
	}


	public String getStartTimeString(){
		// timeStart must be empty or hold a decimal number. 70L >> 2 is 17, the same leap-day count
		// as in getCurrentNtpTime.
		long startTime = timeStart.length() == 0 ? 0L : (new Long(timeStart).longValue());
		long NTP_MINUS_UNIX = 70L * 365L;
		NTP_MINUS_UNIX += 70L >> 2; // add leap days
		NTP_MINUS_UNIX *= 24L * 60L * 60L; // convert days to seconds
		// An empty time or 0 means unbounded and yields an empty string. Other values become Unix
		// milliseconds, so 2208988800 gives 0, the Unix epoch.
		if (startTime !=0)
		{
			startTime -= NTP_MINUS_UNIX;
			startTime *= 1000L;
			Date start;
			try {
				start = new Date(startTime);
				// Uses the short date and time style of the default locale.
				return DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT).format(start);
			} catch (IllegalArgumentException e) {
				return "";
			}
		}
		return "";

	}

	public String getStopTimeString()
	{
		long stopTime = timeStop.length() == 0 ? 0L : Long.valueOf(timeStop).longValue();
		long NTP_MINUS_UNIX = 70L * 365L;
		NTP_MINUS_UNIX += 70L >> 2; // add leap days
		NTP_MINUS_UNIX *= 24L * 60L * 60L; // convert days to seconds
		if (stopTime !=0)
		{
			stopTime -= NTP_MINUS_UNIX;
			stopTime *= 1000L;
			Date stop;
			try {
				stop = new Date(stopTime);
				return DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.SHORT).format(stop);
			} catch (IllegalArgumentException e) {
				return "";
			}
		}
		return "";
	}

	/**
	 * Picks the largest unit that divides the value exactly. Larger units are tried first, so
	 * 604800 gives "weekly" and not "all 7 days". 90000 gives "all 25 hours" and 90 gives "all 90
	 * seconds".
	 */
	public String getRepeatIntervalString(){

		long MINUTE = 60L;
		long HOUR = MINUTE * 60L;
		long DAY = HOUR * 24L;
		long WEEK = DAY * 7L;
		long repeatSeconds;

		if (repeatInterval.length() == 0) return "";

		repeatSeconds = (new Long(repeatInterval).longValue());

		if (repeatSeconds / WEEK == 1L && repeatSeconds % WEEK == 0L){
			return "weekly";
		}
		else if (repeatSeconds / WEEK >  1L && repeatSeconds % WEEK == 0L){
			return "all " + (repeatSeconds / WEEK) + " weeks";
		}
		else if (repeatSeconds / DAY == 1L && repeatSeconds % DAY == 0L){
			return "daily";
		}
		else if (repeatSeconds / DAY > 1L && repeatSeconds % DAY == 0L){
			return "all " + (repeatSeconds / DAY) + " days";
		}
		else if (repeatSeconds / HOUR == 1L && repeatSeconds % HOUR == 0L){
			return "hourly";
		}
		else if (repeatSeconds / HOUR > 1L && repeatSeconds % HOUR == 0L){
			return "all " + (repeatSeconds / HOUR) + " hours";
		}
		else if (repeatSeconds / MINUTE == 1L && repeatSeconds % MINUTE == 0L){
			return "minutely";
		}
		else if (repeatSeconds / MINUTE > 1L && repeatSeconds % MINUTE == 0L){
			return "all " + (repeatSeconds / MINUTE) + " minutes";
		}
		else {
			return "all " + repeatSeconds + " seconds";
		}

	}


	/**
	 * Uses the same unit choice as getRepeatIntervalString, so 7200 gives "2 hours".
	 */
	public String getRepeatDurationString(){

		long MINUTE = 60L;
		long HOUR = MINUTE * 60L;
		long DAY = HOUR * 24L;
		long WEEK = DAY * 7L;
		long durationSeconds;

		if (repeatDuration.length() == 0) return "";
		durationSeconds = (new Long(repeatDuration).longValue());

		if (durationSeconds / WEEK == 1L && durationSeconds % WEEK == 0L){
			return "one week";
		}
		else if (durationSeconds / WEEK >  1L && durationSeconds % WEEK == 0L){
			return durationSeconds / WEEK + " weeks";
		}
		else if (durationSeconds / DAY == 1L && durationSeconds % DAY == 0L){
			return "one day";
		}
		else if (durationSeconds / DAY > 1L && durationSeconds % DAY == 0L){
			return durationSeconds / DAY + " days";
		}
		else if (durationSeconds / HOUR == 1L && durationSeconds % HOUR == 0L){
			return "one hour";
		}
		else if (durationSeconds / HOUR > 1L && durationSeconds % HOUR == 0L){
			return durationSeconds / HOUR + " hours";
		}
		else if (durationSeconds / MINUTE == 1L && durationSeconds % MINUTE == 0L){
			return "one minute";
		}
		else if (durationSeconds / MINUTE > 1L && durationSeconds % MINUTE == 0L){
			return durationSeconds / MINUTE + " minutes";
		}
		else {
			return durationSeconds + " seconds";
		}

	}

	/**
	 * Returns Unix seconds, not milliseconds. A start of 0 stays 0.
	 */
	public long getStartTimeUnix(){
		long startTime = (new Long(timeStart).longValue());
		long NTP_MINUS_UNIX = 70L * 365L;
		NTP_MINUS_UNIX += 70L >> 2; // add leap days
		NTP_MINUS_UNIX *= 24L * 60L * 60L; // convert days to seconds
		if (startTime !=0)
		{
			startTime -= NTP_MINUS_UNIX;
			return startTime;
		}
		return 0L;
	}

	/**
	 * With repetition set, this is the length of one active period. Otherwise it is the span from
	 * start to stop, where the NTP offset cancels out.
	 */
	public long getDurationUnix(){
		long startTime;
		long stopTime;

		if (repeatInterval.length() > 0 && repeatDuration.length() > 0){
			return new Long(repeatDuration).longValue();
		} else {
			startTime  = Long.parseLong(timeStart);
			stopTime = Long.parseLong(timeStop);
			return stopTime-startTime;
		}
	}

	public long getRepetitionUnix(){
		if (repeatInterval.length() > 0){
			return new Long(repeatInterval).longValue();
		} else {
			return 0L;
		}
	}

	/**
	 * Returns the span from start to stop, but only when both repeat fields are set. It returns 0
	 * otherwise.
	 */
	public long getRepetitionIntervalUnix(){

		if (repeatInterval.length() > 0 && repeatDuration.length() > 0){

			long startTime = Long.parseLong(timeStart);
			long stopTime = Long.parseLong(timeStop);

			return stopTime-startTime;
		} else {
			return 0L;
		}
	}

	public static SdpTimeDescription getStdTimeDescription(){

		long MINUTE = 60L;
		long HOUR = MINUTE * 60L;

		long NTP_MINUS_UNIX = 70L * 365L;
		NTP_MINUS_UNIX += 70L >> 2; // add leap days
		NTP_MINUS_UNIX *= 24L * 60L * 60L; // convert days to seconds

		long startTime = new Date().getTime()/1000L + NTP_MINUS_UNIX;
		// 1 hour
		long endTime = startTime + (HOUR);
		SdpTimeDescription t = new SdpTimeDescription();
		t.timeStart = Long.toString(startTime);
		t.timeStop = Long.toString(endTime);
		return t;
	}

	/**
	 * Determines if the time description indicates that the
	 * session is actively sending between two time instances 
	 * considering the repetition pattern of the description.
	 * 
	 * @param startTime Start time of the comparison interval as a unix time stamp
	 * @param stopTime Stop time of the comparison interval as a unix time stamp
	 * @return Returns true, if the description indicates that the session is actively sending within the given interval.
	 */
	public boolean isActiveBetween(long startTime, long stopTime){
		// Build a vector of active periods using the time description.
		// Afterwards check if the given interval overlaps any active
		// interval to tell if the session is active within
		// the given interval.
		long[] iv;
		// Only the query end is passed, because it bounds how far repetitions and open ends are
		// expanded.
		Vector ivlist = generateSchedule(stopTime);
		int ivlistSize = ivlist.size();
		for (int j=0;j<ivlistSize;j++)
		{
			iv = (long[]) ivlist.elementAt(j);

			// Bounds are inclusive, so an interval that only touches the query still counts.
			if (	(startTime >= iv[0] && startTime <= iv[1]) 
					|| 	(stopTime >= iv[0] && stopTime <= iv[1])
					||	(startTime <= iv[0] && stopTime >= iv[1]))
			{
				return true;
			}
		}
		return false; 
	}

	/**
	 * Returns {begin, end} pairs as long[2]. stopTime replaces an open end, which keeps the list
	 * finite.
	 */
	private Vector generateSchedule(long stopTime){
		// For checking periodic sessions this skeleton can be used.
		// Theoretically checking periodic intervals is an unlimited problem.
		// Keep the max stopTime in mind when writing the check condition.
		long startTime;
		long aperiodicStopTime;
		long tmpTime;
		long tmpStop;
		long timeInterval;
		long duration;
		Vector ivlist = new Vector();
		long[] iv;

		// The schedule is kept in Unix seconds, as the query bounds are.
		if (timeStart.length() == 0) startTime = 0L;
		else startTime = getStartTimeUnix();

		if (timeStop.length() == 0) aperiodicStopTime = 0L;
		else aperiodicStopTime = Long.parseLong(timeStop);

		// A stop time four weeks (4 * 604800 s) or more after now is treated as open.
		if (aperiodicStopTime >= (getCurrentNtpTime()+4* 604800L) ) 
		{
			// 0 defines infinite session length.
			aperiodicStopTime = 0L; 
		}
		if (aperiodicStopTime != 0L) aperiodicStopTime -= getNtpTime(new Date(0L));

		// One interval from 0 to stopTime+1 covers every query that ends by stopTime.
		if (startTime == 0L && aperiodicStopTime == 0L)
		{
			// permanent sessions, active in the whole interval
			iv = new long[2];
			iv[0] = 0;
			iv[1] = stopTime+1;
			ivlist.addElement(iv);
			return ivlist;

		}	
		else if (repeatInterval.length()==0 ) 
		{
			// aperiodic session, start and end time

			if (aperiodicStopTime == 0L) aperiodicStopTime = stopTime +1;

			// active during the whole schedule
			iv = new long[2];
			iv[0] = startTime;
			iv[1] = aperiodicStopTime;
			ivlist.addElement(iv);
			return ivlist;

		} else {
			// periodic session, check if there is a repetition within the schedule

			if (aperiodicStopTime == 0L) aperiodicStopTime = stopTime+1;

			// Each repetition starts at startTime + k*interval. With interval 86400 and duration
			// 3600 this gives [S, S+3600], [S+86400, S+90000], and so on.
			if (repeatOffsets.size() == 0)
			{
				// Regular periodic session
				tmpTime = startTime;
				// repeatDuration must hold a number whenever repeatInterval does. Long.parseLong
				// throws NumberFormatException on an empty string.
				duration = Long.parseLong(repeatDuration);
				timeInterval = Long.parseLong(repeatInterval);
				// The first repetition is always emitted. An interval of 0 or less ends the loop
				// after that one pass.
				do
				{
					tmpStop = tmpTime+duration;
					iv = new long[2];
					iv[0] = tmpTime;
					iv[1] = tmpStop;
					ivlist.addElement(iv);
					tmpTime += timeInterval;
				}
				while (timeInterval > 0L && tmpTime < aperiodicStopTime);
				return ivlist;

			} else {
				// Periodic session with offsets from the start of each repetition

				tmpTime = startTime;
				duration = Long.parseLong(repeatDuration);
				timeInterval = Long.parseLong(repeatInterval);

				// Each repetition emits one interval per offset. Offsets 0 and 90000 with a weekly
				// interval give two periods each week.
				do
				{
					int offsetsSize = repeatOffsets.size();
					for (int i=0;i<offsetsSize;i++)
					{
						long offset = (Long.parseLong((String)repeatOffsets.elementAt(i)));
						iv = new long[2];
						iv[0] = tmpTime + offset;
						iv[1] = iv[0] + duration;
						ivlist.addElement(iv);
					}
					tmpTime += timeInterval;
				}
				while (timeInterval > 0L && tmpTime < aperiodicStopTime);
				return ivlist;
			}
		}
	}
}
