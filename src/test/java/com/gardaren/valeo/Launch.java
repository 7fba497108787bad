package com.gardaren.valeo;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The start command (README): launches FrmSplash as the device does, lets its timer open
 * FrmLanding, follows the app to the screen it rests on, prints its name and saves a screenshot
 * to target/launch.png. Named so that the plain test command does not run it.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void launch() throws Exception {
		Activity splash = Robolectric.buildActivity(FrmSplash.class).setup().get();
		Screens.screenshot(splash, new File("target/launch-splash.png"));
		Screens.waitFor(() -> splash.isFinishing());
		Activity rest = Screens.follow(splash);
		System.out.println("The app rests on " + rest.getClass().getSimpleName() + " (" + rest.getTitle() + ")");
		Screens.screenshot(rest, new File("target/launch.png"));
	}
}
