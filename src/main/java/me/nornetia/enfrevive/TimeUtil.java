package me.nornetia.enfrevive;

public class TimeUtil
{
	/**
	 * Milliseconds as days, hours, minutes and seconds; under a second as milliseconds.
	 */
	public static String formatTime(long millis)
	{
		long seconds = millis / 1000;
		if (seconds == 0)
			return millis + "ms";
		String time = "";
		if (seconds >= 86400)
			time += seconds / 86400 + "d ";
		if (seconds >= 3600)
			time += seconds / 3600 % 24 + "h ";
		if (seconds >= 60)
			time += seconds / 60 % 60 + "m ";
		return time + seconds % 60 + "s";
	}
}
