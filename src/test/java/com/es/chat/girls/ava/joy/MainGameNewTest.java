/*
 * Drives the MainGameNew chat screen under Robolectric: Screen taps, drags and runs frames, and
 * StandInServers answers the bot's requests. Tests read the AndEngine scene by child index. Child
 * 0 is the scrolling chat space holding one entity per bubble, child 3 is the header text, and the
 * last child is the users panel while it is open. Ad objects are swapped into private fields with
 * ReflectionHelpers, so a test counts what the screen asks of them without reaching an ad network.
 */
package com.es.chat.girls.ava.joy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import com.facebook.ads.AdError;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomData;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;

import org.andengine.entity.Entity;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.util.color.Color;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.StandInServers;

@RunWith(RobolectricTestRunner.class)
public class MainGameNewTest {
	private MainGameNew activity;

	/** Up for every test, again after one that stopped them. */
	@Before
	public void startServers() throws Exception {
		// Runs before every test, because one test stops the servers to make the bots unreachable.
		StandInServers.start();
	}

	private MainGameNew open() {
		// setup() takes the activity through create, start and resume. The short run then lets the
		// engine build and draw its scene.
		activity = Robolectric.buildActivity(MainGameNew.class).setup().get();
		Screen.run(0.1);
		return activity;
	}

	private Scene scene() {
		return activity.getEngine().getScene();
	}

	/** The chat's bubbles' texts, oldest first: sender, message, time for each. */
	private List<String> chat() {
		// Each bubble contributes three texts, so one send (the user's bubble plus the reply) adds
		// six.
		return Screen.texts(scene().getChildByIndex(0));
	}

	private boolean shows(String text) {
		for (String shown : Screen.texts(scene())) {
			if (shown.contains(text)) {
				return true;
			}
		}
		return false;
	}

	private Text header() {
		return (Text) scene().getChildByIndex(3);
	}

	@Test
	public void openingGreetsTheBotWithTheUsersNameWithoutDigits() throws Exception {
		// userName is static and shared by every screen, so the finally block restores it.
		// "Guest42" must show as "Guest".
		UtilsChat.userName = "Guest42";
		try {
			open();
			assertTrue(Screen.await(() -> shows("Hello Guest,")));
			assertTrue(Screen.await(() -> header().getText().toString().equals("AVA & JOY are online")));
		} finally {
			UtilsChat.userName = "Guest";
		}
	}

	@Test
	public void unreachableBotsTurnTheHeaderRedAndPostAnApology() throws Exception {
		// Stopped before open(), so the bot's first request already fails.
		StandInServers.stop();
		open();
		assertTrue(Screen.await(() -> shows("Sorry, I'm not available in this moment")));
		assertEquals("AVA & JOY are not available now", header().getText().toString());
		// Header colour red: full red channel and zero green.
		assertEquals(Color.RED.getRed(), header().getColor().getRed(), 0);
		assertEquals(0, header().getColor().getGreen(), 0);
	}

	@Test
	public void theEditSpriteShowsTheInputBox() {
		open();
		assertEquals(View.INVISIBLE, activity.myTyping.getVisibility());
		// (200, 755) is where the edit sprite sits; the input box stays invisible until it is
		// tapped.
		Screen.tap(activity, 200, 755);
		assertEquals(View.VISIBLE, activity.myTyping.getVisibility());
	}

	/**
	 * Sets the public botType field, types the message, taps send at (440, 760) and returns only
	 * the six new texts. These are the user's sender, message and time, then the reply's.
	 */
	private List<String> send(int botType, String message) throws Exception {
		activity.botType = botType;
		int before = chat().size();
		activity.myTyping.setText(message);
		Screen.tap(activity, 440, 760);
		Screen.await(() -> chat().size() >= before + 6);
		List<String> texts = chat();
		return texts.subList(before, texts.size());
	}

	@Test
	public void eachBotTypeAnswersWhatWasSent() throws Exception {
		open();
		assertTrue(Screen.await(() -> shows("Hello Guest,")));
		// Bubbles join the chat on the update thread (the main looper here), never on the bot's thread.
		List<Thread> adders = new ArrayList<>();
		// Wraps the current chatItems list in one that records the thread of each add. Bubbles
		// already shown keep their order.
		ReflectionHelpers.setField(activity, "chatItems", new LinkedList<Sprite>(
				ReflectionHelpers.<List<Sprite>>getField(activity, "chatItems")) {
			@Override
			public boolean add(Sprite bubble) {
				adders.add(Thread.currentThread());
				return super.add(bubble);
			}
		});
		for (int botType = 1; botType <= 3; botType++) {
			List<String> first = send(botType, "I like my cat");
			List<String> second = send(botType, "do you like dogs?");
			assertTrue(first.toString(), first.contains("I like my cat "));
			assertTrue(second.toString(), second.contains("do you like dogs? "));
			// size - 2 is the reply's message text, because each bubble's time comes last.
			String reply1 = first.get(first.size() - 2), reply2 = second.get(second.size() - 2);
			assertTrue(reply1, reply1.contains("cat"));
			assertTrue(reply2, reply2.contains("dogs"));
			// The two replies mention different subjects, so they must differ.
			assertFalse(reply1.equals(reply2));
			assertEquals("", activity.myTyping.getText().toString());
		}
		// Three bot types, two sends each, two bubbles per send: twelve adds, all on the test's
		// thread.
		assertEquals(Collections.nCopies(12, Thread.currentThread()), adders);
	}

	// ---- sending, scrolling and the users panel ----

	/** Sends a message with the send button and waits for the bot's reply bubble. */
	private void send(String message) throws Exception {
		int before = chat().size();
		activity.myTyping.setText(message);
		Screen.tap(activity, 440, 760);
		assertTrue(Screen.await(() -> chat().size() >= before + 6));
	}

	private Entity chatSpace() {
		return scene().getChildByIndex(0);
	}

	private Entity bubble(int index) {
		return chatSpace().getChildByIndex(index);
	}

	private MainGameNew greeted() throws Exception {
		open();
		assertTrue(Screen.await(() -> shows("Hello Guest,")));
		return activity;
	}

	@Test
	public void bubblesGrowWithTheLinesOfTheMessage() throws Exception {
		greeted();
		// Each word takes 10 characters, so 4, 7 and 14 repeats give 40, 70 and 140 characters.
		String word = "abcdefghi ";
		send(word.repeat(4));
		send(word.repeat(7));
		send(word.repeat(14));
		// The user's bubbles are the 2nd, 4th and 6th: one line (chat2), two (midchat), three (bigchat).
		assertEquals(60, bubble(1).getHeight(), 0);
		assertEquals(90, bubble(3).getHeight(), 0);
		assertEquals(130, bubble(5).getHeight(), 0);
		// The 70-character message wraps after five words: 50 characters on the first line, 20 on
		// the second.
		assertEquals(word.repeat(5) + "\n" + word.repeat(2), Screen.texts(bubble(3)).get(1));
		// Bubbles stack 64 px per row: the greeting's reply took 2.4 rows.
		assertEquals(40 + 64 * (1 + 2.4f), bubble(1).getY(), 0.01);
	}

	@Test
	public void aOneCharacterMessageIsIgnoredButTheKeyboardStillHides() throws Exception {
		greeted();
		// Opens the input box and focuses it so the soft keyboard is up before sending.
		Screen.tap(activity, 200, 755);
		InputMethodManager imm = RuntimeEnvironment.getApplication().getSystemService(InputMethodManager.class);
		activity.myTyping.requestFocus();
		assertTrue(shadowOf(imm).isSoftInputVisible());
		int before = chat().size();
		activity.myTyping.setText("a");
		Screen.tap(activity, 440, 760);
		assertFalse(shadowOf(imm).isSoftInputVisible());
		assertEquals(before, chat().size());
		// A one-character message adds no bubble, and the box keeps its text.
		assertEquals("a", activity.myTyping.getText().toString());
	}

	@Test
	public void namingAvaOrJoySwitchesWhoAnswers() throws Exception {
		greeted();
		send("hey joy how are you");
		List<String> texts = chat();
		// size - 3 is the sender of the newest bubble, the bot's reply.
		assertEquals("Joy", texts.get(texts.size() - 3));
		send("and you ava");
		texts = chat();
		assertEquals("Ava", texts.get(texts.size() - 3));
		// With both names Joy answers, since that check runs last.
		send("ava and joy");
		texts = chat();
		assertEquals("Joy", texts.get(texts.size() - 3));
	}

	/** Counts what the screen asks of the Facebook interstitial, as the SDK would see it. */
	static class FacebookInterstitial extends com.facebook.ads.InterstitialAd {
		/**
		 * Overrides loadAd and show so both only count calls.
		 */
		int loads, shows;

		FacebookInterstitial() {
			super(RuntimeEnvironment.getApplication(), "test");
		}

		@Override
		public void loadAd() {
			loads++;
		}

		@Override
		public void show() {
			shows++;
		}
	}

	@Test
	public void everySixthSendAsksForTheFacebookInterstitial() throws Exception {
		greeted();
		FacebookInterstitial ad = new FacebookInterstitial();
		ReflectionHelpers.setField(activity, "fbInterstitial", ad);
		for (int i = 1; i <= 5; i++) {
			send("message number " + i);
		}
		assertEquals(0, ad.loads);
		send("message number 6");
		assertEquals(1, ad.loads);
		for (int i = 7; i <= 12; i++) {
			send("message number " + i);
		}
		assertEquals(2, ad.loads);
	}

	@Test
	public void draggingScrollsTheChatWithinItsBoundsAndTheBannerJumpsToTheNewest() throws Exception {
		greeted();
		// Dragging down with no overflow stays at the resting y of 12; dragging up does nothing yet.
		Screen.drag(activity, 240, 200, 400);
		assertEquals(12, chatSpace().getY(), 0);
		Screen.drag(activity, 240, 400, 200);
		assertEquals(12, chatSpace().getY(), 0);

		send("first message here");
		send("second message here");
		send("third message here");
		// 1 + 2.4 + 3 x (1 + 2.4) rows: past ten, so the view followed the newest bubble.
		assertTrue(chatSpace().getY() < 12);
		Screen.drag(activity, 240, 300, 100);
		// Eleven rows besides the first, as above, minus the ten rows in view, at 64 px each. The
		// drag stops within 10 px below that bound.
		float bottom = (1 + 2.4f + 3 * 3.4f - 10) * -64;
		assertTrue(chatSpace().getY() <= bottom && chatSpace().getY() > bottom - 10);

		// Scrolled back up, a new message shows the banner instead of following.
		Screen.drag(activity, 240, 100, 600);
		assertEquals(12, chatSpace().getY(), 0);
		send("fourth message here");
		assertTrue(shows("New messages!"));
		assertEquals(12, chatSpace().getY(), 0);
		// (150, 675) is the banner. Tapping it hides the banner and scrolls to the bound for four
		// exchanges, each adding 3.4 rows.
		Screen.tap(activity, 150, 675);
		assertFalse(shows("New messages!"));
		assertEquals((1 + 2.4f + 4 * 3.4f - 10) * -64, chatSpace().getY(), 0.01);
	}

	@Test
	public void thePeopleButtonTogglesTheUsersPanelInTwoColumns() throws Exception {
		greeted();
		for (int i = 1; i <= 15; i++) {
			// Names are "user" plus letters b to p plus digits; the panel shows them with the
			// digits removed.
			activity.addNewUser(false, "user" + (char) ('a' + i) + i, i, 20);
		}
		Screen.tap(activity, 45, 40);
		Entity panel = scene().getChildByIndex(scene().getChildCount() - 1);
		int left = 0, right = 0;
		for (int i = 0; i < panel.getChildCount(); i++) {
			if (panel.getChildByIndex(i) instanceof Text) {
				String name = ((Text) panel.getChildByIndex(i)).getText().toString();
				assertTrue(name, name.matches("user[b-p]"));
				if (panel.getChildByIndex(i).getX() == 60) left++;
				if (panel.getChildByIndex(i).getX() == 220) right++;
			}
		}
		// The 15 names split into 11 in the column at x 60 and 4 in the column at x 220.
		assertEquals(11, left);
		assertEquals(4, right);
		Screen.tap(activity, 45, 40);
		// The second tap detaches the panel and empties it, so each opening builds it anew.
		assertFalse(panel.hasParent());
		assertEquals(0, panel.getChildCount());
	}

	// ---- the frame handler ----

	@Test
	public void bubblesFadeNearTheTopBarButNotTheirTime() throws Exception {
		greeted();
		for (int i = 1; i <= 3; i++) {
			send("message number " + i);
		}
		Screen.drag(activity, 240, 300, 100);
		// Gives the frame handler a frame to set alpha at the new scroll position.
		Screen.run(0.1);
		Entity first = bubble(0);
		assertTrue(chatSpace().getY() + first.getY() < 70);
		// Above y 70 in the scene, the bubble and its child 2 become fully transparent while its
		// time text (child 3) stays opaque.
		assertEquals(0, first.getAlpha(), 0);
		assertEquals(0, first.getChildByIndex(2).getAlpha(), 0);
		assertEquals(1, first.getChildByIndex(3).getAlpha(), 0);
		Entity newest = bubble(chatSpace().getChildCount() - 1);
		float y = chatSpace().getY() + newest.getY();
		// A bubble well inside the visible area keeps full opacity.
		assertTrue(y > 100 && y < 640);
		assertEquals(1, newest.getAlpha(), 0);
	}

	@Test
	public void moreThanFiveSendsWithin800FramesCloseTheScreen() throws Exception {
		greeted();
		for (int i = 1; i <= 5; i++) {
			send("message number " + i);
		}
		// Five sends and then a long pause leave the screen open. Six more sends within the window
		// close it with the toast.
		Screen.run(14);
		assertFalse(activity.isFinishing());
		for (int i = 1; i <= 6; i++) {
			send("message number " + i);
		}
		Screen.run(14);
		assertTrue(activity.isFinishing());
		assertEquals("No queremos ni trolls ni spamers! ", ShadowToast.getTextOfLatestToast());
	}

	// ---- link bubble, survey, keys, ads ----

	private static float[] centre(Entity entity) {
		// The scene origin in the entity's local coordinates is minus the entity's scene offset.
		// Subtracting it from half the size gives the centre in scene coordinates, which is where
		// Screen taps.
		float[] local = entity.convertSceneToLocalCoordinates(0, 0);
		return new float[] {entity.getWidth() / 2 - local[0], entity.getHeight() / 2 - local[1]};
	}

	@Test
	public void theLinkBubblesPlayButtonOpensTheLinkOrToasts() throws Exception {
		greeted();
		// Runs long enough for the link bubble with its play button to appear.
		Screen.run(251);
		assertTrue(shows("New video! Tap play to watch it"));
		float[] play = centre(ReflectionHelpers.getField(activity, "sPlayGame"));
		Screen.tap(activity, play[0], play[1]);
		// The play button finishes the screen after starting a VIEW intent for the link.
		assertTrue(activity.isFinishing());
		Intent opened = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, opened.getAction());
		assertEquals(Uri.parse("https://www.example.com/video"), opened.getData());

		open();
		Screen.run(251);
		// With activity checking on, Robolectric reports the VIEW intent as unresolvable, so the
		// screen toasts instead.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		play = centre(ReflectionHelpers.getField(activity, "sPlayGame"));
		Screen.tap(activity, play[0], play[1]);
		assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aReceivedSurveyIsOfferedAndItsCompletionStopsTheAds() throws Exception {
		greeted();
		activity.onPollfishSurveyReceived(true, 10);
		// The survey prompt appears only after further frames run.
		Screen.run(31);
		assertTrue(shows(activity.getString(R.string.survey)));
		// Two taps close the prompt; the input box then works again.
		Screen.tap(activity, 262, 320);
		Screen.tap(activity, 425, 339);
		assertFalse(shows(activity.getString(R.string.survey)));
		Screen.tap(activity, 200, 755);
		assertEquals(View.VISIBLE, activity.myTyping.getVisibility());

		assertTrue(activity.getAds());
		activity.onPollfishSurveyCompleted(true, 10);
		// The private-message view: the chat is cleared for two messages from ElRubius.
		assertEquals(2, chatSpace().getChildCount());
		assertTrue(chat().get(1).startsWith("Hola Criaturita"));
		assertFalse(activity.getAds());
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		// Completing the survey turns ads off and stores when it happened, written within the last
		// five seconds.
		assertTrue(System.currentTimeMillis() - prefs.getLong(MainGameNew.adsTimeElapsed, 0) < 5000);
	}

	@Test
	public void adsComeBackThreeHoursAfterTheSurvey() throws Exception {
		open();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		prefs.edit().putBoolean(MainGameNew.noAds, true)
				.putLong(MainGameNew.adsTimeElapsed, System.currentTimeMillis() - 3 * 60 * 60 * 1000L + 60000).commit();
		activity.checkAdsTimeElapsed();
		assertFalse(activity.getAds());
		prefs.edit().putLong(MainGameNew.adsTimeElapsed, System.currentTimeMillis() - 3 * 60 * 60 * 1000L - 1).commit();
		activity.checkAdsTimeElapsed();
		assertTrue(activity.getAds());
	}

	/** Counts the AdMob interstitial's loads, as the SDK would see them. */
	static class AdMobInterstitial extends com.google.android.gms.ads.InterstitialAd {
		int loads;

		AdMobInterstitial() {
			super(RuntimeEnvironment.getApplication());
		}

		@Override
		public void loadAd(com.google.android.gms.ads.AdRequest request) {
			loads++;
		}
	}

	@Test
	public void backAndMenuAskForTheInterstitialAndClose() throws Exception {
		// Each key is tried on a freshly opened screen.
		for (int key : new int[] {KeyEvent.KEYCODE_BACK, KeyEvent.KEYCODE_MENU}) {
			open();
			AdMobInterstitial ad = new AdMobInterstitial();
			ReflectionHelpers.setField(activity, "interstitial", ad);
			activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
			Screen.run(0.1);
			// Each key asks for exactly one interstitial load and finishes the screen.
			assertEquals(1, ad.loads);
			assertTrue(activity.isFinishing());
		}
	}

	/** Counts shows of a MoPub interstitial. */
	static class MoPubAd extends MoPubInterstitial {
		int shows;

		MoPubAd(String keywords) {
			// No activity is given; the keywords decide the case. "ExitAds" marks an ad whose
			// dismissal or failure closes the screen.
			super(null, "test");
			setKeywords(keywords);
		}

		@Override
		public void show() {
			shows++;
		}
	}

	@Test
	public void adCallbacksShowLoadedAdsAndExitAdsClose() throws Exception {
		open();
		MoPubAd ad = new MoPubAd("no");
		activity.onInterstitialLoaded(ad);
		// A loaded ad is shown at once. Dismissal or failure of an ordinary ad leaves the screen
		// open.
		assertEquals(1, ad.shows);
		activity.onInterstitialDismissed(ad);
		activity.onInterstitialFailed(ad, MoPubErrorCode.NO_FILL);
		assertFalse(activity.isFinishing());

		FacebookInterstitial facebook = new FacebookInterstitial();
		ReflectionHelpers.setField(activity, "fbInterstitial", facebook);
		activity.onAdLoaded(facebook);
		assertEquals(1, facebook.shows);
		activity.onError(facebook, AdError.NO_FILL);

		activity.onInterstitialDismissed(new MoPubAd("ExitAds"));
		assertTrue(activity.isFinishing());
		open();
		activity.onInterstitialFailed(new MoPubAd("ExitAds"), MoPubErrorCode.NO_FILL);
		assertTrue(activity.isFinishing());
	}

	// ---- multiplayer ----

	@Test
	public void joiningARoomReopensTheChatOnlineOrWelcomes() throws Exception {
		open();
		// Result code 0 on join starts a new MainGameNew with the room id and online set, and
		// finishes this one.
		activity.onJoinRoomDone(new RoomEvent(new RoomData("room7"), (byte) 0));
		Screen.run(0.1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainGameNew.class.getName(), next.getComponent().getClassName());
		assertEquals("room7", next.getStringExtra("roomId"));
		assertTrue(next.getBooleanExtra("online", false));
		assertTrue(activity.isFinishing());

		open();
		// Join code 1 followed by a create with code 0 only toasts "Welcome!" and starts nothing.
		activity.onJoinRoomDone(new RoomEvent(new RoomData("room7"), (byte) 1));
		activity.onCreateRoomDone(new RoomEvent(new RoomData("room8"), (byte) 0));
		Screen.run(0.1);
		assertEquals("Welcome!", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void usersJoiningAndLeavingUpdateTheHeaderAndChat() throws Exception {
		greeted();
		// The toast shows the name without digits, and the header count rises by one.
		activity.addNewUser(false, "ElRubius99", 1, 4);
		Screen.run(0.1);
		assertEquals("Bienvenido! ElRubius", ShadowToast.getTextOfLatestToast());
		assertEquals("6 Usuarios conectados", header().getText().toString());
		// The user's own entry (true) counts in the header too.
		activity.addNewUser(true, "me", 2, 4);
		assertEquals("7 Usuarios conectados", header().getText().toString());
		activity.handleLeave("ElRubius99");
		Screen.run(0.1);
		assertEquals("Adi\u00f3s! ElRubius", ShadowToast.getTextOfLatestToast());
		assertEquals("6 Usuarios conectados", header().getText().toString());

		activity.updateChat("luis", "hola a todos");
		List<String> texts = chat();
		// A message from another user becomes a bubble like the bot's: sender, then message with a
		// trailing space, then time.
		assertEquals(List.of("luis", "hola a todos "), texts.subList(texts.size() - 3, texts.size() - 1));
	}

	@Test
	public void codesFromTheOtherSideMarkReplayOrDisconnection() throws Exception {
		open();
		// Code 60 changes neither flag, 50 sets replay, and 99 sets both userDisconnected and
		// roomDeleted.
		activity.handleCodesReceived(60);
		assertFalse(ReflectionHelpers.<Boolean>getField(activity, "replay"));
		assertFalse(ReflectionHelpers.<Boolean>getField(activity, "userDisconnected"));
		activity.handleCodesReceived(50);
		assertTrue(ReflectionHelpers.<Boolean>getField(activity, "replay"));
		activity.handleCodesReceived(99);
		assertTrue(ReflectionHelpers.<Boolean>getField(activity, "userDisconnected"));
		assertTrue(ReflectionHelpers.<Boolean>getField(activity, "roomDeleted"));
	}
}
