/*
 * Checks that exception2String renders a full stack trace with class, message and the calling
 * test's frame, and gives null for a null throwable.
 */
package com.kf.utils;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

	@Test
	public void stackTraceHoldsClassMessageAndCallerFrame() {
		String text = StringUtils.exception2String(new IllegalArgumentException("bad value"));
		assertTrue(text, text.contains("java.lang.IllegalArgumentException: bad value"));
		// This frame is present because the exception's stack is captured where it was
		// constructed, inside this test.
		assertTrue(text, text.contains("StringUtilsTest.stackTraceHoldsClassMessageAndCallerFrame"));
		assertNull(StringUtils.exception2String(null));
	}

}
