/*
 * Checks that starting the app saves the device's Parse installation through the servers
 * StandInServers runs, and that the save carried the expected application id and client key.
 */
package com.es.chat.girls.ava.joy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.parse.ParseInstallation;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class ApplicationClassTest {
	@BeforeClass
	public static void startServers() throws Exception {
		// Started once, before Robolectric creates the application whose onCreate sends the save.
		StandInServers.start();
	}

	@Test
	public void startSavesTheInstallationToParse() throws Exception {
		// Robolectric ran ApplicationClass.onCreate before this test; its save runs in the background.
		String id = ParseInstallation.getCurrentInstallation().getInstallationId();
		StandInServers.Saved saved = null;
		// Polls up to 100 times, 50 ms apart (about five seconds), for a saved _Installation whose
		// installationId matches this device's.
		for (int i = 0; i < 100 && saved == null; i++) {
			Thread.sleep(50);
			for (StandInServers.Saved s : StandInServers.saved("_Installation"))
				if (id.equals(s.object().optString("installationId")))
					saved = s;
		}
		assertNotNull(saved);
		assertEquals("YOUR_PARSE_APPLICATION_ID", saved.applicationId());
		assertEquals("YOUR_PARSE_CLIENT_KEY", saved.clientKey());
	}
}
