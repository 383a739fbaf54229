/*
 * A tappable board cell positioned from a tile-map object: it draws its integer value as text,
 * marks itself with an X while it is the touched cell, and in blinking mode flashes the value and
 * later rerolls it. A touch registers the cell with TouchedFieldActor and asks GameManager to
 * count a step, which reads and then zeroes this cell's number. Values arrive from Calcul through
 * setNumber, while the timing fields (delta, blinkingTime, startBlinkingTime, lagTimeMultiplier)
 * advance only inside draw.
 */
package com.brabenix.game.squar_numb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.TimeUtils;

public class FieldActor extends Actor {
    private static final String TAG = "FieldActor";
    /**
     * Zero means the value has been used: draw shows nothing for it.
     */
    private int numb;

    private Texture texture;
    private Float x = 0f;
    private Float y = 0f;
    private float delta = 0f;
    /**
     * Number of LAG_TIME (3 s) periods to wait after startBlinkingTime before blinking starts;
     * setNumber clears it to 0.
     */
    private int lagTimeMultiplier = 0;
    /**
     * Seconds spent blinking; past BLINKING_TIME_FRAME the value is rerolled.
     */
    private float blinkingTime = 0f;
    private ShapeRenderer shapeRenderer;
    private MapObject mapObject;
    private BitmapFont font;
    private long startBlinkingTime;

    private static final float BLINK_PERIOD = 1;
    private static final float BLINKING_TIME_FRAME = 3;

    /**
     * Leaves font and shapeRenderer unset; draw and dispose rely on them, so only the MapObject
     * constructor yields a drawable cell.
     */
    public FieldActor() {
    }

    public FieldActor(MapObject mapObject) {
        super();
        shapeRenderer = new ShapeRenderer();
        this.mapObject = mapObject;
        // The map object must carry Float x, y, width and height properties; a missing one fails
        // on the cast or unboxing with NullPointerException.
        x = (Float) this.mapObject.getProperties().get("x");
        y = (Float) this.mapObject.getProperties().get("y");
        float width = (Float) this.mapObject.getProperties().get("width");
        float height = (Float) this.mapObject.getProperties().get("height");
        setBounds(x, y, width, height);
        // Each cell loads its own font, released in dispose.
        font = new BitmapFont(Gdx.files.internal("areal_64.fnt"));
        font.setColor(1, 0, 0, 1);
        addListener(new ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch so the rest of this gesture goes to this
                // listener.
                setMeTouched();
                return true;
            }
        });
    }

    private void setMeTouched() {
        // Tapping the already-touched cell again does nothing, so a step is counted only when the
        // touched cell changes.
        if (TouchedFieldActor.getInstance().getFieldActor() != this) {
            TouchedFieldActor.getInstance().setTouchedFA(this);
            GameManager.getInstance().manageTouch();
        }
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        batch.setProjectionMatrix(SquarNumbGame.getCamera().combined);
        delta += Gdx.graphics.getDeltaTime();

        if (TouchedFieldActor.getInstance().getFieldActor() == this) {//помечает тронутое поле крестиком
            shapeRenderer.setProjectionMatrix(GameManager.getInstance().getCamera().combined);
            font.setColor(Color.BLACK);
            font.draw(batch, "X", this.getX() + this.getWidth() * 0.4f, this.getY() + this.getHeight() * 0.5f);
            font.setColor(1, 0, 0, 1);
        }
        String s = Integer.toString(numb);
        if (numb != 0) {
            // delta cycles past BLINK_PERIOD (1 s): the number shows while delta < 0.5 and is
            // hidden until delta exceeds 1, then delta restarts. Example: 0.3 shows, 0.7 hides,
            // 1.02 resets. delta also grows outside blinking mode, so the first cycle can start
            // hidden.
            if (inBlinkingMode()) {
                blinkingTime += Gdx.graphics.getDeltaTime();
                if (delta < BLINK_PERIOD / 2) {
                    font.draw(batch, s, this.getX() + this.getWidth() * 0.4f, this.getY() + this.getHeight() * 0.5f);
                } else if (delta > BLINK_PERIOD) {
                    delta = 0f;
                }
            } else {
                font.draw(batch, s, this.getX() + this.getWidth() * 0.4f, this.getY() + this.getHeight() * 0.5f);
            }
        }
        // After more than 3 s of blinking the cell gets a new value in -5..11 (0 becomes 1) and
        // waits the longest lag, 4 × 3 = 12 s, before blinking again.
        if (blinkingTime > BLINKING_TIME_FRAME) {
            blinkingTime = 0f;
            numb = Calcul.getInstance().getRandomNumber(-5, 12);
            resetStartBlinkingTime();
            lagTimeMultiplier = Calcul.MAX_LAG_MULTIPLIER;
        }
    }

    private void resetStartBlinkingTime() {
        startBlinkingTime = TimeUtils.millis();
    }

    private boolean inBlinkingMode() {
        // Compares whole seconds. Example: multiplier 2 waits until the clock second exceeds the
        // start second plus 6.
        return GameManager.IS_BLINKING_MODE && TimeUtils.millis() / 1000 > startBlinkingTime / 1000 + lagTimeMultiplier * Calcul.LAG_TIME;
    }

    public void setNumber(int numb) {
        this.numb = numb;
        // A new value cancels any blink delay, so in blinking mode the cell blinks once the clock
        // second passes startBlinkingTime's.
        lagTimeMultiplier = 0;
    }

    public void dispose() {
        shapeRenderer.dispose();
        font.dispose();
    }

    public int getNumber() {
        return numb;
    }

    /**
     * Also restarts the wait from now; GameManager assigns 1 to 4 by quarter of the field list.
     */
    public void setBlinkingTimeMultiplier(int multiplier) {
        lagTimeMultiplier = multiplier;
        resetStartBlinkingTime();
    }
}
