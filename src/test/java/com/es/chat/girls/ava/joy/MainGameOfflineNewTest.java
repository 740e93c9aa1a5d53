/*
 * Tests the offline level picker, a child scene of 15 buttons laid out five per row. Levels are
 * unlocked up to the highest level stored in DataBase. Tapping an unlocked button stores it as the
 * selected level, removes the picker and plays a sound if the "sound" preference is on. After a
 * countdown it opens MainGameNew offline and finishes. A locked button, or a resume, leaves the
 * picker as it was.
 */
package com.es.chat.girls.ava.joy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainGameOfflineNewTest {
	// The level buttons are 128 x 128: level n sits in column (n - 1) % 5 and row (n - 1) / 5.
	private static float centreX(int level) {
		// Each column is offset by 0.05 of a button (6.4 px). For level 7: (1 + 0.05) × 128 + 64 =
		// 198.4.
		return 128 * ((level - 1) % 5 + 0.05f) + 64;
	}

	private static float centreY(int level) {
		// Rows start 50 px down, with the same 6.4 px gap. For level 7: 50 + 134.4 + 64 = 248.4.
		return 50 + 128 * 1.05f * ((level - 1) / 5) + 64;
	}

	private ActivityController<MainGameOfflineNew> open() {
		ActivityController<MainGameOfflineNew> controller = Robolectric.buildActivity(MainGameOfflineNew.class).setup();
		Screen.run(0.1);
		return controller;
	}

	private static Scene picker(MainGameOfflineNew activity) {
		// The picker is the main scene's child scene, so this is null once it is removed.
		return activity.getEngine().getScene().getChildScene();
	}

	/** The picker's buttons that take taps (unlocked), in level order; locked ones are tilted by 2 degrees. */
	private static List<Entity> unlocked(Scene picker) {
		List<Entity> on = new ArrayList<>();
		for (int i = 0; i < picker.getChildCount(); i++) {
			if (picker.getChildByIndex(i).getRotation() == 0) {
				on.add(picker.getChildByIndex(i));
			}
		}
		return on;
	}

	private static int selected() {
		// Opens a separate DataBase to read the stored selection; -1 means nothing was stored.
		DataBase db = new DataBase(RuntimeEnvironment.getApplication()).open();
		int level = db.getMaxLevelSelected();
		db.close();
		return level;
	}

	@Test
	public void aNewPlayerHasOnlyLevelOneUnlocked() {
		Scene picker = picker(open().get());
		List<Entity> on = unlocked(picker);
		assertEquals(1, on.size());
		assertEquals(centreX(1) - 64, on.get(0).getX(), 0.01);
		// The remaining 14 of the 15 buttons are locked.
		assertEquals(14, picker.getChildCount() - on.size());
	}

	@Test
	public void theHighestStoredLevelUnlocksAllLevelsUpToIt() {
		// Stored before the activity opens, so the picker reads it when it builds its buttons.
		new DataBase(RuntimeEnvironment.getApplication()).open().insertLevel(3);
		Scene picker = picker(open().get());
		List<Entity> on = unlocked(picker);
		assertEquals(3, on.size());
		for (int level = 1; level <= 3; level++) {
			assertEquals(centreX(level) - 64, on.get(level - 1).getX(), 0.01);
			assertEquals(centreY(level) - 64, on.get(level - 1).getY(), 0.01);
		}
		assertEquals(12, picker.getChildCount() - on.size());
	}

	@Test
	public void tappingAnUnlockedLevelStoresItAndOpensTheChatAfterTheCountdown() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putBoolean("sound", true).commit();
		new DataBase(RuntimeEnvironment.getApplication()).open().insertLevel(2);
		MainGameOfflineNew activity = open().get();

		Screen.tap(activity, centreX(2), centreY(2));
		assertEquals(2, selected());
		// The picker goes at once, but no activity starts before the countdown frames run.
		assertNull(picker(activity));
		List<?> played = ReflectionHelpers.getField(
				shadowOf(activity.getEngine().getSoundManager().getSoundPool()), "playedSounds");
		assertEquals(1, played.size());
		assertNull(shadowOf(activity).getNextStartedActivity());

		Screen.run(2);
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertNotNull(started);
		assertEquals(MainGameNew.class.getName(), started.getComponent().getClassName());
		// The chat opens with online false.
		assertFalse(started.getBooleanExtra("online", true));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lockedLevelsAndTheSilentSettingChangeNothingButTheSound() {
		MainGameOfflineNew activity = open().get();
		Scene picker = picker(activity);

		// Even after the countdown's worth of frames, a locked level stores nothing, keeps the
		// same picker and starts nothing.
		Screen.tap(activity, centreX(2), centreY(2));
		Screen.run(2);
		assertEquals(-1, selected());
		assertSame(picker, picker(activity));
		assertNull(shadowOf(activity).getNextStartedActivity());

		// Level 1 still works, silently while the sound preference is unset.
		Screen.tap(activity, centreX(1), centreY(1));
		assertEquals(1, selected());
		List<?> played = ReflectionHelpers.getField(
				shadowOf(activity.getEngine().getSoundManager().getSoundPool()), "playedSounds");
		assertTrue(played.isEmpty());
	}

	@Test
	public void aResumeWhileThePickerShowsKeepsIt() {
		ActivityController<MainGameOfflineNew> controller = open();
		Scene picker = picker(controller.get());
		// A full pause-to-resume cycle keeps the same picker instance and starts no activity.
		controller.pause().stop().restart().start().resume();
		Screen.run(2);
		assertSame(picker, picker(controller.get()));
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}
}
