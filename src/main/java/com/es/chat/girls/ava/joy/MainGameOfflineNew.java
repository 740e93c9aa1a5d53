/*
 * Runs the offline level picker. It reads the highest unlocked level from the database, shows a
 * 5-by-3 grid of level buttons as a child scene of the main scene, and after a tap plays a
 * countdown before handing over to the game activity. onCreateScene builds everything in a fixed
 * order: first the countdown sprite and the per-frame handler, then currentLevelNo, then the
 * picker with its locked markers, then the playable buttons. A tap stores the chosen level in the
 * database and calls establishChildScene, which closes the picker and attaches the countdown. The
 * update handler watches the countdown frame; on its last frame it starts MainGameNew with online
 * set to false and finishes this activity.
 */
package com.es.chat.girls.ava.joy;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.IOException;
import java.util.Iterator;
import java.util.LinkedList;

import org.andengine.audio.sound.Sound;
import org.andengine.audio.sound.SoundFactory;
import org.andengine.engine.camera.Camera;
import org.andengine.engine.handler.IUpdateHandler;
import org.andengine.engine.options.EngineOptions;
import org.andengine.engine.options.ScreenOrientation;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.andengine.entity.scene.Scene;
import org.andengine.entity.scene.background.SpriteBackground;
import org.andengine.entity.sprite.AnimatedSprite;
import org.andengine.entity.sprite.Sprite;
import org.andengine.entity.util.FPSLogger;
import org.andengine.input.touch.TouchEvent;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlasTextureRegionFactory;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;
import org.andengine.ui.activity.SimpleBaseGameActivity;
import org.andengine.util.debug.Debug;

/**
 * AndEngine calls onCreateEngineOptions, onCreateResources and onCreateScene in that order, so the
 * camera, textures, sound and preference set in the earlier steps are ready when the scenes are
 * built.
 */
public class MainGameOfflineNew extends SimpleBaseGameActivity {

    /**
     * Built at field initialisation with this activity as its context; every use below opens it,
     * makes one call and closes it again.
     */
    DataBase db = new DataBase(this);
    /**
     * loading.png cut into 2 columns by 2 rows, giving four frames indexed 0 to 3; detect treats
     * index 3 as the end of the countdown.
     */
    TiledTextureRegion mCountdown;
    BitmapTextureAtlas mBitmapTextureAtlasSharedResources;
    ITextureRegion mBackground;
    BitmapTextureAtlas mBitmapTextureAtlasBackground;
    /**
     * The locked and unlocked button images, packed side by side into one atlas.
     */
    ITextureRegion mLevelSelectionLevelOff, mLevelSelectionLevelOn;
    BitmapTextureAtlas mBitmapTextureAtlasResourcesOffline;
    Scene mMainScene, mMainGameOfflineLevelSelection, mMainGameOffline;
    /**
     * Created in onCreateScene but attached to mMainScene only by startCountDown, after a level is
     * picked.
     */
    AnimatedSprite sCountDown;
    /**
     * levelOn1 to levelOn15 are the touchable buttons for levels 1 to 15; sLevelSelectionLevelOff
     * holds only the most recently built locked marker while levelsOff is filled.
     */
    Sprite levelOn1, levelOn2, levelOn3, levelOn4, levelOn5, levelOn6,
            levelOn7, levelOn8, levelOn9, levelOn10, levelOn11, levelOn12,
            levelOn13, levelOn14, levelOn15, sLevelSelectionLevelOff, sLevelSelectionLevelOn;
    Camera camera;
    /**
     * Loaded in onCreateResources and played on each button press only while sound is true.
     */
    private Sound button;
    /**
     * The initial true is replaced in onCreateResources by the "sound" preference, which defaults
     * to false when unset.
     */
    Boolean sound = true;
    /**
     * Highest unlocked level, at least 1 after loadCurrentLevelNo; levels 1 through this number are
     * playable.
     */
    int currentLevelNo;

    /**
     * The fifteen locked markers in level order, so index 0 belongs to level 1. showLevelSelection
     * depends on this order when it removes the first currentLevelNo of them.
     */
    LinkedList<Sprite> levelsOff;

    @Override
    public void onResume() {
        super.onResume();

        // mMainGameOfflineLevelSelection stays null until showLevelSelection builds it, so a
        // resume before then skips this step.
        if (mMainGameOfflineLevelSelection != null && !mMainScene.hasChildScene()) {
            // Shows the picker again unless it is showing: the toggle would close an open picker
            // and start the countdown with no level chosen.
            establishChildScene(mMainGameOfflineLevelSelection);
        }
    }

    /**
     * Runs on every frame from onCreateScene onward. The countdown's tile index only advances
     * while sCountDown is attached, so the check below can pass only after a level has been
     * picked.
     */
    IUpdateHandler detect = new IUpdateHandler() {

        @Override
        public void reset() {

        }

        @Override
        public void onUpdate(final float pSecondsElapsed) {
            // Index 3 is the fourth and last frame of the 2x2 countdown; at 500 ms per frame it is
            // reached about 1.5 seconds after the sprite is attached.
            if (sCountDown.getCurrentTileIndex() == 3) {
                mMainScene.detachChild(sCountDown);
                // stopAnimation clears this flag, so later frames that still see index 3 do not
                // start a second game activity.
                if (sCountDown.isAnimationRunning()) {

                    sCountDown.stopAnimation();
                    final Intent startGame = new Intent(
                            MainGameOfflineNew.this, MainGameNew.class);
                    startGame.putExtra("online", false);
                    MainGameOfflineNew.this.startActivity(startGame);
                    // finish removes this picker from the back stack, so pressing back in the game
                    // does not return here.
                    MainGameOfflineNew.this.finish();
                }
            }
        }
    };

    @Override
    public EngineOptions onCreateEngineOptions() {
        // All positions in this file are in these 800x480 world units; RatioResolutionPolicy
        // scales them to the screen while keeping the 800:480 aspect ratio.
        camera = new Camera(0, 0, 800, 480);
        EngineOptions engineOptions = new EngineOptions(true,
                ScreenOrientation.LANDSCAPE_FIXED, new RatioResolutionPolicy(
                800, 480), camera);
        engineOptions.getAudioOptions().setNeedsMusic(true);
        // The sound manager used by SoundFactory in onCreateResources is available only when sound
        // is requested here.
        engineOptions.getAudioOptions().setNeedsSound(true);

        return engineOptions;

    }

    @Override
    protected void onCreateResources() {
        // The asset names below are resolved relative to gfx/ in the assets folder.
        BitmapTextureAtlasTextureRegionFactory.setAssetBasePath("gfx/");

        mBitmapTextureAtlasBackground = new BitmapTextureAtlas(getTextureManager(), 1024, 512,
                TextureOptions.BILINEAR);
        // The background image is placed at the atlas origin and must fit within the 1024x512
        // atlas.
        mBackground = BitmapTextureAtlasTextureRegionFactory.createFromAsset(
                this.mBitmapTextureAtlasBackground, this, "mainBackground.png", 0,
                0);
        mBitmapTextureAtlasBackground.load();


        mBitmapTextureAtlasSharedResources = new BitmapTextureAtlas(
                getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
        mBitmapTextureAtlasSharedResources.addEmptyTextureAtlasSource(0, 0, 1024, 512);

        // Two columns and two rows split loading.png into four equal tiles, read row by row as
        // frames 0 to 3.
        mCountdown = BitmapTextureAtlasTextureRegionFactory
                .createTiledFromAsset(mBitmapTextureAtlasSharedResources, this,
                        "loading.png", 0, 0, 2, 2);

        // The regions above can be drawn only after their atlas has been loaded.
        mBitmapTextureAtlasSharedResources.load();


        mBitmapTextureAtlasResourcesOffline = new BitmapTextureAtlas(
                getTextureManager(), 1024, 512, TextureOptions.BILINEAR);
        mBitmapTextureAtlasResourcesOffline.addEmptyTextureAtlasSource(0, 0, 1024, 512);

        mLevelSelectionLevelOff = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mBitmapTextureAtlasResourcesOffline, this,
                        "levelOff.png", 0, 0);
        // Placed at x=129 beside levelOff.png at x=0, so the two images overlap unless
        // levelOff.png is at most 129 pixels wide.
        mLevelSelectionLevelOn = BitmapTextureAtlasTextureRegionFactory
                .createFromAsset(this.mBitmapTextureAtlasResourcesOffline, this,
                        "levelOn.png", 129, 0);


        mBitmapTextureAtlasResourcesOffline.load();

        // Sound asset names are resolved relative to mfx/.
        SoundFactory.setAssetBasePath("mfx/");

        try {

            button = SoundFactory.createSoundFromAsset(mEngine
                    .getSoundManager(), this, "button.ogg");
        } catch (IOException e) {
            // On an IOException the error is logged, button stays null, and loading continues.
            Debug.e(e);
        }

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // With no saved preference the picker stays silent, whatever the field's initial value.
        sound = settings.getBoolean("sound", false);

    }

    @Override
    protected Scene onCreateScene() {

        mMainScene = new Scene();

        mMainScene.setBackground(new SpriteBackground(new Sprite(0, 0,
                mBackground, getVertexBufferObjectManager())));

        // Logs the frame rate to the debug output at regular intervals.
        this.mEngine.registerUpdateHandler(new FPSLogger());

        // The animation starts here, but an entity only updates while it is in the scene graph.
        // Frames do not advance until startCountDown attaches it.
        sCountDown = new AnimatedSprite(350, 240, mCountdown,
                getVertexBufferObjectManager());
        sCountDown.setScale(3.0f);
        // 500 ms per frame, looping; detect stops it once the last frame is reached.
        sCountDown.animate(500);

        // Registered on the main scene, which keeps updating while the picker is shown, so the
        // handler also runs once the picker has closed.
        mMainScene.registerUpdateHandler(detect);
        // The order matters. showLevelSelection needs currentLevelNo to remove locked markers, and
        // establishCurrentLevel attaches sprites that showLevelSelection creates; in any other
        // order it would find them null.
        loadCurrentLevelNo();
        showLevelSelection();
        establishCurrentLevel();

        return mMainScene;
    }


    /**
     * A value of 0 from getMaxLevel means no level is stored, and it becomes 1 so that the first
     * level is always playable; for example, 0 gives 1 and 4 gives 4.
     */
    private void loadCurrentLevelNo() {
        db.open();
        currentLevelNo = db.getMaxLevel();
        if (currentLevelNo == 0) {
            currentLevelNo = 1;
        }
        db.close();
    }


    /**
     * Acts as a toggle on the picker. With no child scene it shows pScene; while the picker is
     * shown, the same call closes it and starts the countdown. The first call comes from
     * showLevelSelection and each later one from a button tap.
     */
    private void establishChildScene(final Scene pScene) {
        if (!mMainScene.hasChildScene()) {
            mMainScene.setChildScene(pScene);
        } else if (mMainScene.getChildScene() == mMainGameOfflineLevelSelection) {
            // Scene.back on the picker detaches it from mMainScene, so the buttons stop receiving
            // touches before the countdown appears.
            pScene.back();
            startCountDown();
        } else {
            pScene.back();
        }
    }

    /**
     * Attaches and registers the buttons for levels 1 to currentLevelNo. For example, with
     * currentLevelNo = 3, levelOn1 to levelOn3 become touchable while levels 4 to 15 keep their
     * locked markers and have no button. Levels beyond 15 have no button.
     */
    private void establishCurrentLevel() {


        // levelOn1 needs no level check because loadCurrentLevelNo keeps currentLevelNo at least
        // 1.
        mMainGameOfflineLevelSelection.attachChild(levelOn1);
        // Attaching alone does not route touches; onAreaTouched is called only for registered
        // touch areas.
        mMainGameOfflineLevelSelection.registerTouchArea(levelOn1);
        if (currentLevelNo > 1) {
            // The parent check skips a button already in the picker, because AndEngine refuses to
            // attach an entity that already has a parent.
            if (levelOn2.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn2);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn2);
            }
        }
        if (currentLevelNo > 2) {
            if (levelOn3.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn3);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn3);
            }
        }
        if (currentLevelNo > 3) {
            if (levelOn4.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn4);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn4);
            }
        }
        if (currentLevelNo > 4) {
            if (levelOn5.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn5);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn5);
            }
        }
        if (currentLevelNo > 5) {
            if (levelOn6.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn6);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn6);
            }
        }
        if (currentLevelNo > 6) {
            if (levelOn7.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn7);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn7);
            }
        }
        if (currentLevelNo > 7) {
            if (levelOn8.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn8);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn8);
            }
        }
        if (currentLevelNo > 8) {
            if (levelOn9.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn9);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn9);
            }
        }
        if (currentLevelNo > 9) {
            if (levelOn10.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn10);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn10);
            }
        }
        if (currentLevelNo > 10) {
            if (levelOn11.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn11);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn11);
            }
        }
        if (currentLevelNo > 11) {
            if (levelOn12.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn12);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn12);
            }
        }
        if (currentLevelNo > 12) {
            if (levelOn13.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn13);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn13);
            }
        }
        if (currentLevelNo > 13) {
            if (levelOn14.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn14);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn14);
            }
        }
        if (currentLevelNo > 14) {
            if (levelOn15.getParent() != mMainGameOfflineLevelSelection) {
                mMainGameOfflineLevelSelection.attachChild(levelOn15);
                mMainGameOfflineLevelSelection.registerTouchArea(levelOn15);
            }
        }

    }

    private void showLevelSelection() {
        // A fresh picker scene with the same background image as the main scene.
        mMainGameOfflineLevelSelection = new Scene();

        mMainGameOfflineLevelSelection.setBackground(new SpriteBackground(new Sprite(0, 0,
                mBackground, getVertexBufferObjectManager())));

        // Runs before any sprite exists, so the picker is empty when first shown; sprites attached
        // to it later still appear because it remains the child scene.
        establishChildScene(mMainGameOfflineLevelSelection);

        // Buttons sit at x = width × (column + 0.05) with row 1 at y = 50. For example, column 2
        // gives x = 2.05 × width, so neighbouring buttons sit exactly one width apart after a
        // 0.05-width left margin.
        levelOn1 = new Sprite(mLevelSelectionLevelOn.getWidth() * (0.05F),
                50, mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
            @Override
            public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
                                         final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                // Only the down action triggers a selection; returning true for every action
                // consumes the whole touch.
                if (pSceneTouchEvent.isActionDown()) {

                    if (sound) {
                        button.play();
                    }
                    // The level is written to the database before the picker closes and the
                    // countdown starts.
                    db.open();
                    db.insertLevelSelected(1);
                    db.close();
                    // The picker is the current child here, so this call closes it and starts the
                    // countdown.
                    establishChildScene(mMainGameOfflineLevelSelection);
                }
                return true;
            }
        };

        // Levels 2 to 5 repeat level 1's handler with their own level number in the next column of
        // row 1.
        levelOn2 = new Sprite(mLevelSelectionLevelOn.getWidth() * (1.05F),
								50, mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(2);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}
				return true;
			}
		};

		levelOn3 = new Sprite(mLevelSelectionLevelOn.getWidth() * (2.05F),
								50, mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(3);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}
				return true;
			}
		};

		levelOn4 = new Sprite(mLevelSelectionLevelOn.getWidth() * (3.05F),
								50, mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(4);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}
				return true;
			}
		};

		levelOn5 = new Sprite(mLevelSelectionLevelOn.getWidth() * (4.05F),
								50, mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {

                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(5);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}
				return true;
			}
		};

		// Row 2 starts at y = 50 + 1.05 × height, leaving a gap of 0.05 × height below row 1;
		// levels 6 to 10 fill its five columns.
		levelOn6 = new Sprite(mLevelSelectionLevelOn.getWidth() * (0.05F),
				50 + mLevelSelectionLevelOn.getHeight() * (1.05F),
				mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(6);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}
				return true;
			}
		};

		levelOn7 = new Sprite(mLevelSelectionLevelOn.getWidth() * (1.05F),
				50 + mLevelSelectionLevelOn.getHeight() * (1.05F),
				mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(7);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}
				return true;
			}
		};

		levelOn8 = new Sprite(mLevelSelectionLevelOn.getWidth() * (2.05F),
				50 + mLevelSelectionLevelOn.getHeight() * (1.05F),
				mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(8);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}
				return true;
			}
		};

		levelOn9 = new Sprite(mLevelSelectionLevelOn.getWidth() * (3.05F),
				50 + mLevelSelectionLevelOn.getHeight() * (1.05F),
				mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(9);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}


				return true;
			}
		};

		levelOn10 = new Sprite(mLevelSelectionLevelOn.getWidth() * (4.05F),
								50 + mLevelSelectionLevelOn.getHeight() * (1.05F),
								mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(10);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}
				return true;
			}
		};

		// Row 3 starts at y = 50 + 2.10 × height and holds levels 11 to 15.
		levelOn11 = new Sprite(mLevelSelectionLevelOn.getWidth() * (0.05F),
								50 + mLevelSelectionLevelOn.getHeight() * (2.10F),
								mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(11);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}
				return true;
			}
		};

		levelOn12 = new Sprite(mLevelSelectionLevelOn.getWidth() * (1.05F),
								50 + mLevelSelectionLevelOn.getHeight() * (2.10F),
								mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(12);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}
				return true;
			}
		};

		levelOn13 = new Sprite(mLevelSelectionLevelOn.getWidth() * (2.05F),
								50 + mLevelSelectionLevelOn.getHeight() * (2.10F),
								mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(13);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}
				return true;
			}
		};

		levelOn14 = new Sprite(mLevelSelectionLevelOn.getWidth() * (3.05F),
								50 + mLevelSelectionLevelOn.getHeight() * (2.10F),
								mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(14);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}


				return true;
			}
		};

		levelOn15 = new Sprite(mLevelSelectionLevelOn.getWidth() * (4.05F),
								50 + mLevelSelectionLevelOn.getHeight() * (2.10F),
								mLevelSelectionLevelOn, getVertexBufferObjectManager()) {
			@Override
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent,
										 final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
				if (pSceneTouchEvent.isActionDown()) {
                    if (sound) {
                        button.play();
                    }
                    db.open();
                    db.insertLevelSelected(15);
                    db.close();
                    establishChildScene(mMainGameOfflineLevelSelection);
				}
				return true;
			}
		};

        //levels off
        int pos = 0, pos2 = 0;
		// Fifteen locked markers in level order. Row 1 is at y = 70 and uses x directly as its
		// column; rows 2 and 3 are at y = 50 + 1.25 × height and 50 + 2.3 × height of the locked
		// image.
		levelsOff = new LinkedList<Sprite>();
		for (int x = 0; x < 15; x++) {
			if (x < 5) {
				sLevelSelectionLevelOff = new Sprite(mLevelSelectionLevelOff
						.getWidth()
						* (x + 0.05F), 70, mLevelSelectionLevelOff,
						getVertexBufferObjectManager());
				levelsOff.add(sLevelSelectionLevelOff);

			} else if (x < 10) {
				// pos runs from 0 to 4 as x goes from 5 to 9, giving row 2 its columns.
				sLevelSelectionLevelOff = new Sprite(mLevelSelectionLevelOff.getWidth() * (pos + 0.05F),
								50 + mLevelSelectionLevelOff.getHeight() * (1.25F),
								mLevelSelectionLevelOff, getVertexBufferObjectManager());
				levelsOff.add(sLevelSelectionLevelOff);
				pos++;
			} else {
				// pos2 runs from 0 to 4 as x goes from 10 to 14, giving row 3 its columns.
				sLevelSelectionLevelOff = new Sprite(
						mLevelSelectionLevelOff.getWidth() * (pos2 + 0.05F),
						50 + mLevelSelectionLevelOff.getHeight() * (2.3F),
						mLevelSelectionLevelOff, getVertexBufferObjectManager());
				levelsOff.add(sLevelSelectionLevelOff);
				pos2++;
			}
		}

        Iterator<Sprite> ILevelsOff = levelsOff.iterator();
		Sprite levOff;
		while (ILevelsOff.hasNext()) {
			levOff = ILevelsOff.next();
			// Every marker is tilted by 2 degrees.
			levOff.setRotation(2.0f);
			// Markers are attached before establishCurrentLevel adds the buttons, so any button
			// drawn over a marker appears above it.
			mMainGameOfflineLevelSelection.attachChild(levOff);
		}

		// Removes the markers of unlocked levels. With currentLevelNo = 3 the loop runs three
		// times and detaches the markers of levels 1 to 3, while levels 4 to 15 keep theirs.
		int count = 0;
		ILevelsOff = levelsOff.iterator();
		while (count < currentLevelNo) {
			count++;
			levOff = ILevelsOff.next();
			mMainGameOfflineLevelSelection.detachChild(levOff);
		}

	}

	/**
	 * Attaching puts the sprite in the scene graph, so its frames start advancing and detect can
	 * see index 3; it is drawn over the main scene's background.
	 */
	private void startCountDown() {

		mMainScene.attachChild(sCountDown);

	}

}
