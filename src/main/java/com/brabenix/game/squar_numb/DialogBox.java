/*
 * A modal libGDX scene2d dialog with a fixed 480x240 preferred size; each constructor runs the
 * same setup that pins it in place, forbids resizing, pads the top by 60 and makes buttons 60
 * high.
 */
package com.brabenix.game.squar_numb;

import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Window;

public class DialogBox extends Dialog {
    public DialogBox(String title, Skin skin, String windowStyleName) {
        super(title, skin, windowStyleName);
        initialize();
    }

    public DialogBox(String title, Skin skin) {
        super(title, skin);
        initialize();
    }

    public DialogBox(String title, Window.WindowStyle windowStyle) {
        super(title, windowStyle);
        initialize();
    }

    @Override
    public float getPrefHeight() {
        return 240F;
    }

    @Override
    public float getPrefWidth() {
        return 480F;
    }

    private void initialize(){
        padTop(60);

        // defaults() applies only to cells added afterwards, so this height covers buttons the
        // caller adds after construction.
        this.getButtonTable().defaults().height(60);

        setModal(true);
        setMovable(false);
        setResizable(false);
    }
}
