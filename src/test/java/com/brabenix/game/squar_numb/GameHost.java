/*
 * Drives the game from JVM tests as a player would. It builds the activity, gives AndroidGraphics
 * a GL20 and a GL10, sizes the surface, and then advances the looper clock and renders frames on
 * the test thread. Taps take world points with y pointing up, flip them into view coordinates and
 * send them as a touch down and up pair, followed by a frame. The game's stages are read through
 * the InputMultiplexer in Gdx.input. Processor 0 is the dialog stage and processor 1 the board
 * stage, and cells, tapButton and dialogText all depend on that order.
 */
package com.brabenix.game.squar_numb;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.backends.android.AndroidGL20;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * Test helper doing the GL thread's part that Robolectric leaves out: it starts AndroidLauncher,
 * lets libGDX create the game on a 544 x 1024 surface, renders frames and taps world points.
 */
class GameHost {
    /**
     * HEIGHT is also used to flip the y of each tap, so taps stay lined up with the surface size
     * given to onSurfaceChanged.
     */
    private static final int WIDTH = 544, HEIGHT = 1024;
    /**
     * Fields initialise in order, so graphics and gl10 below can use the launcher that setup() has
     * already taken through its start-up callbacks.
     */
    final AndroidLauncher launcher = Robolectric.buildActivity(AndroidLauncher.class).setup().get();
    final AndroidGraphics graphics = (AndroidGraphics) launcher.getGraphics();
    /**
     * The proxy answers every GL10 call with null. It exists only because the renderer callbacks
     * take a GL10 argument.
     */
    private final GL10 gl10 = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
            new Class<?>[]{GL10.class}, (proxy, method, args) -> null);

    GameHost() {
        // The GL20 goes in before the first surface callback. One frame is then rendered so tests
        // can read the stages and the welcome dialog straight away.
        graphics.setGL20(new AndroidGL20());
        graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT);
        frames(1);
    }

    /** Renders n frames, 33 ms apart. */
    void frames(int n) {
        for (int i = 0; i < n; i++) {
            // The main looper's clock moves 33 ms and runs whatever is due before each frame, so
            // work posted to the UI thread settles between frames.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(33));
            graphics.onDrawFrame(gl10);
        }
    }

    void tap(float x, float y) {
        View view = graphics.getView();
        long now = SystemClock.uptimeMillis();
        // A world y of 100 becomes a touch y of 924. Down and up share one time and one point, so
        // the game sees a tap and not a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, HEIGHT - y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, HEIGHT - y, 0));
        // The frame lets libGDX hand the queued touch events to the stages.
        frames(1);
    }

    private Stage stage(int index) {
        // The cast fails if the input processor is not a multiplexer. Index 0 is the dialog stage
        // and index 1 the board stage.
        return (Stage) ((InputMultiplexer) Gdx.input.getInputProcessor()).getProcessors().get(index);
    }

    /** The board cells, in map order. */
    List<FieldActor> cells() {
        List<FieldActor> cells = new ArrayList<>();
        // Only FieldActors that are direct children of the board stage's root are collected, in
        // the order they were added.
        for (Actor actor : stage(1).getActors()) if (actor instanceof FieldActor) cells.add((FieldActor) actor);
        return cells;
    }

    void tapCell(int index) {
        FieldActor cell = cells().get(index);
        // The cell's own x and y are used as the tap point. This holds because cells() only
        // collects cells that sit directly on the stage root.
        tap(cell.getX() + cell.getWidth() / 2, cell.getY() + cell.getHeight() / 2);
    }

    /** Taps the button whose text starts with the given one, then waits out the dialog's fade. */
    void tapButton(String text) {
        // Searches the whole dialog tree depth first, and the first prefix match wins. For
        // example, "Play" would hit whichever of "Play!" and "Play again!" comes first.
        for (Actor actor : all(stage(0).getRoot(), new ArrayList<>())) {
            if (actor instanceof TextButton && ((TextButton) actor).getText().toString().startsWith(text)) {
                // Buttons sit inside nested groups, so their centre has to be converted to stage
                // coordinates before it is tapped.
                Vector2 centre = actor.localToStageCoordinates(new Vector2(actor.getWidth() / 2, actor.getHeight() / 2));
                tap(centre.x, centre.y);
                // Twenty frames move the looper clock about 660 ms, which waits out the dialog's
                // fade.
                frames(20);
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** The text of every label on the dialog stage. */
    String dialogText() {
        StringBuilder text = new StringBuilder();
        for (Actor actor : all(stage(0).getRoot(), new ArrayList<>())) {
            // A TextButton holds a Label, so button captions appear here as well, one per line, in
            // tree order.
            if (actor instanceof Label) text.append(((Label) actor).getText()).append('\n');
        }
        return text.toString();
    }

    /**
     * Appends in pre-order, each group before its children, into the given list and returns that
     * same list.
     */
    private static List<Actor> all(Group group, List<Actor> into) {
        for (Actor actor : group.getChildren()) {
            into.add(actor);
            if (actor instanceof Group) all((Group) actor, into);
        }
        return into;
    }
}
