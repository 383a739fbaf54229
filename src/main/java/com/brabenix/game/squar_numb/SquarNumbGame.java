/*
 * Runs a tile-map number puzzle on libGDX: create loads the map, then reads named rectangle
 * objects from it to place the header text, the restart button and one FieldActor per field. Game
 * rules and numbers are delegated to the GameManager and Calcul singletons, which this class reads
 * each frame to draw the header. Two stages share one viewport: stage holds the fields, and
 * dialogStage holds the button and dialogs and gets input first. Each dialog switches GameManager
 * touch off while shown and back on from its result handler.
 */
package com.brabenix.game.squar_numb;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.maps.MapLayer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.TiledMapRenderer;
import com.badlogic.gdx.maps.tiled.TmxMapLoader;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;

import java.util.ArrayList;
import java.util.List;

public class SquarNumbGame extends ApplicationAdapter {
    private static final String TAG = "SquarNumbGame";
    TiledMap tiledMap;
    Viewport viewport;
    TiledMapRenderer tiledMapRenderer;
    private BitmapFont font, bigFont;
    /**
     * Static so getCamera can hand it out without an instance; it stays null until create runs.
     */
    static OrthographicCamera camera;
    private static final String TILES_FILE = "f1.tmx";
    private MapObject startObj, goalObj, currentObj, levelObj, scoreObj;
    private MapObject restart_buttonObj;
    private Float goalX, goalY, currX, currY, levelX, levelY;
    private float scoreX, scoreY;
    private Stage stage, dialogStage;
    private Skin skin;
    private static final String SKIN_GLASSY = "skin_glassy/glassy-ui.json";
    private IActivityRequestHandler myRequestHandler;
    private SpriteBatch spriteBatch;
    private List<FieldActor> fieldsList;

    private Calcul calcul;
    private GameManager gameManager;
    /**
     * Not read by the code here; showAds ignores its resource argument.
     */
    public static final int AD1 = 1;
    private InputMultiplexer im;

    public SquarNumbGame(IActivityRequestHandler myRequestHandler) {
        super();
        this.myRequestHandler = myRequestHandler;
    }

    @Override
    public void create() {
        float w = Gdx.graphics.getWidth();
        float h = Gdx.graphics.getHeight();

        calcul = Calcul.getInstance();
        gameManager = GameManager.getInstance(this);
        gameManager.setCalcul(calcul);
        skin = new Skin(Gdx.files.internal(SKIN_GLASSY));

        camera = new OrthographicCamera();

        // 1. constructor with worldwidth and worldheight
        // 2. constructor  with the object Camera
        viewport = new StretchViewport(544, 1024, camera);
        // Applied before the stages are built, so both start from the same configured 544 by 1024
        // world.
        viewport.apply();

        //Create stages
        stage = new Stage(viewport);
        // Shares the viewport with stage, so dialogs and fields use the same world coordinates.
        dialogStage = new Stage(viewport);

        // Camera position
        camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);

        // Loading map
        TmxMapLoader tmxMapLoader = new TmxMapLoader();

        // Loaded from an internal asset; initObjects reads it next, and it needs stage to exist
        // already because fields are added to it as actors.
        tiledMap = tmxMapLoader.load(TILES_FILE);
        tiledMapRenderer = new OrthogonalTiledMapRenderer(tiledMap);

        // Initializing and positioning all the objects from map file
        initObjects();

        // Preparing font
        font = new BitmapFont(Gdx.files.internal("areal_32.fnt"));
        font.setColor(1, 1, 1, 1);
        bigFont = new BitmapFont(Gdx.files.internal("areal_64.fnt"));
        bigFont.setColor(Color.BLUE);
        spriteBatch = new SpriteBatch();


        //Create buttons
        buildRestartButton();

        // dialogStage is added first, so it sees each event before stage; if a dialog or the
        // button handles a touch, the fields underneath never get it.
        im = new InputMultiplexer();
        im.addProcessor(dialogStage);
        im.addProcessor(stage);
        Gdx.input.setInputProcessor(im);
        //Preparing first level
        gameManager.prepareNewGame(fieldsList, 1);
        // Shown after prepareNewGame so the goal and step count in the message belong to the game
        // just dealt.
        showDialog("   Welcome! \n\n Add numbers to get: " + calcul.getGoal() + ", in " + gameManager.getStepsAllowed() + " steps   ");
    }

    private void buildRestartButton() {
        // Tiled stores these properties as Float, so the cast unboxes them; a missing key would
        // unbox null and throw.
        float x = (float) restart_buttonObj.getProperties().get("x");
        float y = (float) restart_buttonObj.getProperties().get("y");
        float width = (float) restart_buttonObj.getProperties().get("width");
        float height = (float) restart_buttonObj.getProperties().get("height");
        Button btn = new TextButton("New Game", skin, "small");
        btn.setPosition(x, y);
        btn.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                fullReset();
                // Returning true claims the touch, so the event stops here.
                return true;
            }
        });
        dialogStage.addActor(btn);
    }

    private void fullReset() {
        // Goes back to level 1 first, so the new deal is level 1's.
        gameManager.resetLevel();
        // Uses the current level after resetLevel, so the new game starts at whatever level
        // resetLevel left.
        gameManager.prepareNewGame(fieldsList, gameManager.getCurrentLevel());
    }

    public static Camera getCamera() {
        return camera;
    }

    @Override
    public void render() {
        Gdx.gl.glClearColor(1, 0, 0, 1);
        Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        // Updated before setView so the map renderer and the sprite batch use this frame's
        // matrices.
        camera.update();

        tiledMapRenderer.setView(camera);
        tiledMapRenderer.render();

        stage.act(Gdx.graphics.getDeltaTime());
        stage.draw();

        // act with no argument lets the stage use the frame delta itself, so dialog fade actions
        // run at frame speed.
        dialogStage.act();
        dialogStage.draw();

        // Drawn last so the header text sits on top of the map, fields and dialogs.
        drawHeader();
    }

    private void drawHeader() {
        spriteBatch.setProjectionMatrix(camera.combined);
        spriteBatch.begin();
        font.setColor(Color.RED);
        font.draw(spriteBatch, "Add numbers to get: " + calcul.getGoal(), goalX, goalY);
        font.setColor(Color.BLUE);
        font.draw(spriteBatch, "Score: " + gameManager.getScore(), scoreX, scoreY);
        // At step zero no move has been made yet, so the big prompt replaces the current-number
        // and level lines.
        if (gameManager.getSteps() == 0) {
            bigFont.draw(spriteBatch, "Get " + calcul.getGoal() + " in " + gameManager.getStepsAllowed() + " steps", currX, currY);
        } else {
            font.draw(spriteBatch, "Your number now: " + calcul.getCurr(), currX, currY);
            font.draw(spriteBatch, "Level: " + gameManager.getCurrentLevel() +
                            "  Step: " + gameManager.getSteps() + " of " + gameManager.getStepsAllowed(),
                    levelX, levelY);
        }
        spriteBatch.end();
    }

    /**
     * Scans every layer, keeping only rectangle objects with a name property; if two objects share
     * a name, the later one wins. Each "field" object becomes a FieldActor in map order, and that
     * list is what GameManager receives. The goal, current, level and score objects must exist, or
     * the reads below throw.
     */
    public void initObjects() {
        fieldsList = new ArrayList<>();
        for (MapLayer ml : tiledMap.getLayers()) {

            for (MapObject mo : ml.getObjects()) {

                if (mo instanceof RectangleMapObject) {
                    MapProperties prop = mo.getProperties();
                    if (prop.containsKey("name") && prop.get("name").equals("start"))
                        startObj = mo;
                    if (prop.containsKey("name") && prop.get("name").equals("level"))
                        levelObj = mo;
                    if (prop.containsKey("name") && prop.get("name").equals("goal"))
                        goalObj = mo;
                    if (prop.containsKey("name") && prop.get("name").equals("current"))
                        currentObj = mo;
                    if (prop.containsKey("name") && prop.get("name").equals("restart_button"))
                        restart_buttonObj = mo;
                    if (prop.containsKey("name") && prop.get("name").equals("score"))
                        scoreObj = mo;
                    if (prop.containsKey("name") && prop.get("name").equals("field")) {
                        FieldActor fa = new FieldActor(mo);
                        fieldsList.add(fa);
                        stage.addActor(fa);
                    }
                }
            }
        }
        // Header positions are taken once here in world units; drawHeader uses them every frame.
        goalX = (Float) goalObj.getProperties().get("x");
        goalY = (Float) goalObj.getProperties().get("y");
        currX = (Float) currentObj.getProperties().get("x");
        currY = (Float) currentObj.getProperties().get("y");
        levelX = (Float) levelObj.getProperties().get("x");
        levelY = (Float) levelObj.getProperties().get("y");
        scoreX = (Float) scoreObj.getProperties().get("x");
        scoreY = (Float) scoreObj.getProperties().get("y");
    }


    @Override
    public void resize(int width, int height) {
        // Calling the update method of viewport to stretch the world
        // to the new screen size
        // and set the position of the camera to the center of the screen
        viewport.update(width, height);
        // The viewport update resets the camera size, so it is recentred each time to keep the
        // whole world in view.
        camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);
    }


    @Override
    public void dispose() {
        stage.dispose();
        dialogStage.dispose();
        skin.dispose();
        font.dispose();
        bigFont.dispose();
        spriteBatch.dispose();
        tiledMap.dispose();
        ((OrthogonalTiledMapRenderer) tiledMapRenderer).dispose();
        for (FieldActor fa : fieldsList) fa.dispose();
    }

    /**
     * Win dialog: true from "Play again" asks GameManager for a new level on the same fields, and
     * false from "Exit" quits the app. Touch is turned back on after either choice.
     */
    public void showDialogWin() {
        gameManager.setTouchActive(false);
        Dialog dialog = new DialogBox("", skin) {

            @Override
            public void result(Object obj) {
                Gdx.app.log(TAG, "Result :" + obj);
                if (obj.equals(true)) {
                    gameManager.generateNewLevel(fieldsList);
                    this.hide();
                } else {
                    Gdx.app.exit();
                }
                gameManager.setTouchActive(true);
            }
        };
        dialog.text(new Label("Congratulation! Well Done! ", skin, "black"));
        // The second argument is the object handed to result when this button is pressed.
        dialog.button(new TextButton("Exit ", skin, "small"), false);
        dialog.button(new TextButton("Play again! ", skin, "small"), true);
        dialog.show(dialogStage);
    }


    /**
     * One-button message dialog; any result just hides it and lets touches reach the fields again.
     */
    public void showDialog(String message) {
        gameManager.setTouchActive(false);

        Dialog dialog = new Dialog("", skin) {

            @Override
            public void result(Object obj) {
                Gdx.app.log(TAG, "Result :" + obj);
                this.hide();
                gameManager.setTouchActive(true);
            }
        };
        dialog.text(new Label(message, skin, "black"));
        dialog.button(new TextButton("Play! ", skin, "small"), true);
        dialog.show(dialogStage);
    }

    public void showDialogLose() {
        gameManager.setTouchActive(false);
        Dialog dialog = new Dialog("!", skin) {

            @Override
            public void result(Object obj) {
                Gdx.app.log(TAG, "Result :" + obj);
                if (obj.equals(true)) {
                    // Replays the same level instead of moving on, because the current level
                    // number is passed back in.
                    gameManager.prepareNewGame(fieldsList, gameManager.getCurrentLevel());
                    this.hide();
                } else
                    Gdx.app.exit();
                gameManager.setTouchActive(true);
            }
        };
        // Modal, so while it is shown, touches outside the dialog are blocked.
        dialog.setModal(true);
        dialog.text(new Label(" Unfortunately you've lost!\n It is not possible to get the Goal. ", skin, "black"));
        dialog.button(new TextButton("Exit ", skin, "small"), false);
        dialog.button(new TextButton("Play again! ", skin, "small"), true);
        dialog.show(dialogStage);

    }

    /**
     * Forwards only the show flag to the handler given in the constructor.
     */
    public void showAds(int resource, boolean show) {
        myRequestHandler.showAds(show);
    }

}
