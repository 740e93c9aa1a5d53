/*
 * Runs one chat screen on an AndEngine scene, where the user's typed messages and replies fetched
 * from a chatterbot service appear as stacked bubbles, with ad, survey and preference handling
 * around it. AndEngine calls onCreateEngineOptions and onSetContentView while the activity is
 * created, then onCreateResources and onCreateScene; onSetContentView reads the ad-network list,
 * picks botType and msgToAd from it and lays an Android EditText over the render surface. Bubbles
 * are children of the movable chatSpace rectangle, placed at 40 + 64 × countMsg, and the shared
 * fields countMsg, nLines and positionToMove tie bubble size, scrolling and the next position
 * together. Bot calls run on worker threads and hand their replies back through runOnUpdateThread,
 * while Android widgets, toasts and ads are changed through runOnUiThread. The detect update
 * handler fades bubbles near the two bars each frame and closes the screen when too many messages
 * were sent in an 800-frame window.
 */
package com.es.chat.girls.ava.joy;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.code.chatterbotapi.ChatterBot;
import com.google.code.chatterbotapi.ChatterBotFactory;
import com.google.code.chatterbotapi.ChatterBotSession;
import com.google.code.chatterbotapi.ChatterBotType;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;
import com.mopub.mobileads.MCMoPubPlugin;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.pollfish.interfaces.PollfishClosedListener;
import com.pollfish.interfaces.PollfishSurveyCompletedListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.interfaces.PollfishSurveyReceivedListener;
import com.pollfish.interfaces.PollfishUserNotEligibleListener;
import com.pollfish.main.PollFish;
import com.shephertz.app42.gaming.multiplayer.client.WarpClient;
import com.shephertz.app42.gaming.multiplayer.client.events.AllRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.AllUsersEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveRoomInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.LiveUserInfoEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.MatchedRoomsEvent;
import com.shephertz.app42.gaming.multiplayer.client.events.RoomEvent;
import com.shephertz.app42.gaming.multiplayer.client.listener.RoomRequestListener;
import com.shephertz.app42.gaming.multiplayer.client.listener.ZoneRequestListener;
import com.startapp.android.publish.StartAppAd;
import com.swarmconnect.Swarm;
import com.vungle.sdk.VunglePub;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.handler.timer.ITimerCallback;
import org.andengine.engine.handler.timer.TimerHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.FillResolutionPolicy;
import org.andengine.entity.primitive.Rectangle;
import org.andengine.entity.scene.IOnAreaTouchListener;
import org.andengine.entity.scene.IOnSceneTouchListener;
import org.andengine.entity.scene.ITouchArea;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.text.Text;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.font.FontFactory;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.opengl.view.RenderSurfaceView;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;
import org.json.JSONObject;

public class MainGameNew extends SimpleBaseGameActivity implements
		IOnSceneTouchListener, View.OnFocusChangeListener, TextView.OnEditorActionListener,
		TextWatcher, IOnAreaTouchListener, RoomRequestListener,
		ZoneRequestListener, MoPubInterstitial.InterstitialAdListener,
		PollfishSurveyCompletedListener, PollfishClosedListener, PollfishSurveyReceivedListener,
		PollfishSurveyNotAvailableListener, PollfishUserNotEligibleListener, InterstitialAdListener {
	private boolean HouseAdsWorking = false;
	public boolean combinatedAds = false;
	/**
	 * Bubble slot counter shared by every bubble builder: the next bubble goes at y = 40 + 64 ×
	 * countMsg inside chatSpace, then the counter grows by a step that depends on bubble size, so
	 * it is fractional. Starting at 1, the first bubble sits at y 104; after a one-line reply
	 * (step 2.4) the next sits at 40 + 64 × 3.4 = 257.6. Above 10 the builders start scrolling or
	 * show the new-messages banner.
	 */
	private float countMsg = 1;
	/**
	 * Count shown by updateUsersConnected; it starts at 5, addNewUser raises it and handleLeave
	 * lowers it, with no lower bound.
	 */
	private int countUser = 5;

	/**
	 * Local database helper, opened and closed around each use in onCreateScene and
	 * registerConversationTimerHandler.
	 */
	private DataBase db = new DataBase(this);

	private Sound hole;
	private Sound rollingBall;
	
	private Sound button;
	private Sound brokenBox;
	private Sound airHorn;
	private Sound three, two, one, shoot;
	private Sprite Send, sChat, sContact, sMorePeople, sJoy,
			sJoyHeader, sEva, sGames, sPlayGame, sPlayGameP, surveyEntry, contactR, sendChat, sEditText;
	private Text numUsersConnected, waitingForPlayers, waitingForPlayers2, tTitle,
			tPosition, tReplay, tNext, tImReady, newTxtR,
			noTxt, yesTxt, txtNewMessages, currentLevelText, tCountry;
	TimerHandler ballTimerHandler, collideBallTimerHandler, replayTimerHandler,
			completeReward, completeFirstReward, cupTimerHandler;
	int currentLevelNo;

	// Our WarpClient object
	public WarpClient theClient;
	private StartAppAd startAppAd = new StartAppAd(this);
	private MoPubView moPubView = null;
	private AdView fbBanner;
	private AdNetwork houseAdsNetwork = null;
	private String userWithoutNumbers;
	// Sound and Vibration
	private Boolean sound = true;
	private int count_items;
	/**
	 * Send counter for the Facebook interstitial. The send button increments it before comparing
	 * it with msgToAd, so with msgToAd 7 and a start of 1 the load fires on the sixth sent
	 * message; the counter then goes back to 1 and the next load again needs six sends.
	 */
	private int countMsgAd = 1;
	/**
	 * Threshold for countMsgAd; onSetContentView overwrites it with the img value of the ad entry
	 * named after this package.
	 */
	private int msgToAd = 7;

	/**
	 * Number of detect updates since the last spam check; it counts frames, so the length of the
	 * window in seconds depends on the frame rate.
	 */
	private int frameCount;

	/**
	 * Y of the previous move event, compared with the current one in onSceneTouchEvent to tell the
	 * drag direction; it starts at 0, so the first drag is read as moving down the screen.
	 */
	private float lastTouchEvent;
	/**
	 * Scroll code left by the last bubble builder for moveChatSpace: 1 shifts chatSpace up 74, 2
	 * shifts it 153.6, any other value (the builders use 20) shifts it 96; moveChatSpace resets it
	 * to 1.
	 */
	private int positionToMove = 1;
	/**
	 * True after the user drags down the screen to read older bubbles; while set, new bubbles past
	 * slot 10 leave chatSpace where it is and show the new-messages banner instead of
	 * auto-scrolling.
	 */
	private boolean isScrollingUp = false;
	/**
	 * Line count of the message most recently wrapped by addLinebreaks, which raises it once per
	 * inserted break. Each bubble builder reads it after calling addLinebreaks, caps it at 3 to
	 * choose the bubble image and the countMsg step, and resets it to 1, so a builder must call
	 * addLinebreaks before its switch.
	 */
	private int nLines = 1;

	/**
	 * Messages sent in the current detect window, raised by sendMsg; detect ends the activity when
	 * it exceeds 5 at a window boundary.
	 */
	private int countMyMsg;

	private boolean isCompleted = false;
	/**
	 * Set by onPollfishSurveyReceived; decides whether the users panel offers the survey entry and
	 * whether the overlay's play button opens the survey.
	 */
	private boolean surveyAvailable = false;
	/**
	 * While true, updateChat drops every message whose sender name lacks "Ava"; it is set at the
	 * end of the ElRubiusPM method and cleared whenever the users-panel button is tapped.
	 */
	private boolean ElRubiusPM = false;

	/**
	 * Link opened by the play button inside the latest link bubble; updateChatRubius replaces it
	 * with non-null values alone, so a null argument keeps the previous link.
	 */
	private String link;

	/**
	 * Native text field placed over the GL surface in onSetContentView; hidden until sEditText is
	 * tapped, then read and cleared by the send button.
	 */
	public EditText myTyping;

	private boolean scrollDown;
	private boolean scrollUp;
	private boolean enableScrolling = false;
	private int startApp = 0;

	private Boolean dontCollision = false;
	private Boolean moving = false;
	private Boolean ballSpawned = false;
	private Boolean pause = true;
	private Boolean online = false;
	private Boolean cupScalated = false;
	private Boolean goLive = false;
	private Boolean roomDeleted = false;
	private Boolean specialHoles = false;
	private Boolean replay = false;
	private Boolean hasBox = false;
	private Boolean moveOn = false;
	private Boolean oneBox = false;
	private Boolean inReplay = false;
	private Boolean collide = false;
	private Boolean ballOnTheWall = false;
	private Boolean disableTouchBall = false;
	private Boolean informativeRemoved = false;
	private Boolean ads = true;
	private int countSpecialHoles = 0;
	private int timeLeftSpecialHole = 0;
	private int timeLeftBox = 0;
	private int numSpecialHole = 0;
	private int oponnentNWin = 0;
	private int oponnentNLose = 0;
	private float velocity = 0;
	private float cupScalation = 1;
	private float ballScalation = 1;

	/**
	 * Clears userMap before the engine is built and fixes a 480 × 800 portrait camera;
	 * FillResolutionPolicy stretches that area over the whole display, so every pixel position in
	 * this class is in camera units. Music and sound are enabled here because the engine's sound
	 * manager, used in onCreateResources, depends on these options.
	 */
	@Override
	public EngineOptions onCreateEngineOptions() {
		userMap.clear();
		this.camera = new Camera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				ScreenOrientation.PORTRAIT_FIXED, new FillResolutionPolicy(),
				this.camera);
		engineOptions.getAudioOptions().setNeedsMusic(true);
		engineOptions.getAudioOptions().setNeedsSound(true);
		

		return engineOptions;
	}

	private Camera camera;
	/**
	 * Camera size in scene units; the bars, the chat layout and the survey overlay are laid out
	 * against these values.
	 */
	private static final int CAMERA_WIDTH = 480;
	private static final int CAMERA_HEIGHT = 800;
	private BitmapTextureAtlas mBitmapTextureAtlasBackground;
	private BitmapTextureAtlas mBitmapTextureAtlasBackground2;
	private BitmapTextureAtlas mBitmapTextureAtlasResources;
	private BitmapTextureAtlas mBitmapTextureAtlasResources2;
	private BitmapTextureAtlas mBitmapTextureAtlasResources3;
	private BitmapTextureAtlas mBitmapTextureAtlasResources4;
	private BitmapTextureAtlas mBitmapTextureAtlasWalls;

	private ITextureRegion mBackground;
	private ITextureRegion mBackground2;
	private ITextureRegion mJoy;
	private ITextureRegion mJoyHeader;
	private ITextureRegion mQuit;
	private ITextureRegion mNext;
	private ITextureRegion mChat, mMidChat, mBigChat, mChat2;
	private ITextureRegion mContact;
	private ITextureRegion mSend;
	private ITextureRegion mGames;
	private ITextureRegion mPlayGame;
	private ITextureRegion mEditText;
	private ITextureRegion mEva;
	private ITextureRegion mAvatar;
	private ITextureRegion mMorePeople;

	private ITextureRegion mInformativeSine;
	private ITextureRegion mSlider;
	private ITextureRegion mShare;

	private ITextureRegion mLeftWall;
	private ITextureRegion mTopWall;

	private ITextureRegion mBall, mBanana, mCup, mHole, mNegativeBonus, mRealHole,
			mSecondBackground, mSimpleBox, mSquare;
	private TiledTextureRegion mBox, mCountDown, mHoleAnimation, mMaxPoints, mMidPoints,
			mMinPoints, mMyPlayer, mPlayer, mSpecialPoints;

	private Scene mMainScene;
	private Rectangle no, yes;

	private BitmapTextureAtlas mFontTexture;
	private Font mFont, mFont22;
	private Font mFont12;
	private Font mFontBlue, mFontRed, mFontGreen, mFontOrange, mFontYellow, mFontPurple;
	private Font mGeneralFont;
	private Rectangle usersConnected;
	private Rectangle chatSpace;
	private Rectangle rctNewMessages;
	/**
	 * Every bubble in the order it was added; detect walks this list each frame to fade bubbles
	 * near the bars.
	 */
	private LinkedList<Sprite> chatItems;
	/**
	 * Digit-free name of the last other user to join or leave, shared by addNewUser, handleLeave
	 * and setOponnentDetails; the local user's own name is kept in userWithoutNumbers.
	 */
	private String userName;

	private Calendar calendar;

	// Mopub
	private MoPubInterstitial mInterstitial;
	private MoPubInterstitial mInterstitial2;

	private String inputText;
	private com.google.android.gms.ads.InterstitialAd interstitial;
	private InputMethodManager imm;

	/**
	 * Acts on a numeric code: 50 sets replay, 60 calls sendUpdateEvent with -25, and 99 either
	 * shows the disconnect text when inReplay is set or marks the user as disconnected and the
	 * room as deleted. Any other code is ignored.
	 */
	public void handleCodesReceived(int nCode) {
		switch (nCode) {
		case 50:
			replay = true;
			break;
		case 60:
			sendUpdateEvent(-25);
			break;
		case 99:
			if (inReplay) {

				waitingForPlayers.setText(getResources().getString(
						R.string.justDisconnected));
				HashMap<String, Object> properties = new HashMap<String, Object>();
				properties.put("topLeft", "");
				properties.put("topRight", "");
				properties.put("bottomLeft", "");
				properties.put("bottomRight", "");
			} else {
				userDisconnected = true;
				roomDeleted = true;
			}
			break;
		}

	}

	/**
	 * Turns on the engine's vibrator once the superclass has finished its game setup.
	 */
	@Override
	public void onGameCreated() {
		super.onGameCreated();
		mEngine.enableVibrator(this);
	}

	private String country;
	private Boolean OpponentDetailsSent = false;
	private Boolean userConnected = false;

	private Boolean tempPlaying = false;

	private Boolean userDisconnected = false;

	/**
	 * Platform line separator, used to build the multi-line opponent text in setOponnentDetails.
	 */
	public static final String LS = System.getProperty("line.separator");

	/**
	 * Loads every texture, font and sound before AndEngine asks for the scene. Each atlas first
	 * gets an empty source covering its area, its regions are then placed side by side at fixed x
	 * offsets, and load is called after the last region, so a new image needs an x offset past its
	 * neighbour's width and must fit inside the atlas size. The region and font fields set here
	 * are read by onCreateScene and by every bubble builder.
	 */
	@Override
	protected void onCreateResources() {
		/* Anadir todos los Sprites/Fonts/Textures... */

		BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

		this.mBitmapTextureAtlasBackground = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 1024,
				TextureOptions.BILINEAR);
		this.mBitmapTextureAtlasBackground.addEmptyTextureAtlasSource(0, 0,
				512, 1024);

		this.mBackground = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasBackground, this,
						"gameBackground.png", 0, 0);

		this.mBitmapTextureAtlasBackground.load();
		
		this.mBitmapTextureAtlasBackground2 = new BitmapTextureAtlas(
				this.getTextureManager(), 512, 1024,
				TextureOptions.BILINEAR);
		this.mBitmapTextureAtlasBackground2.addEmptyTextureAtlasSource(0, 0,
				512, 1024);

		this.mBackground2 = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasBackground2, this,
						"transparentBackground.png", 0, 0);

		this.mBitmapTextureAtlasBackground2.load();

		this.mBitmapTextureAtlasResources = new BitmapTextureAtlas(
				this.getTextureManager(), 1512, 1024,
				TextureOptions.BILINEAR);
		this.mBitmapTextureAtlasResources.addEmptyTextureAtlasSource(0, 0,
				1024, 512);

		this.mChat = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources, this, "chat.png", 0, 0);
		this.mMidChat = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources, this, "midchat.png", 450, 0);
		this.mBigChat = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources, this, "bigchat.png", 1000, 0);
		// contact.png sits at x 1450, leaving it 62 pixels of this 1512-pixel-wide atlas.
		this.mContact = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasResources, this,
						"contact.png", 1450, 0);

		this.mBitmapTextureAtlasResources.load();

		this.mBitmapTextureAtlasResources2 = new BitmapTextureAtlas(
				this.getTextureManager(), 1024, 512,
				TextureOptions.BILINEAR);
		this.mBitmapTextureAtlasResources2.addEmptyTextureAtlasSource(0, 0,
				1024, 512);

		this.mSend = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources2, this, "send.png", 0, 0);
		this.mGames = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources2, this, "games.png", 300, 0);
		this.mPlayGame = BitmapTextureAtlasTextureRegionFactory
				.createFromAsset(this.mBitmapTextureAtlasResources2, this,
						"playgame.png", 400, 0);

		this.mBitmapTextureAtlasResources2.load();

		this.mBitmapTextureAtlasResources3 = new BitmapTextureAtlas(
				this.getTextureManager(), 1280, 512,
				TextureOptions.BILINEAR);
		this.mBitmapTextureAtlasResources3.addEmptyTextureAtlasSource(0, 0,
				1280, 512);
		this.mEditText = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources3, this, "editText.png", 0, 0);
		this.mMorePeople = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources3, this, "morepeople.png", 400, 0);
		this.mEva = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources3, this, "smallbilly.png", 480, 0);
		this.mAvatar = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources3, this, "avatar.png", 550, 0);
		this.mChat2 = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources3, this, "chat2.png", 620, 0);

		this.mBitmapTextureAtlasResources3.load();

		this.mBitmapTextureAtlasResources4 = new BitmapTextureAtlas(
				this.getTextureManager(), 1028,512,
				TextureOptions.BILINEAR);
		this.mBitmapTextureAtlasResources4.addEmptyTextureAtlasSource(0, 0,
				1028, 512);
		this.mInformativeSine = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources4, this, "informativeSine.png", 0, 0);
		this.mSlider = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources4, this, "slider.png", 482, 0);
		this.mShare = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources4, this, "share.png", 518, 0);
		this.mJoy = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources4, this, "joy.png", 650, 0);
		this.mJoyHeader = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasResources4, this, "morepeople2.png", 720, 0);

		this.mBitmapTextureAtlasResources4.load();
		
		this.mBitmapTextureAtlasWalls = new BitmapTextureAtlas(
				this.getTextureManager(), 1280, 1280,
				TextureOptions.BILINEAR);
		this.mBitmapTextureAtlasWalls.addEmptyTextureAtlasSource(0, 0,
				1280, 1280);
		this.mLeftWall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasWalls, this, "leftBorder.png", 0, 0);
		this.mTopWall = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
				this.mBitmapTextureAtlasWalls, this, "topBorder.png", 600, 0);

		this.mBitmapTextureAtlasWalls.load();

		this.mFontTexture = new BitmapTextureAtlas(this.getTextureManager(),
				512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The fonts below come either from the bundled TTF drawn into mFontTexture or from the
		// default bold or normal typeface in their own 256 × 256 textures; each must be loaded
		// before a Text can draw with it.
		FontFactory.setAssetBasePath("gfx/");

		this.mGeneralFont = FontFactory.createFromAsset(this.getFontManager(), mFontTexture,
				this.getAssets(), "pipedream.ttf", 26, true,
				Color.rgb(255, 255, 255));
		this.mGeneralFont.load();

		this.mFont = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, Typeface.create(
						Typeface.DEFAULT, Typeface.BOLD), 19, Color.rgb(0, 0,
						0));
		this.mFont.load();
		this.mFontBlue = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, Typeface.create(
						Typeface.DEFAULT, Typeface.BOLD), 19, Color.rgb(26, 29,
						195));
		this.mFontBlue.load();
		this.mFontYellow = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, Typeface.create(
						Typeface.DEFAULT, Typeface.BOLD), 19, Color.rgb(191,
						195, 31));
		this.mFontYellow.load();
		this.mFontRed = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, Typeface.create(
						Typeface.DEFAULT, Typeface.BOLD), 19, Color.rgb(190,
						29, 30));
		this.mFontRed.load();
		this.mFontGreen = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, Typeface.create(
						Typeface.DEFAULT, Typeface.BOLD), 19, Color.rgb(191,
						144, 150));
		this.mFontGreen.load();
		this.mFontOrange = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, Typeface.create(
						Typeface.DEFAULT, Typeface.BOLD), 19, Color.rgb(191,
						112, 30));
		this.mFontOrange.load();
		this.mFontPurple = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, Typeface.create(
						Typeface.DEFAULT, Typeface.BOLD), 19, Color.rgb(191,
						112, 30));
		this.mFontPurple.load();
		this.mFont12 = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, Typeface.create(
						Typeface.DEFAULT, Typeface.BOLD), 25, Color.rgb(0, 100,
						0));
		this.mFont12.load();
		this.mFont22 = FontFactory.create(this.getFontManager(),
				this.getTextureManager(), 256, 256, Typeface.create(
						Typeface.DEFAULT, Typeface.NORMAL), 17, Color.rgb(0, 0,
						0));
		this.mFont22.load();

		// Load the sound effects from the "mfx/" asset folder
		SoundFactory.setAssetBasePath("mfx/");
		// All sounds load in one try block, so an IOException on one file logs it and leaves that
		// sound and every sound after it null.
		try {

			this.hole = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"hole.ogg");
			this.rollingBall = SoundFactory.createSoundFromAsset(mEngine.getSoundManager(), this,
							"ball.ogg");
			this.button = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"button.ogg");
			this.brokenBox = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"brokenBox.ogg");
			this.airHorn = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"airhorn.ogg");
			this.one = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"1.ogg");
			this.two = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"2.ogg");
			this.three = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"3.ogg");
			this.shoot = SoundFactory.createSoundFromAsset(this.mEngine.getSoundManager(), this,
							"shoot.ogg");

		} catch (final IOException e) {
			Debug.e(e);
		}

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(this);
		// The sound preference defaults to off when it was never saved.
		this.sound = settings.getBoolean("sound", false);

		// Swarm is made active here and again on every onResume, and inactive on onPause, so it
		// follows the activity lifecycle.
		Swarm.setActive(this);
	}

	@Override
	public void onResume() {
		super.onResume();

		Swarm.setActive(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		

		Swarm.setInactive(this);
	}

	/**
	 * Builds the scene and its touch wiring, then starts the greeting thread. The scene touch
	 * listener handles drag scrolling, while each button overrides onAreaTouched itself and is
	 * registered as a touch area; a sprite that is only attached, such as the header, takes no
	 * touches.
	 */
	@Override
	protected Scene onCreateScene() {
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mMainScene = new Scene();
		
		this.mMainScene.setBackground(new SpriteBackground(new Sprite(0, 0,
				this.mBackground, this.getVertexBufferObjectManager())));

		this.mMainScene.setOnSceneTouchListener(this);
		this.mMainScene.setOnAreaTouchListener(this);
		// Fades the bubbles near the bars and runs the spam check every frame.
		this.mMainScene.registerUpdateHandler(detect);

		
		this.calendar = Calendar.getInstance();

		chatItems = new LinkedList<Sprite>();
		
	
		// Invisible anchor for all bubbles: they are attached as its children, so changing its y
		// scrolls the whole conversation. It starts at y 12, which is also the largest y a
		// downward drag may give it.
		this.chatSpace = new Rectangle(30, 12, 30, 40, this.getVertexBufferObjectManager());
		this.chatSpace.setAlpha(0);
		
		
		// chatSpace is attached before the two grey bars, and children draw in attach order, so
		// bubbles scrolled above y 80 or below y 710 pass beneath the bars.
		mMainScene.attachChild(this.chatSpace);
		
		Rectangle topArea = new Rectangle(0, 0, CAMERA_WIDTH, 80, this.getVertexBufferObjectManager());
		topArea.setColor(0.2f,0.2f,0.2f);
		
		mMainScene.attachChild(topArea);
		
		Rectangle bottomArea = new Rectangle(0, 710, CAMERA_WIDTH, 90, this.getVertexBufferObjectManager());
		bottomArea.setColor(0.2f,0.2f,0.2f);
		
		mMainScene.attachChild(bottomArea);

		// numUsersConnected must exist before the greeting thread below posts text to it.
		createUsersConnected();
	
		// Sends the user's name, with digits stripped, to the chatterbot on a worker thread so the
		// network call does not hold up rendering; askToChatterBot posts the reply as a bubble. On
		// any exception the status line turns red and an apology bubble from Ava is added on the
		// update thread.
		new Thread(new Runnable() {
			public void run() {
				try {
							
					askToChatterBot("my name is " + UtilsChat.userName.replaceAll("[0-9]",""));
					runOnUpdateThread(new Runnable() {
						public void run() {
							numUsersConnected.setText("AVA & JOY are online");
						}
					});
				} catch (Exception e) {
					runOnUpdateThread(new Runnable() {
						public void run() {
							numUsersConnected
									.setText("AVA & JOY are not available now");
							numUsersConnected.setColor(org.andengine.util.color.Color.RED);
							updateChat("Ava", "Sorry, I'm not available in this moment");
						}
					});
				}
			}
		}).start();
		db.open();
		db.close();
		
		Sprite sJoyHeader = new Sprite(74, 8, mJoyHeader, this.getVertexBufferObjectManager());
		
		// Toggles the users panel on release. Opening attaches the panel and fills it; closing
		// detaches the panel's children, the survey entry (which fillUsersConnected attaches to
		// the scene, not the panel) and the panel. Closing can only follow an opening, so
		// surveyEntry exists by then. Either way the ElRubiusPM filter is cleared.
		Sprite sMorePeople = new Sprite(20, 15, mMorePeople, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
				if (pTouchEvent.isActionUp()) {
					ElRubiusPM = false;
					if(!usersConnected.hasParent()){
						mMainScene.attachChild(usersConnected);
						fillUsersConnected();
					} else{
						usersConnected.detachChildren();
						if(surveyEntry.hasParent())
							surveyEntry.detachSelf();
						usersConnected.detachSelf();
					}
					
				}
				return false;
			}
		};
		
		mMainScene.attachChild(sMorePeople);
		mMainScene.registerTouchArea(sMorePeople);
		
		mMainScene.attachChild(sJoyHeader);

		
		// Users panel: a 400 × 600 rectangle drawn 80% opaque black, attached and detached by the
		// sMorePeople button and filled by fillUsersConnected.
		usersConnected = new Rectangle(15, 50, 400, 600, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
				if (pTouchEvent.isActionUp()) {
					
				}
				return false;
			}
		};
		usersConnected.setColor(0, 0, 0, 0.8f);
		
		// The local user's own display name with digits stripped, used as the label of the user's
		// own bubbles and to tint them.
		this.userWithoutNumbers = UtilsChat.userName.replaceAll("[0-9]", "");

		// Send button: it grows to 1.2 on press, and on release turns the typed text into a
		// bubble, asks the chatterbot and clears the field. Text of one character or none is
		// ignored, but the keyboard is still hidden and the scale restored.
		this.sendChat = new Sprite(405, 725, this.mSend,
				this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent, float pX,
					float pY) {
				if (pTouchEvent.isActionDown()) {
					this.setScale(1.2f);	
				}
				if (pTouchEvent.isActionUp()) {
					if(myTyping.getText().toString().length() > 1){
						Sprite chat;
						// The hour is not zero-padded but the minutes are, so five past nine reads
						// 9:05.
						int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
						int minutes = Calendar.getInstance().get(Calendar.MINUTE);
						String stringMinutes;
						
						if(minutes < 10){
							stringMinutes = "0" + String.valueOf(minutes);
						} else {
							stringMinutes = String.valueOf(minutes);
						}

						
						// See countMsgAd: every msgToAd - 1 sends trigger a Facebook interstitial
						// load, posted to the UI thread; onAdLoaded then shows it.
						countMsgAd++;
						
						if(countMsgAd >= msgToAd){
							countMsgAd = 1;
							
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									fbInterstitial.loadAd();
								}});
						}	
						
							// addLinebreaks runs first because it sets nLines, which the switch
							// below reads to pick the bubble image. Example: a message of twelve
							// nine-letter words wraps after every fifth word, raising nLines from
							// 1 to 3 and selecting mBigChat.
							Text newMsg = new Text(25, 30, mFont22, addLinebreaks(myTyping.getText().toString(),50), MainGameNew.this.getVertexBufferObjectManager());

							
							// nLines is at least 1 here, since it starts at 1 and is only raised
							// before being reset, so after the cap one of the three listed cases
							// applies.
							if(nLines > 3){
								nLines = 3;
							}
							
							switch(nLines){
							case 1:
								// Own one-line bubbles use the chat2 image and scroll code 1 (74
								// pixels); two-line bubbles use code 20 (96 pixels) and three-line
								// bubbles code 2 (153.6 pixels).
								chat = new Sprite(0, 40 + (64 * countMsg), mChat2, MainGameNew.this.getVertexBufferObjectManager());
								positionToMove = 1;
								break;
								
								
							case 2:
								chat = new Sprite(0, 40 + (64 * countMsg), mMidChat, MainGameNew.this.getVertexBufferObjectManager());
								positionToMove = 20;
								break;
							case 3:
								chat = new Sprite(0, 40 + (64 * countMsg), mBigChat, MainGameNew.this.getVertexBufferObjectManager());
								positionToMove = 2;
								break;
							default:
								chat = null;
								break;
							}
							

							// The time sits 70 pixels from the bubble's right edge and the avatar
							// 50 pixels from it, 68 pixels above the bubble's top.
							Text time = new Text(chat.getWidth()- 70, 5, mFont22, String.valueOf(hour) + ":" +stringMinutes , MainGameNew.this.getVertexBufferObjectManager());
							Text user = new Text(25, 5, mFont, userWithoutNumbers, MainGameNew.this.getVertexBufferObjectManager());
							Sprite avatar = new Sprite(chat.getWidth() - 50, -68, mAvatar,MainGameNew.this.getVertexBufferObjectManager());
							
							
							// Child order matters: detect fades children 0 to 2 by index, which
							// here are the avatar, the name and the message.
							chat.attachChild(avatar);
							chat.attachChild(user);
							chat.attachChild(newMsg);
							chat.attachChild(time);
							
							
							// The bubble goes under chatSpace so that it scrolls, and into
							// chatItems so that detect fades it.
							chatSpace.attachChild(chat);
							
							chatItems.add(chat);
							
							// Past slot 10 the view follows the newest bubble unless the user is
							// reading older ones, in which case the banner appears instead.
							if(countMsg > 10 && !isScrollingUp){
								moveChatSpace();	
							} else if(countMsg > 10) {
								showNewMessages();
							}
							
							// Own bubbles advance countMsg by 1, 1.5 or 2 slots for one to three
							// lines, less than the 2.4 to 3 that updateChat uses for incoming
							// bubbles; nLines then returns to 1 for the next wrap.
							switch(nLines){
							case 1:
								countMsg += 1f;
								break;
							case 2:
								countMsg += 1.5f;
								break;
							case 3:
								countMsg += 2f;
								break;
							}
							nLines = 1;
							
							// While automatedResponse is true, naming AVA or JOY anywhere in the
							// message, in any case, picks who answers; if both appear, Joy is
							// chosen because its check runs last.
							if(myTyping.getText().toString().toUpperCase().contains("AVA") && automatedResponse){
								whoIsReplying = 0;
								whoIsReplyingName = "Ava";
							}
							
							if(myTyping.getText().toString().toUpperCase().contains("JOY") && automatedResponse){
								whoIsReplying = 1;
								whoIsReplyingName = "Joy";
							}
							
							
							// Own bubbles are tinted when the user's own name contains Ava or Joy,
							// with the same colours updateChat gives those senders.
							if(userWithoutNumbers.contains("Ava")){
								chat.setColor(0.99f,0.96f,0.83f);
							}
							
							if(userWithoutNumbers.contains("Joy")){
								chat.setColor(0.66f,0.95f,0.66f);
							}

							// sendMsg raises countMyMsg, which detect checks against its spam
							// limit.
							sendMsg(myTyping.getText().toString());
							
							// The status line shows the chosen replier as typing until
							// askToChatterBot posts the reply and resets it.
							numUsersConnected.setText(whoIsReplyingName + " is writing a message . . .");
							// Read the text now, the input field is cleared on the UI thread below
							final String typedText = myTyping.getText().toString();
							// The bot is asked off the update thread; a failure posts an apology
							// bubble under the current replier's name instead.
							new Thread(new Runnable() {
								public void run() {
									try {
										askToChatterBot(typedText);
									} catch (Exception e) {
										runOnUpdateThread(new Runnable() {
											public void run() {
												updateChat(whoIsReplyingName, "Sorry, I'm not available in this moment");
											}
										});
									}
								}
							}).start();
							
							
							// Any message containing OLA, which includes HOLA, moves the scripted
							// conversation counter to 27, so the next tick of the conversation
							// timer, if that timer is registered, plays step 28.
							if(myTyping.getText().toString().toUpperCase().contains("OLA") && automatedResponse){
								countRandomMessages = 27;
							}
							
						// Android views must be changed on the UI thread, so clearing the field is
						// posted there.
						runOnUiThread(new Runnable() {
					        @Override
					        public void run() {
					        	myTyping.setText("");
					        }
				        });
					}
					hideSoftInput(myTyping);
					this.setScale(1f);
					
				
					
				}
				return false;
			}
		};
		

		// Banner strip just above the bottom bar, attached by showNewMessages.
		this.rctNewMessages = new Rectangle(0, 650, CAMERA_WIDTH, 50, this.getVertexBufferObjectManager());
		
		// Tapping the banner jumps to the newest bubbles: chatSpace moves to y = (countMsg - 10) ×
		// -64, for example -256 when countMsg is 14, which is the limit upward drags check
		// against, and auto-scroll resumes.
		txtNewMessages = new Text(100, 665, this.mFont12, "New messages!", this.getVertexBufferObjectManager()){
		

			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent, float pX,
					float pY) {
				if (pTouchEvent.isActionDown()) {
					this.setScale(1.2f);	
				}
				if (pTouchEvent.isActionUp()) {
					this.setScale(1f);
					isScrollingUp = false;
					
					chatSpace.setPosition(chatSpace.getX(),(countMsg-10)*-64);
					hideNewMessages();
				}
				return false;
			}
		};
		
		rctNewMessages.setColor(0.9f, 0.9f, 0.6f);
		
		// Input box sprite: releasing it makes the native EditText visible, posted to the UI
		// thread because it is an Android view.
		sEditText = new Sprite(0, 722, this.mEditText,
				this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent, float pX,
					float pY) {
				if (pTouchEvent.isActionDown()) {
					this.setScale(1.2f);	
				}
				if (pTouchEvent.isActionUp()) {
					this.setScale(1f);
					
					runOnUiThread(new Runnable() {
				        @Override
				        public void run() {
				        	myTyping.setVisibility(View.VISIBLE);
				        	
				        }
					});

				}
				return false;
			}
		};
		
		
		
		this.mMainScene.attachChild(this.sendChat);
		this.mMainScene.registerTouchArea(this.sendChat);
		
		this.mMainScene.attachChild(this.sEditText);
		this.mMainScene.registerTouchArea(this.sEditText);

		

		return this.mMainScene;
	}

	
	/**
	 * Guarded so the banner is never attached twice and stays hidden while the users panel is
	 * open.
	 */
	private void showNewMessages() {
		if(!rctNewMessages.hasParent() && !usersConnected.hasParent()){
			mMainScene.attachChild(rctNewMessages);
			mMainScene.attachChild(txtNewMessages);
			mMainScene.registerTouchArea(txtNewMessages);
		}
	}
	
	/**
	 * Detaches the banner and stops its text from taking touches; does nothing when the banner is
	 * not shown.
	 */
	private void hideNewMessages() {
		if(rctNewMessages.hasParent()){
			mMainScene.detachChild(rctNewMessages);
			mMainScene.detachChild(txtNewMessages);
			mMainScene.unregisterTouchArea(txtNewMessages);
		}
	}
	
	
	/**
	 * Scrolls chatSpace on drags above y 700, so drags on the bottom bar are ignored. Each move
	 * shifts it by 3% of the touch y, e.g. 12 pixels at y 400. Dragging down moves the bubbles
	 * down and sets isScrollingUp while chatSpace is above y 12, and snaps it to 12 otherwise;
	 * dragging up, allowed once countMsg passes 10, clears isScrollingUp and moves them up until
	 * chatSpace reaches (countMsg - 10) × -64.
	 */
	@Override
	public boolean onSceneTouchEvent(Scene pScene, TouchEvent pSceneTouchEvent) {

		if (pSceneTouchEvent.isActionMove() && pSceneTouchEvent.getY() < 700) {
			if (lastTouchEvent < pSceneTouchEvent.getY()) {
				if (chatSpace.getY() < 12) {
					isScrollingUp = true;
					chatSpace.setPosition(chatSpace.getX(),chatSpace.getY()+(pSceneTouchEvent.getY()*0.03f));
				} else {
					chatSpace.setPosition(chatSpace.getX(),12);
				}
			} else {
				if(countMsg > 10){
					isScrollingUp = false;
					if (chatSpace.getY() > 0) {
						chatSpace.setPosition(chatSpace.getX(),chatSpace.getY()-(pSceneTouchEvent.getY()*0.03f));
					} else if (chatSpace.getY() > (countMsg - 10) * -64) {
						chatSpace.setPosition(chatSpace.getX(),chatSpace.getY()-(pSceneTouchEvent.getY()*0.03f));
					}
				}
			}
			lastTouchEvent = pSceneTouchEvent.getY();
		}

		return false;
	}

	/**
	 * Takes no action on any area touch and returns false; the buttons react through their own
	 * onAreaTouched overrides.
	 */
	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
			final ITouchArea pTouchArea, final float pTouchAreaLocalX,
			final float pTouchAreaLocalY) {


		if (pSceneTouchEvent.isActionDown()) {
			

		}

		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}


	private EventHandler eventHandler = new EventHandler(this);
	/**
	 * Chatterbot choice for askToChatterBot: 1, 2 or 3 select the first, second or third session
	 * created there; onSetContentView may overwrite it from the ad list.
	 */
	public int botType = 1;
	private void init(String roomId) {
	
	}
	
	
	/**
	 * Screen name, digits included, mapped to a colour index from 1 to 5; createUser reads it and
	 * fillUsersConnected lists its keys.
	 */
	private HashMap<String, Integer> userMap = new HashMap<String, Integer>();
	private HashMap<String, Sprite> objectMap = new HashMap<String, Sprite>();

	private String roomId = "";
	private int nMaxUsers = 4;
	/**
	 * Conversation timer, kept in a field so registerRandomMessage can unregister it at steps 27
	 * and 31.
	 */
	private TimerHandler timer;

	
	private int currentLiveUsers = 0;

	
	/**
	 * Removes the user from userMap, stores the digit-free name in the shared userName field,
	 * shows a goodbye toast when the name contains "ubius", and lowers countUser. The toast reads
	 * userName when the UI thread runs it, so a later join or leave may change the name it shows.
	 */
	public void handleLeave(String user) {
		try {
			userMap.remove(user);
		} catch (Exception e) {
		}
		
		userName = user.replaceAll("[0-9]", "");
		
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {	
	        	if(userName.contains("ubius")){
	    			Toast toast = Toast.makeText(MainGameNew.this, "Adi\u00f3s! " + userName, Toast.LENGTH_SHORT);
	    			toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
	    			toast.show();
	        	}
	        }
		});

		countUser--;
		updateUsersConnected();
	}
	
	private boolean userLeave = false;

	/**
	 * Expects a comma-separated string of at least three parts, country, wins and losses, e.g.
	 * "ES,3,1". It also drops the last five characters of userName for the opponent label, so
	 * fewer parts or a name shorter than five characters throw.
	 */
	public void setOponnentDetails(String details) {

		String[] detail = details.split(",");

		country = detail[0];

		OpponentDetailsSent = true;
		tCountry.setText("Oponnent: " + LS + userName.substring(0, userName.length()-5) + LS + "Country:" + LS + country + LS  + LS+  LS  + "Win: " + detail[1] + LS+ "Lose: " + detail[2]);
		Log.d(getClass().toString(), "country: " + country);

	}

	private void sendUpdateEvent(int xCord) {
		try {
			JSONObject object = new JSONObject();
			object.put("X", "" + xCord);

		} catch (Exception ex) {

			Log.d("sendUpdateEvent", ex.getMessage());

		}
	}

	private void sendUpdateOponnentDetails(String country) {
		try {

			if (!OpponentDetailsSent) {
				OpponentDetailsSent = true;
				JSONObject object = new JSONObject();
				object.put("C", "" + country);

			}

		} catch (Exception ex) {

			Log.d("sendUpdateEvent", ex.getMessage());

		}
	}
	
	
	
	
	public void onLockPropertiesDone(byte result) {
	}


	public void onUnlockPropertiesDone(byte result) {
	}

	/**
	 * Shifts chatSpace up after a new bubble past slot 10, by an amount picked from
	 * positionToMove: 1 gives 74, 2 gives 153.6 (2.4 slots of 64, the step of a one-line reply),
	 * and any other value gives 96 (1.5 slots). The code is then reset to 1.
	 */
	private void moveChatSpace() {
		if(positionToMove == 1){
			chatSpace.setPosition(chatSpace.getX(), chatSpace.getY() - 74);
		} else if(positionToMove == 2){
			chatSpace.setPosition(chatSpace.getX(), chatSpace.getY() - 153.6f);
		} else {
		
			chatSpace.setPosition(chatSpace.getX(), chatSpace.getY() - 96);
		}
		
		positionToMove = 1;
	}
	
	

	/**
	 * Saves a Parse object of class Message with user and message fields in the background;
	 * registerCloudMessage reads the same class back.
	 */
	private void storeMsgOnTheCloud(String user, String msg) {
		ParseObject Message = new ParseObject("Message");
		Message.put("user", user);
		Message.put("message", msg);

		Message.saveInBackground();

	}
	
	/**
	 * True while the user's own text may switch the replier between Ava and Joy; the scripted
	 * conversation turns it off and on.
	 */
	private boolean automatedResponse = true;

	/**
	 * Raises countMyMsg, the per-window count that detect compares with 5.
	 */
	private void sendMsg(String msg) {
		try {
			countMyMsg++;
						
			JSONObject object = new JSONObject();
			object.put("C", "" + msg);

		} catch (Exception ex) {
			Log.d("sendUpdateEvent", ex.getMessage());
		}
	}

	public void removeUser(int numUser) {

	}
	
	
	/**
	 * For another user, stores a random colour index from 1 to 5 under the raw name and greets
	 * names containing "ubius" with a toast; for the local user's own join it skips both. Either
	 * way countUser rises and the status line shows the new total.
	 */
	public void addNewUser(boolean isMine, String userName, int numUser,
			int maxUsers) {
		if (!isMine) {
			final int rand = new Random().nextInt(5) + 1;
			userMap.put(userName, rand);
			this.userName = userName.replaceAll("[0-9]", "");
			runOnUiThread(new Runnable() {
		        @Override
		        public void run() {        	
		        	if(MainGameNew.this.userName.contains("ubius")){
		    			Toast toast = Toast.makeText(MainGameNew.this, "Bienvenido! " + MainGameNew.this.userName, Toast.LENGTH_SHORT);
		    			toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
		    			toast.show();
		        	}
		        }
			});
		}
		countUser++;

		updateUsersConnected();
	}

	/**
	 * Status line at the top, reused for bot availability, typing state and the user count; its
	 * first text is replaced once the greeting thread finishes.
	 */
	private void createUsersConnected() {
		
		this.numUsersConnected = new Text(180, 50, this.mFontGreen, "Ava is writing a message . . . .", this.getVertexBufferObjectManager());		
		this.numUsersConnected.setColor(0.99f,0.96f,0.83f);
		this.mMainScene.attachChild(this.numUsersConnected);
		
	}
	
	
	private void updateUsersConnected() {

		this.numUsersConnected.setText(String.valueOf(countUser) + " Usuarios conectados");

	}

	/**
	 * Returns the coloured name label for a bubble. The colour comes from userMap under the raw
	 * name; names containing Ava or Joy get index 4; an unknown name gets a random index from 1 to
	 * 6 on each call, so its colour can differ between bubbles. Every value this class stores in
	 * userMap is 1 to 5, so a case always matches. Digits are stripped from the shown text.
	 */
	private Text createUser(String user) {

		
		int color = 0;
		Text txtUser = null;
		
		if(userMap.get(user) != null){
			color = userMap.get(user);
		}

		user = user.replaceAll("[0-9]", "");
		
		if(user.contains("Ava") || user.contains("Joy")){
			color  = 4;
		}
		
		if (color == 0) {
			color = new Random().nextInt(6) + 1;
		}

		switch (color) {
		case 1:
			txtUser = new Text(25, 5, this.mFontYellow, user,
					this.getVertexBufferObjectManager());
			break;
		case 2:
			txtUser = new Text(25, 5, this.mFontBlue, user,
					this.getVertexBufferObjectManager());
			break;
		case 3:
			txtUser = new Text(25, 5, this.mFontRed, user,
					this.getVertexBufferObjectManager());
			break;
		case 4:
			txtUser = new Text(25, 5, this.mFontGreen, user,
					this.getVertexBufferObjectManager());
			txtUser.setColor(0.74f,0.56f,0.58f);
			break;
		case 5:
			txtUser = new Text(25, 5, this.mFontOrange, user,
					this.getVertexBufferObjectManager());
			break;
		case 6:
			txtUser = new Text(25, 5, this.mFontPurple, user,
					this.getVertexBufferObjectManager());
			break;
		}

		return txtUser;
	}

	public void updateTyping(final String myTyping) {

	}
	
	
	
	IUpdateHandler detect = new IUpdateHandler() {

		@Override
		public void reset() {

		}

		@Override
		public void onUpdate(final float pSecondsElapsed) {
			// frameCount counts frames, not seconds. Every 800 frames, more than 5 sent messages
			// (countMyMsg, raised by sendMsg) closes the screen after an ad and a warning toast.
			// Otherwise the count restarts for the next window.
			frameCount++;
			if (frameCount > 800) {
				frameCount = 0;
				if(countMyMsg > 5){
					runOnUiThread(new Runnable() {
				        @Override
				        public void run() {	
				            VunglePub.displayAdvert();
			    			Toast toast = Toast.makeText(MainGameNew.this, "No queremos ni trolls ni spamers! ", Toast.LENGTH_LONG);
			    			toast.setGravity(Gravity.TOP | Gravity.LEFT, 0, 0);
			    			toast.show();
				        }
					});
					// finish is requested at once on the update thread, while the advert and the
					// toast are still queued for the UI thread.
					finish();
				} else{
					// Five sends or fewer in the window: the count restarts for the next window.
					countMyMsg = 0;
				}
			}
			
			// Iterates by counting up to the size read at the start rather than with hasNext; an
			// exception for a bubble is swallowed.
			Iterator<Sprite> items = chatItems.iterator();
			int numberOfItems = chatItems.size();
			int count = 0;
			
			// Fade out the chat bubbles near the top and bottom edges
			while(count < numberOfItems){
				try{
					Sprite i = items.next();
					count++;
				
					// Tests run from the widest band to the narrowest, so the last matching one
					// sets the alpha. A bubble whose top is at screen y 72 (chatSpace y plus its
					// own y) passes the 90, 85, 80 and 75 tests and ends at 0.2; at y 95 no test
					// matches and the bubble keeps its previous alpha.
					if(chatSpace.getY() + i.getY() < 90){
						i.setAlpha(0.8f);
						i.getChildByIndex(0).setAlpha(0.8f);
						i.getChildByIndex(1).setAlpha(0.8f);
						i.getChildByIndex(2).setAlpha(0.8f);
					}
					
					if(chatSpace.getY() + i.getY() < 85){
						i.setAlpha(0.6f);
						i.getChildByIndex(0).setAlpha(0.6f);
						i.getChildByIndex(1).setAlpha(0.6f);
						i.getChildByIndex(2).setAlpha(0.6f);
					}
					
					if(chatSpace.getY() + i.getY() < 80){
						i.setAlpha(0.4f);
						i.getChildByIndex(0).setAlpha(0.4f);
						i.getChildByIndex(1).setAlpha(0.4f);
						i.getChildByIndex(2).setAlpha(0.4f);
					}
					
					if(chatSpace.getY() + i.getY() < 75){
						i.setAlpha(0.2f);
						i.getChildByIndex(0).setAlpha(0.2f);
						i.getChildByIndex(1).setAlpha(0.2f);
						i.getChildByIndex(2).setAlpha(0.2f);
					}
					
					if(chatSpace.getY() + i.getY() < 70){
						i.setAlpha(0);
						i.getChildByIndex(0).setAlpha(0);
						i.getChildByIndex(1).setAlpha(0);
						i.getChildByIndex(2).setAlpha(0);
					}
					
					// Between screen y 100 and 640 bubbles are fully opaque; the bottom bands
					// mirror the top ones, so a bubble at y 652 matches 640, 645 and 650 and ends
					// at 0.4.
					if(chatSpace.getY() + i.getY() > 100){
						i.setAlpha(1f);
						i.getChildByIndex(0).setAlpha(1f);
						i.getChildByIndex(1).setAlpha(1f);
						i.getChildByIndex(2).setAlpha(1f);
					}
					
					if(chatSpace.getY() + i.getY() > 640){
						i.setAlpha(0.8f);
						i.getChildByIndex(0).setAlpha(0.8f);
						i.getChildByIndex(1).setAlpha(0.8f);
						i.getChildByIndex(2).setAlpha(0.8f);
					}
					
					if(chatSpace.getY() + i.getY() > 645){
						i.setAlpha(0.6f);
						i.getChildByIndex(0).setAlpha(0.6f);
						i.getChildByIndex(1).setAlpha(0.6f);
						i.getChildByIndex(2).setAlpha(0.6f);
					}
					
					if(chatSpace.getY() + i.getY() > 650){
						i.setAlpha(0.4f);
						i.getChildByIndex(0).setAlpha(0.4f);
						i.getChildByIndex(1).setAlpha(0.4f);
						i.getChildByIndex(2).setAlpha(0.4f);
					}
					
					if(chatSpace.getY() + i.getY() > 655){
						i.setAlpha(0.2f);
						i.getChildByIndex(0).setAlpha(0.2f);
						i.getChildByIndex(1).setAlpha(0.2f);
						i.getChildByIndex(2).setAlpha(0.2f);
					}
					
					if(chatSpace.getY() + i.getY() > 660){
						i.setAlpha(0);
						i.getChildByIndex(0).setAlpha(0);
						i.getChildByIndex(1).setAlpha(0);
						i.getChildByIndex(2).setAlpha(0);
					}
				} catch (Exception e){
					
				}
				
			}
		};
	};
	
	
	
	/**
	 * Adds an incoming bubble. While the ElRubiusPM filter is on, senders without "Ava" in their
	 * name are dropped. Wrapping, size choice, scrolling and the countMsg step follow the send
	 * button's pattern, with the mChat image for one line, 2.4 to 3 slots per bubble, and scroll
	 * code 2 for one or three lines and 20 for two.
	 */
	public void updateChat(final String userName, final String msg) {
		if(!ElRubiusPM || userName.contains("Ava")){
			int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
			int minutes = Calendar.getInstance().get(Calendar.MINUTE);
			String stringMinutes;
			
			if(minutes < 10){
				stringMinutes = "0" + String.valueOf(minutes);
			} else {
				stringMinutes = String.valueOf(minutes);
			}

			
			Text user = createUser(userName);
			
			String s = userName.replaceAll("[0-9]", "");
			
			Sprite chat = null;
			
			// addLinebreaks runs before the switch because it raises nLines.
			Text newMsg = new Text(25, 30, this.mFont22, addLinebreaks(msg,50), this.getVertexBufferObjectManager());
			
			if(nLines > 3){
				nLines = 3;
			} else if(nLines == 0){
				nLines = 1;
			}
			
			switch(nLines){
			case 1:
				chat = new Sprite(0, 40 + (64 * countMsg), mChat, this.getVertexBufferObjectManager());
				positionToMove = 2;
				break;
			case 2:
				chat = new Sprite(0, 40 + (64 * countMsg), mMidChat, this.getVertexBufferObjectManager());
				positionToMove = 20;
				break;
			case 3:
				chat = new Sprite(0, 40 + (64 * countMsg), mBigChat, this.getVertexBufferObjectManager());
				positionToMove = 2;
				break;
			}
			
			Text time = new Text(chat.getWidth()- 70, 5, this.mFont22, String.valueOf(hour) + ":" +stringMinutes , MainGameNew.this.getVertexBufferObjectManager());
			// Both avatars are built and one is attached, left of the bubble and below it at the
			// bubble's height plus 10.
			Sprite Eva = new Sprite(-15, chat.getHeight() + 10, mEva,this.getVertexBufferObjectManager());
			Sprite Joy = new Sprite(-15, chat.getHeight() + 10, mJoy,this.getVertexBufferObjectManager());
			// The avatar follows whoIsReplying, not the sender name, so scripted users also get
			// the current bot's picture.
			if(whoIsReplying == 0){
				chat.attachChild(Eva);
			} else {
				chat.attachChild(Joy);
			}
			
			chat.attachChild(user);
			chat.attachChild(newMsg);
			chat.attachChild(time);
			
			
			chatSpace.attachChild(chat);
			chatItems.add(chat);
		
			// The tint depends on the sender name, not on whoIsReplying.
			if(s.contains("Ava")){
				chat.setColor(0.99f,0.96f,0.83f);
			}
			
			if(s.contains("Joy")){
				chat.setColor(0.66f,0.95f,0.66f);
			}
			
			if(countMsg > 10 && !isScrollingUp){
				moveChatSpace();	
			} else if(countMsg > 10) {
				showNewMessages();
			}
			
			
			// Incoming bubbles take more slots than own ones: 2.4, 2.5 or 3 for one to three
			// lines.
			switch(nLines){
			case 1:
				countMsg += 2.4f;
				break;
			case 2:
				countMsg += 2.5f;
				break;
			case 3:
				countMsg += 3f;
				break;
			}
			
			nLines = 1;
		}
	}
	
	/**
	 * Sender name for bot replies and for the typing status; it changes with whoIsReplying when
	 * the user names AVA or JOY.
	 */
	private String whoIsReplyingName = "Ava";
	
	/**
	 * Repeating 250-second engine timer that posts the house link bubble whenever getLink is
	 * non-null, using the network's link as message text and its img as the link to open.
	 * Registered from onSetContentView when the entry's push flag is set.
	 */
	private void registerRubiusMessage() {
		TimerHandler newTimer = new TimerHandler(250f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {		
				if(houseAdsNetwork.getLink() != null){
					updateChatRubius("ElRubius", houseAdsNetwork.getLink(), houseAdsNetwork.getImg());
				}
			}
		});
		
		getEngine().registerUpdateHandler(newTimer);
		
	}

	
	private void registerAdMessage() {
		TimerHandler newTimer = new TimerHandler(50f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {		
				runOnUiThread(new Runnable()
				{
					@Override
					public void run()
					{
						AdRequest adRequest = new AdRequest.Builder().build();
						interstitial.loadAd(adRequest);
					}
				});
			}
		});
	}
	
	/**
	 * Kept in a field so its own callback and the ElRubiusPM method can unregister it.
	 */
	private TimerHandler firstReward;

	
	/**
	 * Repeating 30-second timer started when a survey arrives: on a tick with the users panel
	 * closed it shows the survey overlay on the UI thread and unregisters itself; with the panel
	 * open it waits for the next tick.
	 */
	private void registerFirstOfferReward() {
		firstReward = new TimerHandler(30f, true, new ITimerCallback() {
			@Override
			public void onTimePassed(final TimerHandler pTimerHandler) {	
				
				runOnUiThread(new Runnable() {
					
			        @Override
			        public void run() {
			        	if(!usersConnected.hasParent()){
			        		
							if(surveyAvailable){
			        			showSurveyAdvice(true);
			        		} else {
			        			showSurveyAdvice(false);
			        		}
			        		
			        		
			    			getEngine().unregisterUpdateHandler(firstReward);	
			        	}
			        }
				});
				
							
		
			}
		});
		getEngine().registerUpdateHandler(firstReward);
	}

	/**
	 * Writes a conversation record through the database helper, then starts a repeating 5-second
	 * timer that advances countRandomMessages and plays the matching step of registerRandomMessage
	 * on the UI thread.
	 */
	private void registerConversationTimerHandler() {
		
			db.open();
			db.insertRandomConversation(999);
			db.close();
			
			timer = new TimerHandler(5f, true, new ITimerCallback() {
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler) {
					
					runOnUiThread(new Runnable() {
						
				        @Override
				        public void run() {
				        	countRandomMessages++;
				        	registerRandomMessage(countRandomMessages);
				        }
					});
					
				}
			});

			getEngine().registerUpdateHandler(timer);		
	}
	
	/**
	 * Fetches stored Message objects in the background and posts each as a bubble under its saved
	 * user name; an error is logged and nothing is posted.
	 */
	private void registerCloudMessage() {
		ParseQuery<ParseObject> query = ParseQuery.getQuery("Message");
		query.findInBackground(new FindCallback<ParseObject>() {

			@Override
			public void done(List<ParseObject> Messages, ParseException e) {
				if (e == null) {
					for (ParseObject msg : Messages) {
							updateChat(msg.getString("user"), msg.getString("message"));
					}
				} else {
					Log.d("score", "Error: " + e.getMessage());
				}
			}
		});

	}
	
	/**
	 * Step counter for the scripted conversation. The timer increments it before each call, so
	 * from the start value 1 the first tick plays step 2.
	 */
	private int countRandomMessages = 1;

	/**
	 * Plays one scripted step; step numbers without a case do nothing, so each gap is a silent
	 * 5-second tick. Step 1 gives five fixed screen names random colours and turns
	 * automatedResponse off; step 27 stops the timer and turns it back on; step 31 posts one more
	 * line, turns it off and stops the timer.
	 */
	private void registerRandomMessage(int nMessage) {
		
		switch(nMessage){

		case 1:
			final int rand1 = new Random().nextInt(5) + 1;
			userMap.put("Flechipolla", rand1);
			final int rand2 = new Random().nextInt(5) + 1;
			userMap.put("hipster", rand2);
			final int rand3 = new Random().nextInt(5) + 1;
			userMap.put("luis", rand3);
			final int rand4 = new Random().nextInt(5) + 1;
			userMap.put("maria", rand4);
			final int rand5 = new Random().nextInt(5) + 1;
			userMap.put("silvia", rand5);
			automatedResponse = false;
			break;
		case 2:
			updateChat("Flechipolla", "Holaaa");
			break;
		case 3:
			updateChat("hipster", "hola");
			break;
		case 4:
			updateChat("luis", "hola");
			break;
		case 5:
			updateChat("Flechipolla", "de donde soys");
			break;
		case 9:
			updateChat("luis", "estaba viendo el video de la casa , muy bueno");
			break;
		case 11:
			updateChat("Flechipolla", "holaaaa");
			break;
		case 27:
			getEngine().unregisterUpdateHandler(timer);
			automatedResponse = true;
			break;
		case 28:
			updateChat("silvia", "holaaa");
			break;
		case 29:
			updateChat("hipster", "hola, que tal?");
			break;
		case 30:
			updateChat("hipster", "de donde eres?");
			break;
		case 31:
			updateChat("luis", "que tal gente");
			automatedResponse = false;
			getEngine().unregisterUpdateHandler(timer);
			break;
		}
	}

	
	/**
	 * The same five colour assignments as step 1, followed by thirteen scripted bubbles posted at
	 * once; each short line advances countMsg by 2.4, so this alone moves the view past slot 10.
	 */
	private void registerRandomMessageWithoutTimer() {
		
			final int rand1 = new Random().nextInt(5) + 1;
			userMap.put("Flechipolla", rand1);
			final int rand2 = new Random().nextInt(5) + 1;
			userMap.put("hipster", rand2);
			final int rand3 = new Random().nextInt(5) + 1;
			userMap.put("luis", rand3);
			final int rand4 = new Random().nextInt(5) + 1;
			userMap.put("maria", rand4);
			final int rand5 = new Random().nextInt(5) + 1;
			userMap.put("silvia", rand5);
			
			updateChat("Flechipolla", "Holaaa");
			updateChat("hipster", "hola");
			updateChat("luis", "hola");
			updateChat("Flechipolla", "de donde soys");
			updateChat("Flechipolla", "yo de buenos aires");
			updateChat("hipster", "que tal people");
			updateChat("hipster", "como estais");
			updateChat("luis", "estaba viendo el video de la casa , muy bueno");
			updateChat("Flechipolla", "holaaaa");
			updateChat("Flechipolla", "eres el toni?");
			updateChat("hipster", "hola");
			updateChat("luis", "yo? no");
			updateChat("luis", "jejej");
	}
	
	/**
	 * Adds a link bubble with the large image and a play button. Unlike updateChat it ignores the
	 * ElRubiusPM filter, uses no avatar, advances countMsg by a fixed 2.7 and uses scroll code 2;
	 * nLines is capped and reset but does not choose the image.
	 */
	public void updateChatRubius(final String userName, final String msg,
			final String link) {
		if(link != null){
			this.link = link;
		}
		
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		int minutes = Calendar.getInstance().get(Calendar.MINUTE);
		String stringMinutes;
		
		if(minutes < 10){
			stringMinutes = "0" + String.valueOf(minutes);
		} else {
			stringMinutes = String.valueOf(minutes);
		}

		
		Text user = createUser(userName);
		
		String s = userName.replaceAll("[0-9]", "");
		
		Text newMsg = new Text(25, 30, this.mFont22,addLinebreaks(msg,50), this.getVertexBufferObjectManager());
		
		
		if(nLines > 3){
			nLines = 3;
		} 
		
		Sprite chat = new Sprite(0, 40 + (64 * countMsg), mBigChat, this.getVertexBufferObjectManager());
		positionToMove = 2;
		
			
		sGames = new Sprite(chat.getWidth() - 85, chat.getHeight() - 72, mGames, this.getVertexBufferObjectManager());
		// Registered as a touch area below; showSurveyAdvice unregisters it while its overlay
		// covers the screen, and removeSurveyAdvice registers it again.
		sPlayGame = new Sprite(chat.getWidth() - 250, chat.getHeight() - 45, mPlayGame, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
				if (pTouchEvent.isActionUp()) {
					try{
						finish();	
						// finish has already been requested when the view intent starts, so the
						// screen closes even when no app handles the link and the toast is shown
						// instead.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(MainGameNew.this.link)));
					} catch(ActivityNotFoundException anfe){
						Toast.makeText(MainGameNew.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
					}					
				}
				return false;
			}
		};
	
		Text time = new Text(chat.getWidth()- 70, 5, this.mFont22, String.valueOf(hour) + ":" +stringMinutes , MainGameNew.this.getVertexBufferObjectManager());
		
		chat.attachChild(sPlayGame);
		chat.attachChild(user);
		chat.attachChild(newMsg);
		chat.attachChild(time);
		mMainScene.registerTouchArea(sPlayGame);
	
		
		chatSpace.attachChild(chat);
		
		chatItems.add(chat);
	
		if(s.contains("Rubius")){
			chat.setColor(1,0.4f,0);
		}
		
		if(countMsg > 10 && !isScrollingUp){
			moveChatSpace();	
		} else if(countMsg > 10) {
			showNewMessages();
		}
	
		
		countMsg += 2.7f;
		
		nLines = 1;
	}

	
	/**
	 * Switches the screen to the private-message view: stops the first-offer timer, closes the
	 * users panel if open, removes every bubble from chatSpace and posts two fixed messages before
	 * the filter that hides non-Ava senders is turned on.
	 */
	private void ElRubiusPM() {
		getEngine().unregisterUpdateHandler(firstReward);	
		if(usersConnected.hasParent()){
			usersConnected.detachChildren();
			if(surveyEntry.hasParent())
				surveyEntry.detachSelf();
			usersConnected.detachSelf();
		}
		
		chatSpace.detachChildren();
		
		updateChat("ElRubius", "Hola Criaturita, en estos momentos no estoy conectado, te aviso cuando me conecte!");
		updateChat("ElRubius", "me puedes contar un poco sobre ti? como me conociste? y dime alguna idea para el proximo video!");
		
		// Set after the two messages above, which the flag would otherwise drop.
		ElRubiusPM = true;
		
	}
	
	/**
	 * Preference keys: noAds holds whether ads are off after a completed survey, adsTimeElapsed
	 * the completion time in milliseconds.
	 */
	public static final String noAds = "noAds";
	public static final String adsTimeElapsed = "adsTimeElapsed";

	/**
	 * Menu and back both request an AdMob interstitial, which its listener shows once loaded, then
	 * finish the activity. True is returned for every key code, so other keys are consumed here as
	 * well.
	 */
	@Override
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		switch (pKeyCode) {
		case KeyEvent.KEYCODE_MENU:
		case KeyEvent.KEYCODE_BACK:

			this.runOnUiThread(new Runnable()
			{
				@Override
				public void run()
				{
					AdRequest adRequest = new AdRequest.Builder().build();
					interstitial.loadAd(adRequest);
				}
			});
			
			if(online){
				sendUpdateEvent(99);
			}
			finish();
		}
		return true;
	}

	@Override
	public void onGetLiveRoomInfoDone(final LiveRoomInfoEvent arg0) {
	}

	/**
	 * Room client callback, handled on the UI thread: result 0 restarts this screen for the joined
	 * room through goToGameScreen, and any other result shows a welcome toast.
	 */
	@Override
	public void onJoinRoomDone(final RoomEvent event) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("onJoinRoomDone", event.getResult() + "");
				if (event.getResult() == 0) {
					goToGameScreen(event.getData().getId());
					
				} else {
					UtilsChat.showToastAlert(MainGameNew.this, "Welcome!");
				}
			}
		});
	}

	@Override
	public void onLeaveRoomDone(RoomEvent arg0) {

	}

	@Override
	public void onSubscribeRoomDone(RoomEvent arg0) {

	}

	@Override
	public void onUnSubscribeRoomDone(RoomEvent arg0) {

	}

	@Override
	public void onUpdatePropertyDone(LiveRoomInfoEvent arg0) {

	}

	/**
	 * Logs the new room id when the result is 0.
	 */
	@Override
	public void onCreateRoomDone(final RoomEvent event) {

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (event.getResult() == 0) {
					String roomId = event.getData().getId();
					Log.d("roomId", event.getResult() + "onCreateRoomDone"
							+ roomId);
				}
			}
		});

	}

	@Override
	public void onDeleteRoomDone(RoomEvent arg0) {

	}

	@Override
	public void onGetAllRoomsDone(AllRoomsEvent arg0) {

	}

	@Override
	public void onGetLiveUserInfoDone(LiveUserInfoEvent arg0) {

	}

	@Override
	public void onGetMatchedRoomsDone(MatchedRoomsEvent arg0) {

	}

	@Override
	public void onGetOnlineUsersDone(AllUsersEvent arg0) {

	}

	@Override
	public void onSetCustomRoomDataDone(LiveRoomInfoEvent arg0) {

	}

	@Override
	public void onSetCustomUserDataDone(LiveUserInfoEvent arg0) {

	}

	/**
	 * Starts a fresh instance of this activity with the room id and an online flag as extras, then
	 * finishes this one.
	 */
	private void goToGameScreen(String roomId) {
		Intent intent = new Intent(this, MainGameNew.class);
		intent.putExtra("roomId", roomId);
		intent.putExtra("online", true);

		this.startActivity(intent);

		finish();
	}

	/**
	 * Builds the view hierarchy. In the ad-network list, the entry named after this package sets
	 * botType from its link value (1 to 3; other values leave it unchanged) and msgToAd from its
	 * img value, both through Integer.valueOf, so non-numeric values throw; the entry named
	 * elRubiusChat becomes houseAdsNetwork and starts the link timer when its push flag is set.
	 * Then the ad objects and the text field are created and stacked over the render surface.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void onSetContentView() {		
		ParsingXML networks = new ParsingXML();
		
		networks.iterateXML();

		Vector<AdNetwork> listOfAdNetworks = networks.getAdNetworks();
		
		
		
		MCMoPubPlugin.init(this, "YOUR_MOBILECORE_DEV_HASH",
				MobileCore.LOG_TYPE.PRODUCTION, MobileCore.AD_UNITS.ALL_UNITS);
		
		fbInterstitial = new InterstitialAd(this, "YOUR_FACEBOOK_PLACEMENT_ID");
		
		fbInterstitial.setAdListener(this);
		
		// CHECK ALL ADNETWORKS
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

	    int width = displaymetrics.widthPixels;
	    int height = displaymetrics.heightPixels;
		
		// Later entries with the same name overwrite what earlier ones set.
		for (AdNetwork adn : listOfAdNetworks) {

			if (adn.getName().contentEquals(this.getPackageName())) {
				switch(Integer.valueOf(adn.getLink())){
				case 1:
					botType = 1;
					break;
				case 2:
					botType = 2;
					break;
				case 3:
					botType = 3;
					break;
				}
				
			   
				msgToAd = Integer.valueOf(adn.getImg());
			}
			
			if (adn.getName().contentEquals("elRubiusChat")) {
				houseAdsNetwork = adn;
				if(adn.getPush()){
					registerRubiusMessage();	
				}
			}
		}

		
		// The text field stays hidden until sEditText is tapped; it takes a tenth of the display
		// height and five sixths of its width, e.g. 900 pixels on a 1080-pixel-wide screen.
		this.myTyping = new EditText(this);

		this.myTyping.setBackgroundResource(android.R.drawable.edit_text);
		this.myTyping.setVisibility(View.INVISIBLE);
		
		this.myTyping.setHint("Type here..");
		this.myTyping.setInputType(InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
		this.myTyping.setHeight(height / 10);
		this.myTyping.setWidth(width - (width / 6));
	    myTyping.setOnFocusChangeListener(this);
	    myTyping.setOnEditorActionListener(this);
	    myTyping.addTextChangedListener(this);
		// Kept for showSoftInput and hideSoftInput; the keyboard is asked to hide right away.
		imm = (InputMethodManager)getSystemService(
			      Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(myTyping.getWindowToken(), 0);

		FrameLayout frameLayout = new FrameLayout(this);
	    FrameLayout.LayoutParams frameLayoutLayoutParams = new FrameLayout.LayoutParams(
	            ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);

	    FrameLayout.LayoutParams adViewLayoutParams = new FrameLayout.LayoutParams(
	            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
	            Gravity.BOTTOM | Gravity.LEFT);
	    
	    FrameLayout.LayoutParams inputTextLayoutParams = new FrameLayout.LayoutParams(
	            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
	            Gravity.BOTTOM | Gravity.LEFT);
	    
	    // The keyword "no" keeps onInterstitialDismissed and onInterstitialFailed from finishing
	    // the activity, since they finish it for "ExitAds" alone.
	    mInterstitial = new MoPubInterstitial(MainGameNew.this, "YOUR_MOPUB_INTERSTITIAL_AD_UNIT_ID");
	    mInterstitial.setInterstitialAdListener(this);
	    mInterstitial.setKeywords("no");
	    
	    interstitial = new com.google.android.gms.ads.InterstitialAd(this);
		interstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
		// The AdMob interstitial is shown as soon as a load completes, so each loadAd call from
		// onKeyDown leads straight to display.
		interstitial.setAdListener(new AdListener() {
			
			@Override
			public void onAdLoaded()
			{
				if (interstitial.isLoaded())
				{
					interstitial.show();
				}
			}
				
		});
	    
	    // The render surface is added before the text field, so the field is drawn above it at the
	    // bottom left; the surface uses the layout params AndEngine computes for it.
	    this.mRenderSurfaceView = new RenderSurfaceView(this);
		this.mRenderSurfaceView.setRenderer(this.mEngine, this);
	    final FrameLayout.LayoutParams surfaceViewLayoutParams = new FrameLayout.LayoutParams((ViewGroup.MarginLayoutParams) createSurfaceViewLayoutParams());
	    frameLayout.addView(this.mRenderSurfaceView, surfaceViewLayoutParams);
	    
	    frameLayout.addView(this.myTyping, inputTextLayoutParams);
		this.setContentView(frameLayout, frameLayoutLayoutParams);
	}
	
	private void showSendButton(){
		this.mMainScene.attachChild(this.sendChat);
	}

	
	private void hideSendButton(){
		this.mMainScene.detachChild(this.sendChat);
	}
	
	public void showMoPub() {
		moPubView = new MoPubView(this);
		moPubView.setAdUnitId("YOUR_MOPUB_BANNER_AD_UNIT_ID");
		moPubView.loadAd();
		ads = false;
		HouseAdsWorking = true;
	}

	/**
	 * Releases the MoPub interstitial before the superclass tears down the activity.
	 */
	@Override
	public void onDestroy() {
		mInterstitial.destroy();
		super.onDestroy();
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial arg0) {
		
	}

	/**
	 * Dismissal and failure finish the activity when the interstitial's keywords are "ExitAds" and
	 * leave it open otherwise.
	 */
	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		if(interstitial.getKeywords().equals("ExitAds")){
			finish();
		}
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode arg1) {
		if(interstitial.getKeywords().equals("ExitAds")){
			finish();
		}

	}

	/**
	 * A loaded MoPub interstitial is shown at once.
	 */
	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		interstitial.show();
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial arg0) {
		
	}
	


	  /**
	   * Opens the keyboard when the text field gains focus; losing focus leaves the keyboard as it
	   * is.
	   */
	  @Override
	  public void onFocusChange(View v, boolean hasFocus) {
	    if (v == myTyping) {
	    	if(hasFocus) {
	        	showSoftInput(myTyping);
	    	}
	    }
	  }
	  
	  public void hideSoftInput(EditText edText) {
	        imm.hideSoftInputFromWindow(
	                edText.getWindowToken(),
	                0);
	    }
	  
	  
	  public void showSoftInput(EditText edText) {
	        imm.showSoftInput(
	                edText,
	                0);


	    }

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		return false;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	/**
	 * Keeps the field's latest text for getInputText.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		inputText = s.toString();
		
	}
	
	public String getInputText() {
		return inputText;
	}

	/**
	 * Overlay pieces from the latest showSurveyAdvice call, detached again by removeSurveyAdvice.
	 */
	private Rectangle rct;
	private Sprite chatP;
	
	
	
	/**
	 * Rebuilds the panel contents each time it opens. The survey entry sprite, red label and icon
	 * are recreated; with a survey available the entry goes on the scene and the label and icon on
	 * the panel. Users follow in HashMap order, 42 pixels apart: counts 2 to 12 fill the left
	 * column, the first at y 134, counts 13 to 23 fill the right column at x 170, starting again
	 * at y 134, and later names are left out. Names containing "ubius" get no row in the left
	 * column but still use up a count.
	 */
	private void fillUsersConnected() {
		int count = 1;
						
		newTxtR = new Text(60, 52, mFontRed,"ElRubius",this.getVertexBufferObjectManager());
		contactR = new Sprite(10,50,mContact, this.getVertexBufferObjectManager());
		surveyEntry = new Sprite(20, 120, mChat, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
				if (pTouchEvent.isActionUp()) {
					runOnUiThread(new Runnable() {
				        @Override
				        public void run() {
				        	if(surveyAvailable){
				        		showSurveyAdvice(true);
				        	} else {
				        		showSurveyAdvice(false);
				        	}
				        }
						});
					
				}
				return false;
			}

		};
		
		Text privado = new Text(60, 20, mFont12, "Enviar Privado ElRubius", this.getVertexBufferObjectManager());
		privado.setColor(0,0,0);
		
		surveyEntry.setColor(1,0.4f,0);
		surveyEntry.setScale(0.8f);
		
		surveyEntry.attachChild(privado);
		
		if(surveyAvailable && !surveyEntry.hasParent()){
			mMainScene.attachChild(surveyEntry);
			mMainScene.registerTouchArea(surveyEntry);
			
			usersConnected.attachChild(newTxtR);
			usersConnected.attachChild(contactR);
		}
		
		count++;
		
		Iterator<Map.Entry<String, Integer>> it = userMap.entrySet().iterator();
		usersConnected.reset();
	    while (it.hasNext()) {
	    	
	        Map.Entry pair = it.next();  
	        
	        
	        if(count < 13){
	        	if(!pair.getKey().toString().contains("ubius")){
					Sprite contact = new Sprite(10,count*42 + 50,mContact, this.getVertexBufferObjectManager());
		        	Text newTxt = new Text(60, count*42 + 50, mFontGreen,pair.getKey().toString().replaceAll("[0-9]", ""),this.getVertexBufferObjectManager());
		        	
		        	usersConnected.attachChild(newTxt);
					usersConnected.attachChild(contact);
	        	}

	        } else if (count < 24) {
	        	Sprite contact = new Sprite(170,(count-11)*42 + 50,mContact, this.getVertexBufferObjectManager());
	        	Text newTxt = new Text(220, (count-11)*42 + 50, mFontGreen,pair.getKey().toString().replaceAll("[0-9]", ""),this.getVertexBufferObjectManager());
	        	
	        	usersConnected.attachChild(newTxt);
				usersConnected.attachChild(contact);
	        }
	        
	        count++;
	    }
		
	}

	
	
	
	/**
	 * Greedy word wrap on spaces: each token plus one space is appended, and a break is inserted
	 * first when it would push the line past maxLineLength, raising nLines each time. Runs of
	 * spaces collapse and a trailing space is left; empty input returns an empty string with
	 * nLines unchanged. A single word longer than the limit also causes a break, even at the start
	 * of the text.
	 */
	private String addLinebreaks(String input, int maxLineLength) {
		StringTokenizer tok = new StringTokenizer(input, " ");
		StringBuilder output = new StringBuilder(input.length());
		int lineLen = 0;
		while (tok.hasMoreTokens()) {
			String word = tok.nextToken() + " ";
			if (word.length() + lineLen > maxLineLength) {
				output.append("\n");
				lineLen = 0;
				nLines++;
			}
			output.append(word);
			lineLen += word.length();
		}
		return output.toString();
	}


	
	

	@Override
	public void onUserNotEligible() {
	}

	@Override
	public void onPollfishSurveyNotAvailable() {
	}

	/**
	 * Runs on the UI thread: starts the first-offer timer and marks the survey available, which
	 * the timer sees on its first tick 30 seconds later.
	 */
	@Override
	public void onPollfishSurveyReceived(boolean arg0, int arg1) {
		runOnUiThread(new Runnable() {
	        @Override
	        public void run() {
		        	registerFirstOfferReward();
		        	surveyAvailable = true;
					// The survey entry exists only while the users panel is open; a closed panel
					// shows it the next time it opens.
					if (usersConnected.hasParent()) {
						mMainScene.attachChild(surveyEntry);
						mMainScene.registerTouchArea(surveyEntry);
						
						usersConnected.attachChild(newTxtR);
						usersConnected.attachChild(contactR);
					}
	        }
	    });
		
	}

	@Override
	public void onPollfishClosed() {
	}

	/**
	 * On survey completion, switches to the private-message view, closes the overlay and stores
	 * noAds as true with the current time, which checkAdsTimeElapsed later compares against.
	 */
	@Override
	public void onPollfishSurveyCompleted(boolean arg0, int arg1) {
		ElRubiusPM();
		isCompleted = true;
		removeSurveyAdvice();
		Date date = new Date();
		SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPref2.edit();
		editor.putBoolean(noAds, true);
		editor.putLong(adsTimeElapsed, date.getTime());
		editor.commit();
	}

	/**
	 * Clears noAds once more than three hours (10,800,000 ms) have passed since adsTimeElapsed.
	 * With no stored time the default 0 makes the gap the full current time in milliseconds, so
	 * noAds is cleared.
	 */
	public void checkAdsTimeElapsed() {	
		Date d = new Date();
			
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		long oldDate = sharedPref.getLong(adsTimeElapsed, 0);

		// Ads come back three hours after the last completed survey
		if(d.getTime() - oldDate > 3*60*60*1000L){
			SharedPreferences sharedPref2 = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = sharedPref2.edit();
			editor.putBoolean(noAds, false);
			editor.commit();
		}

	}
	
	/**
	 * True unless a completed survey stored noAds; with nothing stored it returns true.
	 */
	public boolean getAds() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
		if(sharedPref.getBoolean(noAds, false)){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Shows the full-screen survey prompt: an 85% black layer, the survey string, a large bubble
	 * whose message depends on isAvailable, a play button and a close box. The link bubble's play
	 * button is unregistered so it cannot be tapped through the layer. Play opens the survey only
	 * when one is available; the close box removes everything through removeSurveyAdvice and
	 * returns true to consume the touch.
	 */
	private void showSurveyAdvice(boolean isAvailable) {
		mMainScene.unregisterTouchArea(sPlayGame);
		
		rct = new Rectangle(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT, this.getVertexBufferObjectManager());
		rct.setColor(0,0,0, 0.85f);
		
		// With the 800-pixel layer, the info text and the bubble both start at y 320 and the close
		// box at 324.4.
		Text info = new Text(20, rct.getHeight()/2 - 80, mFont,getResources().getString(R.string.survey),this.getVertexBufferObjectManager());
		rct.attachChild(info);
	
		Text newMsg;
		
		if(isAvailable){
			newMsg = new Text(25, 30, mFont22,addLinebreaks("Quieres mandar un privado a ElRubius? Dale al PLAY y completa una rapida encuesta primero!",50),this.getVertexBufferObjectManager());
		} else {
			newMsg = new Text(25, 30, mFont22,addLinebreaks("Quieres mandar un privado a ElRubius? Dale al PLAY y descarga uno de sus juegos para activar privados!",50),this.getVertexBufferObjectManager());
		}
		
		chatP = new Sprite(20, rct.getHeight() / 2 - 80, mBigChat, this.getVertexBufferObjectManager());
		chatP.attachChild(newMsg);
		
		sPlayGameP = new Sprite(chatP.getWidth() - 258, rct.getHeight() / 2 - 100, mPlayGame, this.getVertexBufferObjectManager()){
			@Override
			public boolean onAreaTouched(TouchEvent pTouchEvent, float pX, float pY) {
				if (pTouchEvent.isActionUp()) {
					runOnUiThread(new Runnable() {
				        @Override
				        public void run() {
				        	if(surveyAvailable){
				        		PollFish.show();
				        	}
				        }
					});
				}
				return false;
			}
		};	
		
		
		
		
		no = new Rectangle(410, rct.getHeight() / 2 - 75.6f, 30, 30, this.getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
					final float pTouchAreaLocalX, final float pTouchAreaLocalY) {

				if (pSceneTouchEvent.isActionUp()) {
					removeSurveyAdvice();
				}

				return true;
			}
		};
		
		
		Text noTxt = new Text(0, no.getHeight() / 2 - 15, this.mFont12,
				"X", this.getVertexBufferObjectManager());
		
		
		noTxt.setScale(0.8f);
		no.attachChild(noTxt);
		no.setColor(1, 1, 1);
		
		
		
		// Attach order sets draw order: the layer first, then the bubble, the play button and the
		// close box on top.
		mMainScene.attachChild(rct);
		mMainScene.attachChild(chatP);
		mMainScene.attachChild(sPlayGameP);
		mMainScene.attachChild(no);
		
		mMainScene.registerTouchArea(sPlayGameP);
		mMainScene.registerTouchArea(no);
	}
	
	
	
	/**
	 * Undoes everything showSurveyAdvice added: detaches the overlay pieces and restores the link
	 * bubble's touch area.
	 */
	private void removeSurveyAdvice() {
		mMainScene.detachChild(rct);
		mMainScene.detachChild(no);
		mMainScene.detachChild(chatP);
		mMainScene.detachChild(sPlayGameP);
		
		mMainScene.unregisterTouchArea(no);
		mMainScene.unregisterTouchArea(sPlayGameP);
		
		
		// No link bubble may have been posted yet.
		if (sPlayGame != null) {
			mMainScene.registerTouchArea(sPlayGame);
		}
	}
	

	
	
	private void removeSurveyAdvice1() {
		Rectangle rctt = new Rectangle(5, 5, 5, 5, this.getVertexBufferObjectManager());
	
		if(rct == rctt){
			mMainScene.detachChild(rct);
		}
		
		if(rct == rctt){
			mMainScene.detachChild(no);
		}

		if(rct == rctt){
			mMainScene.detachChild(chatP);
		}
		
	
		if(rct == rctt){
			mMainScene.detachChild(sPlayGameP);
		}	
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(no);
		}
		
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(sPlayGameP);
		}
		
		
		
		if(rct == rctt){
			mMainScene.registerTouchArea(sPlayGame);
		}
	

	} 

	
	private void removeSurveyAdvice2() {
		Rectangle rctt = new Rectangle(5, 5, 5, 5, this.getVertexBufferObjectManager());
	
		if(rct == rctt){
			mMainScene.detachChild(rct);
		}
		
		if(rct == rctt){
			mMainScene.detachChild(no);
		}

		if(rct == rctt){
			mMainScene.detachChild(chatP);
		}
		
	
		if(rct == rctt){
			mMainScene.detachChild(sPlayGameP);
		}	
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(no);
		}
		
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(sPlayGameP);
		}
		
		
		
		if(rct == rctt){
			mMainScene.registerTouchArea(sPlayGame);
		}
	

	}

	
	private void removeSurveyAdvice3() {
		Rectangle rctt = new Rectangle(5, 5, 5, 5, this.getVertexBufferObjectManager());
	
		if(rct == rctt){
			mMainScene.detachChild(rct);
		}
		
		if(rct == rctt){
			mMainScene.detachChild(no);
		}

		if(rct == rctt){
			mMainScene.detachChild(chatP);
		}
		
	
		if(rct == rctt){
			mMainScene.detachChild(sPlayGameP);
		}	
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(no);
		}
		
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(sPlayGameP);
		}
		
		
		
		if(rct == rctt){
			mMainScene.registerTouchArea(sPlayGame);
		}
	

	}

	
	private void removeSurveyAdvice4() {
		Rectangle rctt = new Rectangle(5, 5, 5, 5, this.getVertexBufferObjectManager());
	
		if(rct == rctt){
			mMainScene.detachChild(rct);
		}
		
		if(rct == rctt){
			mMainScene.detachChild(no);
		}

		if(rct == rctt){
			mMainScene.detachChild(chatP);
		}
		
	
		if(rct == rctt){
			mMainScene.detachChild(sPlayGameP);
		}	
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(no);
		}
		
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(sPlayGameP);
		}
		
		
		
		if(rct == rctt){
			mMainScene.registerTouchArea(sPlayGame);
		}
	

	}

	
	private void removeSurveyAdvice5() {
		Rectangle rctt = new Rectangle(5, 5, 5, 5, this.getVertexBufferObjectManager());
	
		if(rct == rctt){
			mMainScene.detachChild(rct);
		}
		
		if(rct == rctt){
			mMainScene.detachChild(no);
		}

		if(rct == rctt){
			mMainScene.detachChild(chatP);
		}
		
	
		if(rct == rctt){
			mMainScene.detachChild(sPlayGameP);
		}	
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(no);
		}
		
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(sPlayGameP);
		}
		
		
		
		if(rct == rctt){
			mMainScene.registerTouchArea(sPlayGame);
		}
	

	}

	
	private void removeSurveyAdvice6() {
		Rectangle rctt = new Rectangle(5, 5, 5, 5, this.getVertexBufferObjectManager());
	
		if(rct == rctt){
			mMainScene.detachChild(rct);
		}
		
		if(rct == rctt){
			mMainScene.detachChild(no);
		}

		if(rct == rctt){
			mMainScene.detachChild(chatP);
		}
		
	
		if(rct == rctt){
			mMainScene.detachChild(sPlayGameP);
		}	
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(no);
		}
		
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(sPlayGameP);
		}
		
		
		
		if(rct == rctt){
			mMainScene.registerTouchArea(sPlayGame);
		}
	

	}

	
	private void removeSurveyAdvice7() {
		Rectangle rctt = new Rectangle(5, 5, 5, 5, this.getVertexBufferObjectManager());
	
		if(rct == rctt){
			mMainScene.detachChild(rct);
		}
		
		if(rct == rctt){
			mMainScene.detachChild(no);
		}

		if(rct == rctt){
			mMainScene.detachChild(chatP);
		}
		
	
		if(rct == rctt){
			mMainScene.detachChild(sPlayGameP);
		}	
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(no);
		}
		
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(sPlayGameP);
		}
		
		
		
		if(rct == rctt){
			mMainScene.registerTouchArea(sPlayGame);
		}
	

	}

	
	private void removeSurveyAdvice8() {
		Rectangle rctt = new Rectangle(5, 5, 5, 5, this.getVertexBufferObjectManager());
	
		if(rct == rctt){
			mMainScene.detachChild(rct);
		}
		
		if(rct == rctt){
			mMainScene.detachChild(no);
		}

		if(rct == rctt){
			mMainScene.detachChild(chatP);
		}
		
	
		if(rct == rctt){
			mMainScene.detachChild(sPlayGameP);
		}	
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(no);
		}
		
		
		if(rct == rctt){
			mMainScene.unregisterTouchArea(sPlayGameP);
		}
		
		
		
		if(rct == rctt){
			mMainScene.registerTouchArea(sPlayGame);
		}
	

	}
	
	
	
	/**
	 * Runs on a worker thread. All three bot sessions are created on every call and their failures
	 * are ignored. Only the one chosen by botType answers, and any exception from it reaches the
	 * caller, which posts an apology bubble. The reply is shown on the update thread.
	 */
	private void askToChatterBot(String s) throws Exception {

		ChatterBotSession bot1session = null;
		ChatterBotSession bot2session = null;
		ChatterBotSession bot3session = null;
		// All three sessions are set up on every call before botType picks one.
		ChatterBotFactory factory = new ChatterBotFactory();

		// Cleverbot
		ChatterBot bot1 = factory.create(ChatterBotType.CLEVERBOT);
		try {
			bot1session = bot1.createSession();
		} catch(Exception e){
			
		}

		// Pandorabots
		ChatterBot bot2 = factory.create(ChatterBotType.PANDORABOTS, "YOUR_PANDORABOTS_BOT_ID");
		try {
			bot2session = bot2.createSession();
		} catch(Exception e){
			
		}
		
		// JABBERWACKY
		ChatterBot bot3 = factory.create(ChatterBotType.JABBERWACKY);
		try {
			bot3session = bot3.createSession();
		} catch(Exception e){
			
		}
		
		// A botType other than 1 to 3 skips the switch, so the input text comes back as the reply.
		// If the selected session could not be created, think is called on null and the exception
		// goes to the caller.
		switch(botType){
		case 1:
			s = bot1session.think(s);
			break;
		case 2:
			s = bot2session.think(s);
			break;
		case 3:
			s = bot3session.think(s);
			break;
		}
		
		// HTML entities for accented letters become plain letters, e.g. "&aacute;" becomes "a";
		// the last replacement changes every "real" substring, so "really" becomes "richly".
		s = s.replaceAll("&aacute;", "a")
			       .replaceAll("&eacute;", "e")
			       .replaceAll("&iacute;", "i")
			       .replaceAll("&oacute;", "o")
			       .replaceAll("&uacute;", "u")
			       .replaceAll("&ntilde;", "n")
			       .replaceAll("&ecirc;", "e")
			       .replaceAll("&atilde;", "a")
			       .replaceAll("&ccedil;", "c")
			       .replaceAll("real","rich");
		
		// Bubbles are engine entities, so the reply is posted to the update thread, where the
		// status line is also set back to online.
		final String reply = s;
		runOnUpdateThread(new Runnable() {
			public void run() {
				updateChat(whoIsReplyingName, reply);
				numUsersConnected.setText("Ava & Joy are online");
			}
		});
		
	}

	/**
	 * 0 picks Ava's avatar in updateChat, any other value Joy's.
	 */
	private int whoIsReplying = 0;
	private int fail = 0;
	 
	/**
	 * Facebook interstitial created in onSetContentView; the send button loads it every msgToAd -
	 * 1 sends and onAdLoaded shows it.
	 */
	private InterstitialAd fbInterstitial;

	@Override
	public void onAdClicked(Ad arg0) {
		
		
	}

	/**
	 * Shows the Facebook interstitial as soon as it loads.
	 */
	@Override
	public void onAdLoaded(Ad arg0) {
		fbInterstitial.show();
	}

	/**
	 * On a Facebook ad error a MobileCore interstitial is shown instead; its confirmation is
	 * ignored.
	 */
	@Override
	public void onError(Ad arg0, AdError arg1) {
		
		MobileCore.showInterstitial(this, new CallbackResponse() {
				   @Override
				    public void onConfirmation(CallbackResponse.TYPE response) {
				        
				    }
				   });
				
	}

	@Override
	public void onInterstitialDismissed(Ad arg0) {
			
	}

	@Override
	public void onInterstitialDisplayed(Ad arg0) {
		
		
	}
}
