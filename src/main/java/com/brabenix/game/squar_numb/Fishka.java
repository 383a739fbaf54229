/*
 * A scene2d actor that, whenever drawn, paints a filled red circle of radius 32 centred at (50,
 * 50) in the given camera's coordinates with its own ShapeRenderer, independent of the stage batch
 * and of the actor's own position or size.
 */
package com.brabenix.game.squar_numb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Fishka extends Actor {
    OrthographicCamera camera;
    SpriteBatch sb;
    Texture texture;
    Sprite sprite;
    private final ShapeRenderer shapeRenderer;
    private String TAG = "Fishka";

    public Fishka(OrthographicCamera cam) {
        camera = cam;
        sb = new SpriteBatch();
        // Loads cartoon-scientist.png from internal assets; the file must exist or Texture
        // construction throws.
        texture = new Texture(Gdx.files.internal("cartoon-scientist.png"));
        sprite = new Sprite(texture);
        shapeRenderer = new ShapeRenderer();
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        shapeRenderer.setProjectionMatrix(camera.combined);
        shapeRenderer.setColor(Color.RED);
        shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
        shapeRenderer.circle(50, 50, 32);
        shapeRenderer.end();
    }
}
