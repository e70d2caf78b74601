/*
 * Drives the static ToastBuilder under Robolectric, reading shown toasts through ShadowToast and
 * the last built toast through getToast. The first test checks each type's text and gravity, that
 * an unknown type shows nothing, and that setDuration carries into later toasts. The second checks
 * that the single types share one toast and skip an identical message while it still shows.
 * Duration is shared static state, so each test sets it first, and the first test restores the
 * short length at the end.
 */
package com.kf.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ToastBuilderTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void toastsShowAtTheirTypesPlace() {
		// 99 matches no type constant, so nothing is shown and the count stays at zero.
		ToastBuilder.make(context, "unknown", 99);
		assertEquals(0, ShadowToast.shownToastCount());

		ToastBuilder.setDuration(Toast.LENGTH_SHORT);
		ToastBuilder.make(context, "plain", ToastBuilder.DEFAULT_TOAST);
		assertEquals("plain", ShadowToast.getTextOfLatestToast());
		ToastBuilder.make(context, "middle", ToastBuilder.MIDDLE_TOAST);
		// A middle toast is expected to be centred, while the top type below uses top gravity.
		assertEquals(Gravity.CENTER, ToastBuilder.getToast().getGravity());
		ToastBuilder.make(context, android.R.string.ok, ToastBuilder.TOP_TOAST);
		assertEquals(Gravity.TOP, ToastBuilder.getToast().getGravity());
		assertEquals(context.getString(android.R.string.ok), ShadowToast.getTextOfLatestToast());
		assertEquals(3, ShadowToast.shownToastCount());

		ToastBuilder.setDuration(Toast.LENGTH_LONG);
		ToastBuilder.make(context, "long", ToastBuilder.DEFAULT_TOAST);
		// The long duration set just before applies to this default toast, and is then reset so
		// later toasts are short again.
		assertEquals(Toast.LENGTH_LONG, ToastBuilder.getToast().getDuration());
		ToastBuilder.setDuration(Toast.LENGTH_SHORT);
	}

	@Test
	public void singleToastDropsARepeatWhileItShows() throws InterruptedException {
		ToastBuilder.setDuration(Toast.LENGTH_SHORT);
		ToastBuilder.make(context, "single first", ToastBuilder.TOP_TOAST_SINGLE);
		assertEquals(1, ShadowToast.shownToastCount());
		Toast toast = ToastBuilder.getToast();
		// The same text while the first toast still shows is dropped, so the count stays at one.
		ToastBuilder.make(context, "single first", ToastBuilder.TOP_TOAST_SINGLE);
		assertEquals(1, ShadowToast.shownToastCount());

		ToastBuilder.make(context, "single second", ToastBuilder.DEFAULT_TOAST_SINGLE);
		assertEquals(2, ShadowToast.shownToastCount());
		// A single type with new text reuses the same toast object and shows it again with that
		// text.
		assertSame(toast, ToastBuilder.getToast());
		assertEquals("single second", ShadowToast.getTextOfLatestToast());

		// After 2.1 seconds the short toast is expected to have ended, so the same text is shown
		// again, making three.
		Thread.sleep(2100);
		ToastBuilder.make(context, "single second", ToastBuilder.DEFAULT_TOAST_SINGLE);
		assertEquals(3, ShadowToast.shownToastCount());
	}

}
