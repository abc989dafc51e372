package com.calderex.praia;

public class Utilities {

	// The whole percent of the stream played; 0 when the total is unknown (a live stream).
	public int getProgressPercentage(long currentDuration, long totalDuration) {
		if (totalDuration <= 0) {
			return 0;
		}
		long percentage = currentDuration * 100 / totalDuration;
		return (int) Math.max(0, Math.min(100, percentage));
	}
}
