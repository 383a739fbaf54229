/*
 * A scene2d text actor built from a tile-map object that draws displayText in black with a default
 * font scaled 1.5x, using the game camera's projection. The map position is read and logged with y
 * moved down 100, then setBounds(100, 50, 100, 50) sets the final bounds, so the text draws at
 * (100, 50) unless the actor is moved later.
 */
package com.brabenix.game.squar_numb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.maps.MapObject;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class LabelActor extends Actor {

    private static final String TAG = "LabelActor ";
    private final MapObject mapObject;
    private final BitmapFont font;
    private String displayText;

    public LabelActor(MapObject mapObject) {
        this.mapObject = mapObject;
        // The map object must carry Float x, y, width and height; a missing one fails on unboxing.
        float x = (Float) this.mapObject.getProperties().get("x");
        float y = (Float) this.mapObject.getProperties().get("y") - 100;
        float width = (Float) this.mapObject.getProperties().get("width");
        float height = (Float) this.mapObject.getProperties().get("height");

        Gdx.app.log(TAG, "setBouds x:"+x+"; y:"+y+"; w:"+width+"; h:"+height);
        setBounds(x, y, width, height);

        font = new BitmapFont();
        font.setColor(0, 0, 0, 1);
        font.getData().setScale(1.5f, 1.5f);
        setBounds(100, 50, 100,50);
        displayText = "ASDASDASDAS";


    }

    /**
     * Read on every draw, so a change appears on the next frame.
     */
    public void setDisplayText(String displayText){
        this.displayText = displayText;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        // Sets the shared batch's projection to the game camera, and it stays set for actors drawn
        // after this one.
        batch.setProjectionMatrix(SquarNumbGame.getCamera().combined);
        getColor();
       font.draw(batch, displayText, this.getX(), this.getY());
        font.draw(batch, "ssssssss", 100, 50);
    }

}
