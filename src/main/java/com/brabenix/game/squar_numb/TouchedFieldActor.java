/*
 * Keeps one shared reference to a FieldActor, which setTouchedFA replaces and reset clears to
 * null, so every caller of getInstance sees the same touched field.
 */
package com.brabenix.game.squar_numb;

public class TouchedFieldActor {
    private static final TouchedFieldActor ourInstance = new TouchedFieldActor();

    public static TouchedFieldActor getInstance() {
        return ourInstance;
    }

    private FieldActor fieldActor;

    public FieldActor getFieldActor() {
        return fieldActor;
    }

    public void setTouchedFA(FieldActor fieldActor) {
        this.fieldActor = fieldActor;
    }

    private TouchedFieldActor() {
    }

    public void reset() {
        fieldActor = null;
    }
}
