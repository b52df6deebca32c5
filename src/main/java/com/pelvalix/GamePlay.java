/*
 * Runs one level of a bike game built on libGDX and Box2D. The constructor loads the level's scene
 * file, turns its images and texture-masked fixtures into drawable spatials, adds the bike with a
 * welded head, and sizes the world camera to show the whole track. update reads touches and keys,
 * drives the wheels, reacts to contacts and moves or zooms the camera. render steps the world in
 * fixed steps and draws the track, bike, overlays and timer. State is shared through static fields
 * of GAME_FINAL and of this class, such as motorSpeed, st and the contact pair collide1 and
 * collide2, which collisionDetection consumes and clears.
 */
package com.pelvalix;

import aurelienribon.tweenengine.TweenManager;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.Shape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.physics.box2d.joints.WeldJointDef;
import com.badlogic.gdx.utils.Array;
import com.base.Assets;
import com.base.Bike;
import com.base.Collision;
import com.base.GAME_FINAL;
import com.base.Game;
import com.base.GameSettings;
import com.base.Particle;
import com.base.Screen;
import com.base.SoundAssets;
import com.fendalix.PolySpatial;
import com.fendalix.RubeImage;
import com.fendalix.RubeScene;
import com.fendalix.RubeSceneLoader;
import com.fendalix.SimpleSpatial;

import java.util.HashMap;
import java.util.Map;

public class GamePlay extends Screen implements InputProcessor,
        GestureDetector.GestureListener {
    /**
     * pos1 keeps the digit index last drawn by the timer loop in render, and len is that loop's
     * character count.
     */
    int pos1,len;
    /**
     * Wheel angular velocity for the throttle. It is zero or negative while driving: each update
     * with a throttle touch lowers it by 0.5, down to minus GAME_FINAL.speed, and each update
     * without a touch raises it by 0.2.
     */
    public static float motorSpeed = 0;
    /**
     * Static switch between two physics settings in update. When true, gravity is -18 and the tilt
     * rate is 3.25; otherwise gravity is -13 and the tilt rate is 2.1. collisionDetection sets it
     * false when a wheel touches the track.
     */
    public static boolean st = false;
    /**
     * Circle body welded above the bike frame; its contact with the track is the crash test in
     * collisionDetection.
     */
    public Body head;
    public static boolean isComplete = false;
    /**
     * Upper bound on one frame's delta in render. At 1/60 s per step, a clamped frame runs at most
     * 15 physics steps.
     */
    private static final float MAX_DELTA_TIME = .25f;
    /**
     * Frame time not yet used up by whole physics steps; render keeps it below mSecondsPerStep
     * after its loop.
     */
    private float mAccumulator = 0.0f;
    private float mSecondsPerStep = 1f / 60f;
    Bike bike;
    float angle;
    float radius = 0.6f;
    public Body bikeBody, wheel1, wheel2;
    /**
     * Set from outside this class and read once per update by collisionDetection, which resets
     * both to null.
     */
    public static Body collide1, collide2;
    public static float torque;
    boolean isScale;
    protected World world;
    protected Body groundBody;
    /**
     * World camera: it starts wide enough to show the whole track and shrinks to a 32 by 20 view
     * that follows the bike.
     */
    private OrthographicCamera camera;
    /**
     * Fixed 32 by 20 camera centred at (16, 10) for the HUD. The zoom and pause buttons are both
     * drawn and hit-tested in its coordinates.
     */
    OrthographicCamera cam;
    Assets assets;
    Render render;
    TweenManager tManager;
    private PolygonSpriteBatch polygonBatch;
    Particle particle;
    private SpriteBatch batcher;
    private Array<SimpleSpatial> spatials;
    private Array<PolySpatial> polySpatials;
    private RubeSceneLoader loader;
    private RubeScene scene;
    private Map<String, Texture> textureMap;
    private Map<Texture, TextureRegion> textureRegionMap;
    Vector2 playerPos;
    private Vector2 targetPos, endPos, startPos;
    /**
     * Scratch vectors shared by every instance through static fields; each use overwrites them
     * before reading.
     */
    private final static Vector2 mTmp = new Vector2();
    private final static Vector2 mTmp3 = new Vector2();
    private int width;
    /**
     * Left edges of four 32-unit background tiles spaced 32 apart. update moves a tile 128 ahead
     * once the camera passes it.
     */
    float[] bgPos = { 0, 0, 0, 0 };
    long timerStart;
    int startTaps = 0;
    boolean isStart = false;
    boolean isBrake = false;
    long time;
    /**
     * stopTime is the clock at the last unpause; stopTimer is the time since that moment,
     * refreshed each paused frame, and any value above zero switches the timer to adding per-frame
     * steps.
     */
    float stopTimer,stopTime;
    boolean isDead;
    /**
     * Run time in milliseconds shown by the HUD and, divided by 1000, stored as the finish time.
     */
    float elapsedMillis;
    boolean isBeforeStart = true;
    /**
     * Becomes true the first time the world camera is back at width 32, and only then do taps
     * start the run.
     */
    boolean zoomOut = false;
    /**
     * True while the world camera is zoomed out to the whole track. It starts true, and the first
     * tap before zoomOut sets it false.
     */
    boolean isZoom = true;
    private boolean isOnce;
    float scale = 1;
    boolean gameOver;
    int ttlStar;
    /**
     * Lets checkSumOfStar add up the stars only on its first call for this screen.
     */
    boolean once = true;
    Color color;
    Vector3 touchPoint;
    /**
     * Wires one play session. The order matters: the scene must load before spatials and named
     * positions are read, all scene bodies get the "plats" tag and friction 1 before the Bike adds
     * its own bodies, so those never get that tag, and the head is welded only once the bike body
     * exists. It also resets the static isComplete and sets GAME_FINAL.isRunning, which other
     * screens share.
     */
    public GamePlay(Game game, SpriteBatch batcher,
            OrthographicCamera camera, Assets assets, TweenManager tManager,
            Particle particle) {
        super(game);
        this.batcher = batcher;
        polygonBatch = new PolygonSpriteBatch();
        this.camera = camera;
        // 32 by 20 world units, centred so that its lower-left corner is (0, 0).
        cam = new OrthographicCamera(32, 20);
        cam.position.set(16, 10, 0);
        this.assets = assets;
        this.tManager = tManager;
        this.particle = particle;
        touchPoint = new Vector3();
        render = new Render(batcher, camera, assets, tManager, particle, game);
        loader = new RubeSceneLoader();
        // The file name comes from the static GAME_FINAL.LevelNo, so it must be set before this
        // screen is built; for level 3 the path is data/level_3.json.
        scene = loader.loadScene(Gdx.files.internal("data/level_"
                + GAME_FINAL.LevelNo + ".json"));
        textureMap = new HashMap<String, Texture>();
        textureRegionMap = new HashMap<Texture, TextureRegion>();
        createSpatialsFromRubeImages(scene);
        createPolySpatialsFromRubeFixtures(scene);
        // Each of the names player, target, end and start must be in the scene, since the first
        // match is read with no check. The positions are copied into new vectors.
        playerPos = new Vector2(scene.getNamed(Body.class, "player").get(0)
                .getPosition());
        targetPos = new Vector2(scene.getNamed(Body.class, "target").get(0)
                .getPosition());
        endPos = new Vector2(scene.getNamed(Body.class, "end").get(0)
                .getPosition());
        startPos = new Vector2(scene.getNamed(Body.class, "start").get(0)
                .getPosition());
        // The track length, cut down to a whole number. For start x 0 and end x 100.7 it is 100,
        // so the opening view is 100 by 62.5.
        width = (int) (endPos.x - startPos.x);
        this.camera.viewportWidth = width;
        // 0.625 is 20 divided by 32, the ratio of the play view, so zooming in update keeps the
        // same shape.
        this.camera.viewportHeight = 0.625f * width;
        Array<Body> bodies = scene.getBodies();
        if ((bodies != null) && (bodies.size > 0)) {
            for (int i = 0; i < bodies.size; i++) {
                Body body = bodies.get(i);
                body.setUserData("plats");
                // Only the first fixture of each body gets friction 1; the other fixtures keep
                // what the scene set.
                if (body.getFixtureList().size > 0) {
                    body.getFixtureList().get(0).setFriction(1);
                }

            }
        }
        world = scene.getWorld();
        assets.update();
        assets.isGameAssetsInit = false;
        BodyDef bodyDef = new BodyDef();
        // A default BodyDef gives a static body at the origin with no fixtures.
        groundBody = scene.getWorld().createBody(bodyDef);
        world.setContactListener(new Collision());
        bike = new Bike(world,playerPos);
        bikeBody = bike.bike;
        wheel1 = bike.leftWheel;
        wheel2 = bike.rightWheel;
        // collisionDetection compares these tags with the "plats" tag of scene bodies to detect a
        // wheel on the track.
        wheel1.setUserData("wheel");
        wheel2.setUserData("wheel");
        // createHead welds the head onto bikeBody at playerPos, so it must run after the Bike is
        // built.
        createHead();
        setSpeed();
        // InputMultiplexer hands each event to the GestureDetector first and passes it to this
        // class only when the detector does not return true.
        InputMultiplexer multi = new InputMultiplexer(new GestureDetector(this),
                this);
        Gdx.input.setInputProcessor(multi);
        // Centres the camera on the track, putting its lower-left corner at (0, 0).
        camera.position.set(camera.viewportWidth / 2,
                camera.viewportHeight / 2, 0);
        zoomRect = new Rectangle();
        pauseRect = new Rectangle();
        leftTouch = new Rectangle();
        rightTouch = new Rectangle();
        levelBtn = new Rectangle();
        playBtn = new Rectangle();
        replayBtn = new Rectangle();
        playerRect = new Rectangle();
        nextRect=new Rectangle();
        // Finish zone 5 wide and 9 high, with its lower-left corner at the target body's position.
        targetRect = new Rectangle(targetPos.x, targetPos.y, 5, 9);
        touchPoint1 = new Vector3();
        // Left edge of the visible world area; update refreshes it each frame together with POS_Y.
        GAME_FINAL.POS_X = camera.position.x - camera.viewportWidth / 2;
        bgPos[0] = GAME_FINAL.POS_X;
        bgPos[1] = GAME_FINAL.POS_X + 32;
        bgPos[2] = GAME_FINAL.POS_X + 64;
        bgPos[3] = GAME_FINAL.POS_X + 96;
        GAME_FINAL.isRunning=true;
        isComplete=false;
    }

    /**
     * Turns a region's pixel height into HUD units against a 480-pixel reference height; a
     * 48-pixel region becomes 48 * 20 / 480 = 2 units.
     */
    public float getHeight(TextureAtlas.AtlasRegion texture) {
        return texture.getRegionHeight() * cam.viewportHeight / 480;
    }

    /**
     * Turns a region's pixel width into HUD units against an 800-pixel reference width; an
     * 80-pixel region becomes 80 * 32 / 800 = 3.2 units.
     */
    public float getWidth(TextureAtlas.AtlasRegion texture) {
        return texture.getRegionWidth() * cam.viewportWidth / 800;
    }

    /**
     * Draws a region at its HUD size, scaled and rotated about the middle of its bottom edge.
     */
    private void drawImage(TextureAtlas.AtlasRegion tex, float x, float y,
            float angle, float scale) {
        batcher.draw(tex, x, y, getWidth(tex) / 2, 0, getWidth(tex),
                getHeight(tex), scale, scale, angle);
    }

    private void setSpeed() {
        // speed is the cap on the size of motorSpeed. A value outside 0 to 4 leaves the previous
        // speed unchanged.
        switch (GAME_FINAL.BIKE) {
        case GAME_FINAL.STUNT_BIKE:
            GAME_FINAL.speed = 45;
            break;
        case GAME_FINAL.GIRLY_BIKE:
            GAME_FINAL.speed = 47;
            break;
        case GAME_FINAL.FAST_BIKE:
            GAME_FINAL.speed = 50;
            break;
        case GAME_FINAL.GHOST_BIKE:
            GAME_FINAL.speed = 51;
            break;
        case GAME_FINAL.ZOMBIE_BIKE:
            GAME_FINAL.speed = 48;
            break;
        }
    }

    Rectangle zoomRect, pauseRect, leftTouch, rightTouch, levelBtn, playBtn,replayBtn
    ,playerRect, nextRect,targetRect;
    Vector3 touchPoint1;

    /**
     * Places the pause menu's three 4 by 4 buttons at fixed offsets from the view's lower-left
     * corner; update calls it each frame while paused so they follow the camera.
     */
    private void setBounds() {
        levelBtn.set(GAME_FINAL.POS_X + 14, GAME_FINAL.POS_Y + 6, 4, 4);
        playBtn.set(GAME_FINAL.POS_X + 23, GAME_FINAL.POS_Y + 6, 4, 4);
        replayBtn.set(GAME_FINAL.POS_X + 5, GAME_FINAL.POS_Y + 6, 4, 4);
    }

    /**
     * Tests the latest touchPoint written by update against the pause buttons. Level and replay
     * build a new screen and reset motorSpeed; play only clears the pause.
     */
    private void checkBounds() {
        if (this.levelBtn.contains(touchPoint.x, touchPoint.y)) {
            GAME_FINAL.Game_State = GAME_FINAL.LEVEL_SCREEN;
            game.setScreen(new Level_Screen(game, batcher, camera, assets,
                    tManager, particle));
            GAME_FINAL.isPause = false;

            motorSpeed = 0;
            SoundAssets.playClick();
        } else if (replayBtn.contains(touchPoint.x, touchPoint.y)) {
            GAME_FINAL.Game_State = GAME_FINAL.PLAY_SCREEN;
            game.setScreen(new GamePlay(game, batcher, camera, assets,
                    tManager, particle));
            GAME_FINAL.isPause = false;
            motorSpeed = 0;
            SoundAssets.playClick();
        } else if (playBtn.contains(touchPoint.x, touchPoint.y)) {
            GAME_FINAL.isPause = false;
            SoundAssets.playClick();
        }
    }

    /**
     * Runs the game rules for one frame: start-up, physics tuning, finish check, taps on the zoom
     * and pause buttons, background recycling, the camera, contacts, throttle and brake, touch
     * zones, the zoom step and the game-over check, in that order.
     */
    @Override
    public void update(float deltaTime) {
        // Runs once, on the first tap that starts the run (startTaps becomes 1). The timer counts
        // from here.
        if (startTaps == 1 && isBeforeStart) {
            // A later pause writes timerStart again, so this first value only counts up to the
            // first pause.
            timerStart = System.currentTimeMillis();
            isBeforeStart = false;
            GAME_FINAL.isRunning = false;
        }
        if (bikeBody != null) {
            // A 1 by 1 box whose corner sits 1.5 below and left of the bike's centre; for centre
            // (10, 5) it spans (8.5, 3.5) to (9.5, 4.5).
            playerRect.set(bikeBody.getWorldCenter().x - 1.5f, bikeBody.getWorldCenter().y - 1.5f, 1f, 1f);
            // Gravity and frame density are written again every update, so values set by
            // collisionDetection last only until the next update.
            if (st) {
                scene.getWorld().setGravity(new Vector2(0, -18));
                bikeBody.getFixtureList().get(0).setDensity(.3f);
                applyTilt(3.25f);
            } else {
                scene.getWorld().setGravity(new Vector2(0, -13));
                bikeBody.getFixtureList().get(0).setDensity(.3f);
                applyTilt(2.1f);
            }
            // Needed after setDensity, because Box2D does not recompute the body's mass from a new
            // density by itself.
            bikeBody.resetMassData();

        }
        // While bikeBody is null, playerRect keeps the last box it was given.
        if (playerRect.overlaps(targetRect)) {
            bikeBody.setLinearVelocity(0, 0);
            wheel1.setLinearVelocity(0, 0);
            wheel2.setLinearVelocity(0, 0);
            isComplete = true;
            // elapsedMillis is in milliseconds, so finishTime is in seconds; 12345 becomes 12.345.
            render.finishTime = elapsedMillis / 1000;
            render.checkTime(render.finishTime);
            // libGDX overlaps uses strict comparisons, so a zero-size rectangle at (0, 0) can only
            // match a box that straddles the origin, which keeps this block from counting the same
            // arrival on the next frames.
            targetRect.set(0,0,0,0);
            GAME_FINAL.Complete++;
            SoundAssets.playComplete();
        }
        // Both values are taken before the touch zones and pause buttons are placed further down,
        // so all of them use this frame's camera position.
        GAME_FINAL.POS_X = camera.position.x - camera.viewportWidth / 2;
        GAME_FINAL.POS_Y = camera.position.y - camera.viewportHeight / 2;

        if (GAME_FINAL.isPause) {
            setBounds();
        }
        // The Back key pauses only when the view is fully zoomed in to width 32 and the level is
        // not complete.
        if (Gdx.input.isKeyPressed(Input.Keys.BACK) && !isComplete&& camera.viewportWidth==32) {
            GAME_FINAL.isPause = true;
        }
        // A new touch is unprojected through the HUD camera, so touchPoint lands in its 32 by 20
        // space, where zoomRect and pauseRect live.
        if (Gdx.input.justTouched()) {
            if (!zoomOut) {
                isZoom = false;
            }
            cam.update();
            cam.unproject(touchPoint.set(Gdx.input.getX(), Gdx.input.getY(),
                    0));

            // A tap counts as a start tap only after zoomOut is set and when it misses the zoom
            // button. The first such tap makes isStart true, which lets render step the physics.
            if (!isZoom && !zoomRect.contains(touchPoint.x, touchPoint.y)
                    && zoomOut) {
                isStart = true;
                startTaps++;
            }

            // The zoom button toggles the overview only before the run starts; after that its taps
            // are ignored.
            if (zoomRect.contains(touchPoint.x, touchPoint.y)) {
                if (!isStart) {
                    isZoom = !isZoom;
                    SoundAssets.playClick();
                }
            } else if (pauseRect.contains(touchPoint.x, touchPoint.y) && !isZoom && !isComplete) {
                // Unpausing records stopTime for the timer in render. Pausing also asks the
                // activity to show an ad.
                if (GAME_FINAL.isPause) {
                    
                    GAME_FINAL.isPause = false;
                    stopTime=System.currentTimeMillis();
                } else {
                    GAME_FINAL.isPause = true;
                   game.bikeActivity.showAd();
                }
                SoundAssets.playClick();
            }

        }

        // move background tiles that scrolled out ahead of the camera
        if (camera.viewportWidth == 32) {
            zoomOut = true;
            // The else-if chain moves at most one tile per update. With bgPos[0] at 0, the camera
            // centre must pass 112 before that tile jumps to 128.
            if (camera.position.x > bgPos[0] + 96 + 16) {
                bgPos[0] += 128;
            } else if (camera.position.x > bgPos[1] + 96 + 16) {
                bgPos[1] += 128;

            } else if (camera.position.x > bgPos[2] + 96 + 16) {
                bgPos[2] += 128;

            } else if (camera.position.x > bgPos[3] + 96 + 16) {
                bgPos[3] += 128;

            }
        }

        if (bikeBody != null) {
            // playerPos keeps the last position of the frame after the body is destroyed, which is
            // where the blast is drawn.
            playerPos.set(bikeBody.getPosition());

            // Falling below y = -1 sets gameOver, which render turns into a switch to the
            // game-over screen.
            if (bikeBody.getPosition().y < -1) {
                gameOver = true;

            }
            // The camera follows the bike only when not zoomed out; while zoomed out the zoom step
            // below pins the camera x to the track middle.
            if (!isZoom) {
                moveCamera();
            }
            collisionDetection();

            // Throttle and brake are read from held touches only after the run has started.
            if ((Gdx.input.isTouched(0) || Gdx.input.isTouched(1)) && isStart) {
                this.camera.update();

                // When a second finger is down, both points come from pointer 1; otherwise both
                // come from pointer 0. They are unprojected through the world camera, matching the
                // world-space touch zones.
                if (Gdx.input.isTouched(1)) {
                    this.camera.unproject(touchPoint1.set(Gdx.input.getX(1),
                            Gdx.input.getY(1), 0));
                    this.camera.unproject(touchPoint.set(Gdx.input.getX(1),
                            Gdx.input.getY(1), 0));
                } else {
                    this.camera.unproject(touchPoint1.set(Gdx.input.getX(0),
                            Gdx.input.getY(0), 0));
                    this.camera.unproject(touchPoint.set(Gdx.input.getX(),
                            Gdx.input.getY(), 0));
                }
                // Right half of the view: the wheel speed steps down by 0.5 per update, and a
                // negative angular velocity is clockwise in Box2D. From 0, reaching a cap of 45
                // takes 90 updates.
                if (this.rightTouch.contains(touchPoint1.x, touchPoint1.y)) {
                    motorSpeed -= 0.5f;
                     wheel1.setAngularVelocity(motorSpeed);
                     wheel2.setAngularVelocity(motorSpeed);
                     GAME_FINAL.isRunning = true;
                     SoundAssets.playEngine();

                }// TO MOVE FORWARD

                
                // Left half: stops both wheels, marks braking for collisionDetection, and stops
                // the engine sound.
                if (this.leftTouch.contains(touchPoint.x, touchPoint.y)) {
                    wheel1.setAngularVelocity(0);
                    wheel2.setAngularVelocity(0);
                    isBrake = true;
                    motorSpeed -= 0.1f;
                    GAME_FINAL.isRunning = false;
                    SoundAssets.stopEngine();

                }// brake
                if (motorSpeed < -GAME_FINAL.speed)// cap at the bike's top speed
                {
                    motorSpeed = -GAME_FINAL.speed;
                }
            } else {
                // Each idle update adds 0.2, so -45 takes 225 updates to come back to zero.
                if (motorSpeed < 0)// decelerate while not touching

                {
                    motorSpeed += 0.2f;

                }
            }

            // Drops any forces gathered on the world's bodies before the next step.
            world.clearForces();
        }
        // The left and right 16 by 20 halves of the zoomed-in view, measured from its lower-left
        // corner, are the brake and throttle zones for the next frame.
        leftTouch.set(GAME_FINAL.POS_X, GAME_FINAL.POS_Y, 16, 20);
        rightTouch.set(GAME_FINAL.POS_X + 16, GAME_FINAL.POS_Y, 16, 20);
        cam.update();
        // The zoom and pause buttons are 2 by 2 squares at (1, 17) and (29, 17) in HUD space, the
        // places where render draws them.
        zoomRect.set(cam.position.x - cam.viewportWidth / 2f + 1,
                cam.position.y - cam.viewportHeight / 2f + 17, 2, 2);
        pauseRect.set(cam.position.x - cam.viewportWidth / 2f + 29,
                cam.position.y - cam.viewportHeight / 2f + 17, 2, 2);
        if (isZoom) {
            // Zooming out grows the view by 1.5 by 0.9375 per update, which keeps the 0.625 ratio,
            // until it reaches the track width.
            if (camera.viewportWidth < width) {
                camera.viewportWidth += 1.5f;
                camera.position.x = width / 2f;
                camera.viewportHeight += 0.9375;
            }
        } else
        {
            // Zooming in shrinks by the same steps, and the clamps land it exactly on 32 by 20.
            // For a 128-wide track that takes 64 updates.
            if (camera.viewportWidth > 32) {
                camera.viewportWidth -= 1.5f;
                camera.viewportHeight -= 0.9375;
            }
            if (camera.viewportWidth < 32) {
                camera.viewportWidth = 32;
            }
            if (camera.viewportHeight < 20) {
                camera.viewportHeight = 20;
            }
        }
        checkGameOver();

    }

    /**
     * After a crash, waits more than one second from the moment stored in time before switching to
     * the game-over screen and counting the play.
     */
    private void checkGameOver() {
        if (isDead
                && (System.currentTimeMillis() - time > 1000)) {
            GAME_FINAL.noOfPlay++;
            time = System.currentTimeMillis();
            GAME_FINAL.Game_State = GAME_FINAL.Game_Over;
            game.setScreen(new GameOverScreen(game, batcher, camera, assets,
                    tManager, particle));
        }
    }

    /**
     * The view stays with its left edge at 0 until both the camera and the bike are at x 16 or
     * more, which is half the 32-wide view.
     */
    private void moveCamera() {
        if (camera.position.x >= 16
                && bikeBody.getPosition().x >= 16)
            camera.position.x = bikeBody.getWorldCenter().x;
        else
            camera.position.x = 16;
        // The floor at y 10 keeps the bottom edge of a 20-high view at 0 or above. It is set after
        // camera.update here and so takes effect on the camera's next update.
        camera.position.y = bikeBody.getWorldCenter().y;
        camera.update();
        if (camera.position.y < 10) {
            camera.position.y = 10;
        }
    }

    /**
     * Handles the single contact pair stored since the last update: a wheel on the track sets
     * landing physics, and the head on the track can destroy the bike. Both fields are cleared at
     * the end either way, so each pair is handled only once.
     */
    void collisionDetection() {
        if (collide1 != null && collide2 != null) {
            if (collide1.getUserData() != null && collide2.getUserData() != null) {

                // A wheel touching any body tagged "plats" counts, in either order of the pair.
                if ((collide1.getUserData().equals("wheel") && collide2
                        .getUserData().equals("plats"))
                        || (collide2.getUserData().equals("wheel") && collide1
                                .getUserData().equals("plats"))) {

                    // Landing gravity and a density of 2 make the frame heavier while on the
                    // track, until update writes its own values again.
                    scene.getWorld().setGravity(new Vector2(0, -15));
                    bikeBody.getFixtureList().get(0).setDensity(2f);
                    bikeBody.resetMassData();
                    st = false;
                    torque = -3;
                    // While the brake is held, a landing also stops both wheels from moving.
                    if (isBrake) {
                        wheel1.setLinearVelocity(new Vector2(0, 0));
                        wheel2.setLinearVelocity(new Vector2(0, 0));
                    }
                }
            }

            // the rider's head hitting the track destroys the bike
            if ((head.equals(collide1)
                    && "plats".equals(collide2.getUserData()) && (!"player"
                    .equals(collide2.getUserData()) || !"player".equals(collide1.getUserData())))
                    || (head.equals(collide2)
                            && "plats".equals(collide1.getUserData()) && (!"player"
                            .equals(collide2.getUserData()) || !"player".equals(collide1.getUserData())))

            ) {
                // The zombie bike survives head hits. Any other bike is destroyed even after completion,
                // but is only marked dead (explosion and game over) while the level is unfinished.
                if (GAME_FINAL.BIKE != GAME_FINAL.ZOMBIE_BIKE) {
                    if (!isComplete) {
                        isDead = true;
                        SoundAssets.playExplo();
                    }
                    time = System.currentTimeMillis();
                    // In Box2D, destroying the body also removes its fixtures and the weld joint
                    // to the head. Setting bikeBody to null is what the null checks in update and
                    // drawAssets rely on.
                    world.destroyBody(bikeBody);
                    bikeBody = null;
                }

            }

        }
        collide1 = null;
        collide2 = null;
    }

    /**
     * Turns the iOS accelerometer into a spin of the frame and head once the run has started and
     * until it is complete. A Y reading of 4 or more in size gives a spin of the given rate with
     * the opposite sign; with st false, a reading of 6 gives -2.1. The parameter is applied as an
     * angular velocity, not a torque.
     */
    private void applyTilt(float torque) {
        if (Gdx.app.getType() == Application.ApplicationType.iOS && bikeBody != null && isStart && !isComplete) {
            if (Math.abs(Gdx.input.getAccelerometerY()) >= 4) {
                if (Gdx.input.getAccelerometerY() > 0) {
                    angle = -torque;
                } else {
                    angle = torque;
                }
                bikeBody.setAngularVelocity(angle);
                head.setAngularVelocity(angle);
            }
        }
    }

    /**
     * Adds a 0.6-radius circle 0.5 above the player start and welds it to bikeBody at the circle's
     * centre, so the two move as one.
     */
    private void createHead() {
        CircleShape headShape = new CircleShape();
        headShape.setRadius(radius);

        // Its very small density adds almost nothing to the bike's mass. In Box2D, fixtures that
        // share the negative group index -1 never collide with each other.
        FixtureDef headFixture = new FixtureDef();
        headFixture.density = 0.001f;
        headFixture.friction = 1;
        headFixture.filter.groupIndex = -1;
        headFixture.shape = headShape;

        BodyDef headDef = new BodyDef();
        headDef.type = BodyDef.BodyType.DynamicBody;
        headDef.position.set(playerPos.x, playerPos.y + 0.5f);
        head = world.createBody(headDef);

        head.createFixture(headFixture);
        // A libGDX fixture keeps its own copy of the shape, so the shape can be freed right after
        // createFixture.
        headShape.dispose();
        WeldJointDef weld = new WeldJointDef();
        weld.initialize(head, bikeBody, head.getWorldCenter());
        world.createJoint(weld);
    }

    /**
     * Draws the background and bike, steps the physics, draws the scene spatials, handles a fall
     * and then draws the loading text or the HUD layers through the HUD camera.
     */
    @Override
    public void render(float deltaTime) {
        camera.update();

        float delta = Gdx.graphics.getDeltaTime();
        // The asset manager's update returns true once loading is done; until then only the
        // LOADING text further down is drawn.
        if (assets.manager.update()) {
            if (!assets.isGameAssetsInit())
                assets.initGameAssets();
            batcher.setProjectionMatrix(camera.combined);
            batcher.begin();
            drawAssets();
            batcher.end();
        }
        // With a clamped delta of 0.25 and a step of 1/60 s, 15 steps run and the remainder
        // carries over to the next frame.
        if (delta > MAX_DELTA_TIME) {
            delta = MAX_DELTA_TIME;
        }
        // The accumulator drains even while paused or before the start, so time from those frames
        // is not stepped later in one burst.
        mAccumulator += delta;
        // Physics runs only while the game is unpaused, started and unfinished. It steps in fixed
        // 1/60 s steps with 3 velocity and 3 position iterations, so a long frame takes several.
        while (mAccumulator >= mSecondsPerStep) {
            mAccumulator -= mSecondsPerStep;
            if (!GAME_FINAL.isPause && isStart && !isComplete)
                scene.getWorld().step(mSecondsPerStep, 3, 3);
        }
        // Images attached to bodies and texture-masked fixtures are drawn over the background with
        // the world camera.
        if (assets.isGameAssetsInit()) {
            if ((spatials != null) && (spatials.size > 0)) {
                batcher.setProjectionMatrix(camera.combined);
                batcher.begin();
                for (int i = 0; i < spatials.size; i++) {
                    spatials.get(i).render(batcher, 0);
                }
                batcher.end();
            }
            if ((polySpatials != null) && (polySpatials.size > 0)) {
                polygonBatch.setProjectionMatrix(camera.combined);
                polygonBatch.begin();
                for (int i = 0; i < polySpatials.size; i++) {
                    polySpatials.get(i).render(polygonBatch, 0);
                }
                polygonBatch.end();
            }
            batcher.setProjectionMatrix(camera.projection);
            polygonBatch.setProjectionMatrix(camera.projection);
            polygonBatch.begin();
            polygonBatch.end();

        }
        // gameOver is cleared before the screen switch, so the switch is requested only once.
        if (gameOver) {
            gameOver = false;
            GAME_FINAL.Game_State = GAME_FINAL.Game_Over;
            game.setScreen(new GameOverScreen(game, batcher, camera, assets,
                    tManager, particle));

        }
        camera.update();
        // While loading, the text is drawn through the font camera and the batch is then returned
        // to the world camera.
        if (!assets.manager.update()) {
            batcher.setProjectionMatrix(game.fontCam.combined);
            batcher.begin();
            assets.font.draw(batcher, "LOADING....", 350, 240);
            batcher.end();
            batcher.setProjectionMatrix(camera.combined);
        }
        if (assets.manager.update()) {
            if (!assets.isGameAssetsInit())
                assets.initGameAssets();
            batcher.setProjectionMatrix(camera.combined);
            batcher.begin();
            if(GAME_FINAL.isPause) {
                render.pauseScreen();
            }
            // While complete, an ad is requested once per screen and only when one is ready. The
            // completion overlay is drawn again every frame.
            if (isComplete) {
                if(!isOnce && game.bikeActivity.isAdReady()) {
                    game.bikeActivity.showAd();
                    isOnce=true;
                }
                GAME_FINAL.isRunning = true;
                checkSumOfStar();
                GAME_FINAL.noOfPlay = 0;
            }
            // From here on the batch draws in the 32 by 20 HUD space.
            cam.update();
            batcher.setProjectionMatrix(cam.combined);
            if (!isComplete) {

                if (isZoom) {
                    // pulse the zoom button while zoomed out
                    color = Color.ORANGE;
                    // The scale swings between 0.5 and 1 in steps of 0.008, so one sweep takes
                    // about 63 frames.
                    if (isScale) {
                        scale -= .008f;
                        if (scale <= .5) {
                            isScale = false;

                        }
                    } else {
                        scale += .008;
                        if (scale >= 1) {
                            isScale = true;

                        }

                    }
                } else {
                    scale = 1;
                    color = Color.WHITE;
                    if (!GAME_FINAL.isPause) {
                        // The pause button shows only when zoomed in and not paused.
                        batcher.draw(assets.pauseBtn, 29, 17, 2, 2);
                    }

                }
                batcher.setColor(color);
                if (!GAME_FINAL.isPause) {
                    // The origin (1, 1) is the centre of the 2 by 2 button, so the pulse scales it
                    // about its middle.
                    batcher.draw(assets.zoomBtn, 1, 17, 1, 1, 2, 2, scale,
                            scale, 0);
                }
                batcher.setColor(Color.WHITE);
                if (GAME_FINAL.isPause) {
                    // While paused, timerStart keeps moving with the clock, so paused time never
                    // reaches elapsedMillis.
                    stopTimer=(System.currentTimeMillis()-stopTime);
                    timerStart = System.currentTimeMillis();
                }else {
                    // After any pause, time grows in per-frame steps. Before the first pause it is
                    // the total since timerStart.
                    if(stopTimer>0) {
                        elapsedMillis+=System.currentTimeMillis() - timerStart;
                        timerStart = System.currentTimeMillis();
                    }
                    else {
                        elapsedMillis = System.currentTimeMillis() - timerStart;
                    }
                }

                // draw the elapsed time in seconds, at most 5 characters
                if (startTaps >= 1 && !GAME_FINAL.isPause) {
                    // A float turned into text, cut to five characters: 12.345 seconds becomes
                    // "12.34".
                    String str = String.valueOf(elapsedMillis / 1000);

                    len = Math.min(str.length(), 5);
                    for (int n = 0; n < len; n++) {
                        // The dot is drawn from num[10]. Its x offset uses the width of the digit
                        // drawn just before it, since pos1 still holds that digit.
                        if (str.charAt(n) == '.') {
                            batcher.draw(
                                    assets.num[10],
                                    26
                                            + (assets.num[pos1].getRegionWidth()
                                                    / camera.viewportWidth * n),
                                    18,
                                    assets.num[10].getRegionWidth()
                                            / camera.viewportWidth,
                                    assets.bestTime.getRegionHeight()
                                            / camera.viewportHeight);
                            pos1 = 10;
                        } else {
                            // Subtracting 48, the code of the character '0', maps '0' to '9' onto
                            // num[0] to num[9].
                            pos1 = str.charAt(n) - 48;
                            // Each character is one region width divided by the world view width;
                            // a 32-pixel region at width 32 takes 1 unit, so the digits start at x
                            // 26 in steps of one unit.
                            batcher.draw(
                                    assets.num[pos1],
                                    26
                                            + (assets.num[pos1].getRegionWidth()
                                                    / camera.viewportWidth * n),
                                    18,
                                    assets.num[pos1].getRegionWidth()
                                            / camera.viewportWidth,
                                    assets.bestTime.getRegionHeight()
                                            / camera.viewportHeight);
                        }
                    }

                }
                
            }
            batcher.end();
        }

    }

    /**
     * Sums the stars of levels 0 to 23 once and divides with integers by 12: a total of 30 gives
     * 2, which shows the bike dialog with 4. A total of 48 or more gives at least 4 and shows the
     * normal completion overlay with its button checks.
     */
    private void checkSumOfStar() {
        if (once) {
            for (int level = 0; level < 24; level++) {
                ttlStar += GameSettings.getStar(level);
            }
            ttlStar /= 12;
            once = false;
        }
        if (ttlStar < 4) {
            render.drawBikeDialog(ttlStar + 2);
        } else {
            render.render();
            render.checkBounds();
        }

    }

    /**
     * Makes one SimpleSpatial per scene image. Textures are loaded from data/ and cached by path
     * in textureMap, so a file used by several images loads once and is disposed once.
     */
    private void createSpatialsFromRubeImages(RubeScene scene) {
        Array<RubeImage> images = scene.getImages();
        if ((images != null) && (images.size > 0)) {
            spatials = new Array<SimpleSpatial>();
            for (int i = 0; i < images.size; i++) {
                RubeImage image = images.get(i);
                // The image size passes through the shared mTmp, which the next image overwrites.
                mTmp.set(image.width, image.height);
                String textureFileName = "data/" + image.file;
                Texture texture = textureMap.get(textureFileName);
                if (texture == null) {
                    texture = new Texture(textureFileName);
                    textureMap.put(textureFileName, texture);
                }

                SimpleSpatial spatial = new SimpleSpatial(texture, image.flip,
                        image.body, image.color, mTmp, image.center,
                        image.angleInRads * MathUtils.radiansToDegrees);
                spatials.add(spatial);
            }
        }
    }

    /**
     * Makes a textured, triangulated polygon for every fixture with a TextureMask custom property.
     * Circles become polygons as well, and fixtures without that property are left undrawn.
     */
    private void createPolySpatialsFromRubeFixtures(RubeScene scene) {
        Array<Body> bodies = scene.getBodies();

        EarClippingTriangulator ect = new EarClippingTriangulator();

        if ((bodies != null) && (bodies.size > 0)) {

            polySpatials = new Array<PolySpatial>();

            Vector2 bodyPos = new Vector2();

            for (int i = 0; i < bodies.size; i++) {
                Body body = bodies.get(i);
                bodyPos.set(body.getPosition());

                Array<Fixture> fixtures = body.getFixtureList();
                if ((fixtures != null) && (fixtures.size > 0)) {
                    for (int j = 0; j < fixtures.size; j++) {
                        Fixture fixture = fixtures.get(j);
                        String textureName = (String) scene.getCustom(fixture,
                                "TextureMask", null);

                        if (textureName != null) {

                            String textureFileName = "data/" + textureName;
                            Texture texture = textureMap.get(textureFileName);
                            TextureRegion textureRegion;

                            if (texture == null) {
                                texture = new Texture(textureFileName);
                                // Repeat wrapping lets the texture tile across polygons larger
                                // than the image.
                                texture.setWrap(Texture.TextureWrap.Repeat,
                                        Texture.TextureWrap.Repeat);
                                textureMap.put(textureFileName, texture);
                                textureRegion = new TextureRegion(texture);
                                textureRegionMap.put(texture, textureRegion);
                            } else {
                                // A texture already in the map is reused together with its cached
                                // region.
                                textureRegion = textureRegionMap.get(texture);
                            }

                            if (fixture.getType() == Shape.Type.Polygon) {
                                PolygonShape shape = (PolygonShape) fixture
                                        .getShape();
                                int vertexCount = shape.getVertexCount();
                                float[] vertices = new float[vertexCount * 2];

                                // static bodies get world-space vertices, others follow their body
                                if (body.getType() == BodyDef.BodyType.StaticBody) {
                                    for (int k = 0; k < vertexCount; k++) {
                                        shape.getVertex(k, mTmp);
                                        mTmp.rotate(body.getAngle()
                                                * MathUtils.radiansToDegrees);
                                        mTmp.add(bodyPos);

                                        // Vertices are scaled by 32. Static bodies are rotated by
                                        // the body angle and moved to the body position first, and
                                        // their PolySpatial gets no body.
                                        vertices[k * 2] = mTmp.x * 32.0f;
                                        vertices[k * 2 + 1] = mTmp.y
                                                * 32.0f;
                                    }

                                    short[] triangleIndices = ect
                                            .computeTriangles(vertices)
                                            .toArray();
                                    PolygonRegion region = new PolygonRegion(
                                            textureRegion, vertices,
                                            triangleIndices);
                                    PolySpatial spatial = new PolySpatial(
                                            region, Color.WHITE);
                                    polySpatials.add(spatial);
                                }
                                else {
                                    // Bodies that are not static keep local vertices, and their
                                    // PolySpatial gets the body.
                                    for (int k = 0; k < vertexCount; k++) {
                                        shape.getVertex(k, mTmp);

                                        vertices[k * 2] = mTmp.x
                                                * 32.0f;
                                        vertices[k * 2 + 1] = mTmp.y
                                                * 32.0f;
                                    }

                                    short[] triangleIndices = ect
                                            .computeTriangles(vertices)
                                            .toArray();
                                    PolygonRegion region = new PolygonRegion(
                                            textureRegion, vertices,
                                            triangleIndices);
                                    PolySpatial spatial = new PolySpatial(
                                            region, body, Color.WHITE);
                                    polySpatials.add(spatial);
                                }
                            }
                            else if (fixture.getType() == Shape.Type.Circle) {
                                CircleShape shape = (CircleShape) fixture
                                        .getShape();
                                float radius = shape.getRadius();
                                // The outline count is 12 times the radius, cut down to an
                                // integer; a radius of 2 gives 24 points 15 degrees apart, and a
                                // radius under 0.25 gives fewer than three points. This local
                                // radius hides the head's radius field.
                                int vertexCount = (int) (12.0f * radius);
                                float[] vertices = new float[vertexCount * 2];

                                if (body.getType() == BodyDef.BodyType.StaticBody) {
                                    // The circle's centre offset in its body is added to each
                                    // outline point, as well as the body position and angle for
                                    // static bodies.
                                    mTmp3.set(shape.getPosition());

                                    for (int k = 0; k < vertexCount; k++) {
                                        mTmp.set(radius, 0.0f);
                                        mTmp.rotate((360.0f * k)
                                                / vertexCount);
                                        mTmp.rotate(body.getAngle()
                                                * MathUtils.radiansToDegrees);
                                        mTmp.add(mTmp3);
                                        mTmp.add(bodyPos);

                                        vertices[k * 2] = mTmp.x * 32.0f;
                                        vertices[k * 2 + 1] = mTmp.y
                                                * 32.0f;
                                    }

                                    short[] triangleIndices = ect
                                            .computeTriangles(vertices)
                                            .toArray();
                                    PolygonRegion region = new PolygonRegion(
                                            textureRegion, vertices,
                                            triangleIndices);
                                    PolySpatial spatial = new PolySpatial(
                                            region, Color.WHITE);
                                    polySpatials.add(spatial);
                                }
                                else {
                                    // Only the centre offset is added here, keeping the points
                                    // local to the body.
                                    mTmp3.set(shape.getPosition());

                                    for (int k = 0; k < vertexCount; k++) {
                                        mTmp.set(radius, 0.0f);
                                        mTmp.rotate((360.0f * k)
                                                / vertexCount);
                                        mTmp.add(mTmp3);

                                        vertices[k * 2] = mTmp.x * 32.0f;
                                        vertices[k * 2 + 1] = mTmp.y
                                                * 32.0f;
                                    }

                                    short[] triangleIndices = ect
                                            .computeTriangles(vertices)
                                            .toArray();
                                    PolygonRegion region = new PolygonRegion(
                                            textureRegion, vertices,
                                            triangleIndices);
                                    PolySpatial spatial = new PolySpatial(
                                            region, body, Color.WHITE);
                                    polySpatials.add(spatial);
                                }
                            }


                        }
                    }
                }
            }
        }
    }

    float deltaTime;

    /**
     * Draws the background tiles, finish flag, wheels, bike and crash blast. The animation clock
     * deltaTime only advances while loading is finished.
     */
    private void drawAssets() {
        deltaTime += Gdx.graphics.getDeltaTime();
        cam.update();
        batcher.setProjectionMatrix(cam.combined);
        // A full 32 by 20 background is drawn in HUD space first, under whatever follows.
        batcher.draw(assets.bgLevel[0], 0, 0, 32, 20);
        batcher.draw(assets.trackLevel[0], 0, 0, 32, 20);
        batcher.draw(assets.trackLevel[1], 0, 0, 32, 20);
        // While the view is zoomed out, the track layers are drawn at bgPos[0] in HUD space. At
        // width 32 they are drawn at POS_X + bgPos[0] with the world camera, so they scroll with
        // the view.
        if (camera.viewportWidth != 32) {
            batcher.draw(assets.trackLevel[0], bgPos[0], 0, 32, 20);
            batcher.draw(assets.trackLevel[1], bgPos[0], 0, 32, 20);

        } else {
            camera.update();
            batcher.setProjectionMatrix(camera.combined);
            batcher.draw(assets.bgLevel[0], GAME_FINAL.POS_X + bgPos[0],
                    GAME_FINAL.POS_Y, 32, camera.viewportHeight);
            batcher.draw(assets.trackLevel[0], GAME_FINAL.POS_X + bgPos[0],
                    GAME_FINAL.POS_Y, 32, camera.viewportHeight);
            batcher.draw(assets.trackLevel[1], GAME_FINAL.POS_X + bgPos[0],
                    GAME_FINAL.POS_Y, 32, camera.viewportHeight);

        }
        camera.update();
        batcher.setProjectionMatrix(camera.combined);
        batcher.draw(assets.flagAnim.getKeyFrame(deltaTime), targetPos.x,
                targetPos.y, getWidth(assets.flag[0]), getHeight(assets.flag[0]));
        // Each wheel image is a square two radii wide, placed from its centre and turned about
        // that centre by the body angle in degrees.
        batcher.draw(assets.wheel, wheel1.getWorldCenter().x - bike.radius, wheel1.getWorldCenter().y
                - bike.radius, bike.radius, bike.radius,bike.radius*2,bike.radius*2,
                1, 1, wheel1.getAngle() * MathUtils.radiansToDegrees);
        batcher.draw(assets.wheel, wheel2.getWorldCenter().x - bike.radius, wheel2.getWorldCenter().y
                - bike.radius, bike.radius, bike.radius,bike.radius*2,bike.radius*2,
                1, 1, wheel2.getAngle() * MathUtils.radiansToDegrees);
        if(bikeBody!=null) {
        // The fast and ghost bikes hang 1.8 below the body position, and the others 1.4. The origin
        // equals the offset, so the sprite turns about the body position.
        if (GAME_FINAL.BIKE == GAME_FINAL.GHOST_BIKE || GAME_FINAL.BIKE == GAME_FINAL.FAST_BIKE) {
            batcher.draw(assets.bike, bikeBody.getPosition().x - 1.5f,
                    bikeBody.getPosition().y - 1.8f, 1.5f, 1.8f, getWidth(assets.bike),
                    getHeight(assets.bike), 1, 1, bikeBody.getAngle()
                            * MathUtils.radiansToDegrees);
        }else {
            batcher.draw(assets.bike, bikeBody.getPosition().x - 1.5f,
                    bikeBody.getPosition().y - 1.4f, 1.5f, 1.4f, getWidth(assets.bike),
                    getHeight(assets.bike), 1, 1, bikeBody.getAngle() * MathUtils.radiansToDegrees);
        }
        }
        // The blast stays at playerPos, the last position of the frame recorded before it was
        // destroyed.
        if (isDead) {
            batcher.draw(assets.blastAnim.getKeyFrame(deltaTime), playerPos.x,
                    playerPos.y, 2, 2);
        }

    }

    /**
     * Frees the scene, the polygon batch, every texture loaded by the two creators, and assets.
     */
    @Override
    public void dispose() {
        scene.clear();
        polygonBatch.dispose();
        for (Texture texture : textureMap.values()) {
            texture.dispose();
        }
        assets.dispose();
    }

    @Override
    public boolean keyDown(int keycode) {
        return false;
    }

    @Override
    public boolean keyUp(int keycode) {
        return false;
    }

    @Override
    public boolean keyTyped(char character) {
        return false;
    }

    @Override
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {
        return false;
    }

    /**
     * Any finger lifted stops the wheels' drive and the engine sound and ends braking. On the play
     * screen it then handles the pause menu or the completion buttons, using the touchPoint last
     * written by update.
     */
    @Override
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {
        // Zero torque adds nothing; only wheel1's spin is zeroed here, and wheel2 keeps turning.
        wheel1.applyTorque(0, false);
        wheel2.applyTorque(0, false);
        wheel1.setAngularVelocity(0);
        isBrake = false;
        if (isStart) {
            GAME_FINAL.isRunning = false;
        }
        SoundAssets.stopEngine();
        if (GAME_FINAL.Game_State == GAME_FINAL.PLAY_SCREEN) {
            if(GAME_FINAL.isPause) {
              checkBounds();  
            }
           
            if (isComplete) {
                // The completion buttons use rectangles from render and, like the pause menu, lead
                // to a new screen.
                if (render.levelRect.contains(touchPoint.x, touchPoint.y)) {
                    GameSettings.setLevelNo(GAME_FINAL.LevelNo + 1);
                    GAME_FINAL.Game_State = GAME_FINAL.LEVEL_SCREEN;
                    game.setScreen(new Level_Screen(game, batcher, camera, assets,
                            tManager, particle));
                    SoundAssets.playClick();
                    SoundAssets.stopEngine();
                    GAME_FINAL.isRunning = true;
                } else if (render.replayRect.contains(touchPoint.x, touchPoint.y)) {
                    GameSettings.setLevelNo(GAME_FINAL.LevelNo + 1);
                    GAME_FINAL.Game_State = GAME_FINAL.PLAY_SCREEN;
                    game.setScreen(new GamePlay(game, batcher, camera, assets,
                            tManager, particle));
                    SoundAssets.playClick();
                    motorSpeed = 0;
                    SoundAssets.stopEngine();
                    GAME_FINAL.isRunning = true;

                } else if (render.nextRect.contains(touchPoint.x, touchPoint.y)) {
                    // The level advances only when gotoAdPlay returns false; otherwise the tap
                    // does nothing more here.
                    if(!game.bikeActivity.gotoAdPlay()) {
                        motorSpeed = 0;
                        GAME_FINAL.LevelNo++;
                        GameSettings.setLevelNo(GAME_FINAL.LevelNo);
                        SoundAssets.playClick();
                        SoundAssets.stopEngine();
                        GAME_FINAL.isRunning = true;
                        // every sixth level starts a new world
                        if (GAME_FINAL.LevelNo % 6 == 1) {
                            // A level number leaving remainder 1 after dividing by 6 (7, 13, ...)
                            // returns to the level list and moves to the next world, up to the
                            // last world.
                            GAME_FINAL.Game_State = GAME_FINAL.LEVEL_SCREEN;
                            if(GAME_FINAL.WorldNo<GAME_FINAL.TOTAL_WORLD)
                            GAME_FINAL.WorldNo++;
                            game.setScreen(new Level_Screen(game, batcher, camera,
                                    assets, tManager, particle));
                        } else {
                            GAME_FINAL.Game_State = GAME_FINAL.PLAY_SCREEN;
                            game.setScreen(new GamePlay(game, batcher, camera,
                                    assets, tManager, particle));
                            motorSpeed = 0;
                        }
                    }
                    

                }

            }
        }

        return false;
    }

    @Override
    public boolean touchDragged(int screenX, int screenY, int pointer) {
        return true;
    }

    @Override
    public boolean mouseMoved(int screenX, int screenY) {
        return false;
    }

    /**
     * The mouse wheel changes the world camera's zoom by 0.3 per unit, with no less than 0.1; from
     * 1, one step of -1 gives 0.7.
     */
    @Override
    public boolean scrolled(float amountX, float amountY) {
        camera.zoom += amountY * 0.3f;
        if (camera.zoom < 0.1f)
            camera.zoom = 0.1f;
        camera.update();
        return true;
    }

    @Override
    public boolean touchDown(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean tap(float x, float y, int count, int button) {
        return false;
    }

    @Override
    public boolean longPress(float x, float y) {
        return false;
    }

    @Override
    public boolean fling(float velocityX, float velocityY, int button) {
        return false;
    }

    /**
     * While zoomed out, each pan event moves the view 0.5 up or down; a negative deltaY lowers the
     * camera and a positive one raises it.
     */
    @Override
    public boolean pan(float x, float y, float deltaX, float deltaY) {
        if (isZoom) {
            if (deltaY < 0) {
                camera.position.y -= .5f;
            }
            if (deltaY > 0) {
                camera.position.y += .5f;
            }
        }
        return false;
    }

    @Override
    public boolean panStop(float x, float y, int pointer, int button) {
        return false;
    }

    @Override
    public boolean zoom(float initialDistance, float distance) {
        return false;
    }

    @Override
    public void pinchStop() {
    }

    @Override
    public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2,
            Vector2 pointer1, Vector2 pointer2) {
        return false;
    }
}
