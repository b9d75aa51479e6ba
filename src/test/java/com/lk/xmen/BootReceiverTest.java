/*
 * Sends a boot-completed broadcast and checks that both notification ads are requested, judged
 * from the AdController log lines gathered by MoviesServiceTest.
 */
package com.lk.xmen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	@Test
	public void bootRequestsAds() {
		Context context = RuntimeEnvironment.getApplication();
		context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Receivers run on the main looper, so drain it before reading the log.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MoviesServiceTest.BOTH_ADS, MoviesServiceTest.adRequests());
	}
}
