/*
 * Checks under Robolectric that pasting from an untouched clipboard gives an empty string, and
 * that copied text comes back with its surrounding spaces trimmed.
 */
package com.kf.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardUtilsTest {

	@Test
	public void emptyClipboardPastesEmptyAndCopiedTextPastesTrimmed() {
		Context context = RuntimeEnvironment.getApplication();
		// Nothing has been copied yet, so paste must give an empty string rather than null.
		assertEquals("", ClipboardUtils.paste(context));
		ClipboardUtils.copy2Clipboard(context, "  text  ");
		assertEquals("text", ClipboardUtils.paste(context));
	}

}
