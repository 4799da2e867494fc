/*
 * Starts the splash activity, then polls with real sleeps, not Robolectric's clock, until it has
 * started Main and is finishing.
 */
package com.lanratra.weatherupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void opensMainAfterHalfASecondAndFinishes() throws Exception {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        // Checked right after setup, so Main must be started later, not during creation.
        assertEquals(null, shadowOf(activity).peekNextStartedActivity());

        // One ten-second wall-clock deadline bounds both waiting loops together.
        long deadline = System.currentTimeMillis() + 10_000;
        Intent started;
        while ((started = shadowOf(activity).peekNextStartedActivity()) == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertEquals(Main.class.getName(), started.getComponent().getClassName());
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
    }
}
