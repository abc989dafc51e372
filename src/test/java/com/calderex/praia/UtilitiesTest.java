/*
 * Checks getProgressPercentage: integer division truncates 1000 of 3000 to 33, a full play gives
 * 100, and a zero or negative total gives 0.
 */
package com.calderex.praia;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilitiesTest {

	@Test
	public void progressIsTheWholePercentPlayedAndZeroWithoutDuration() {
		Utilities utils = new Utilities();
		assertEquals(33, utils.getProgressPercentage(1000, 3000));
		assertEquals(100, utils.getProgressPercentage(3000, 3000));
		assertEquals(0, utils.getProgressPercentage(5000, 0));
		assertEquals(0, utils.getProgressPercentage(5000, -1));
	}
}
