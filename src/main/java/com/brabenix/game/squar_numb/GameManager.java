/*
 * Singleton that runs rounds: prepareNewGame draws a goal and fills the cells through Calcul, each
 * touch counts a step and adds the touched cell's number to Calcul's running total, and the round
 * ends with the win dialog when the total equals the goal or the lose dialog once the level's step
 * budget is spent. setCalcul and getInstance(SquarNumbGame) must run before a round, because calc
 * and gameScreen start null. Level 5 turns on blinking through the static IS_BLINKING_MODE flag
 * that FieldActor reads while drawing. The ad banner is re-evaluated after each step and each new
 * level.
 */
package com.brabenix.game.squar_numb;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Camera;

import java.util.List;

public class GameManager {

    private static final String TAG = "GameManager ";
    private static final int MAX_LEVEL = 5;
    private static final int MIN_LEVEL = 1;
    private static final GameManager ourInstance = new GameManager();
    private static final int LEVEL_BLINKING = 5;
    public static boolean IS_BLINKING_MODE = false;
    /**
     * Set only by getInstance(SquarNumbGame); dialogs and ad calls go through it.
     */
    private static SquarNumbGame gameScreen;

//==== GAME VARS ===============
    private int currentLevel = 1;
    private int score = 0;
    private boolean touchIsActive = true;
    private Calcul calc;
    private List<FieldActor> fields;
    /**
     * Touches made in the current round; zeroed by prepareNewGame.
     */
    private int steps;

    public static GameManager getInstance(SquarNumbGame gameScreen){
        GameManager.gameScreen = gameScreen;
        return ourInstance;
    }
    public static GameManager getInstance(){
        return ourInstance;
    }
    private GameManager() {
    }

    /**
     * fields must be assigned before generateLevelEffects, which iterates over them.
     */
    public void prepareNewGame(List<FieldActor> fieldActors, int level) {

        // The goal is drawn first because generateNumbers derives the solving values from it; curr
        // is then reset so the sum starts at 0.
        calc.generateGoal();
        this.fields = fieldActors;
        steps = 0;
        currentLevel = level;
        int stepCount = getStepCountFromLevel(currentLevel);
        calc.setCurrNumber(0);
        calc.generateNumbers(fieldActors, stepCount);
        generateLevelEffects(level);
        TouchedFieldActor.getInstance().reset();
    }

    public int getSteps() {
        return steps;
    }

    public void increaseSteps(int i) {
        // A touched cell must already be set in TouchedFieldActor, as FieldActor.setMeTouched
        // does. The cell's number is added then zeroed, so each value counts once. Win is checked
        // before the budget. Example: level 2 allows 5; after a 5th step that misses the goal, 5 >
        // 4 and the lose dialog shows.
        steps++;
        calc.increaseCurrNum(TouchedFieldActor.getInstance().getFieldActor().getNumber());
        TouchedFieldActor.getInstance().getFieldActor().setNumber(0);

        if (calc.getGoal() == calc.getCurr()) {
            gameScreen.showDialogWin();

        } else {
            if (!isPossibleToWin()) gameScreen.showDialogLose();
        }
        manageAds();

        Gdx.app.log(TAG, "Steps done: " + steps + ", current level; " + currentLevel);

    }

    private boolean isPossibleToWin() {
        // True while steps stay below the budget: with budget 7, steps 1 to 6 pass and 7 fails.
        return steps <= getStepCountFromLevel(currentLevel) - 1;
    }

    public void setCalcul(Calcul calc) {
        this.calc = calc;
    }


    public int getCurrentLevel() {
        return currentLevel;
    }

    public void manageTouch() {
        increaseSteps(1);
    }

    public int getStepsAllowed() {
        return getStepCountFromLevel(currentLevel);
    }

    public void resetLevel() {
        currentLevel = MIN_LEVEL;
    }

    public int getScore() {
        return score;
    }

    public void generateNewLevel(List<FieldActor> fields) {
        // Adds 10 times the level just won before advancing, e.g. winning level 3 adds 30; the
        // level stops at MAX_LEVEL 5, so winning level 5 replays it.
        score += currentLevel * 10;
        int nextLevel = getCurrentLevel();
        if (nextLevel < MAX_LEVEL) {
            nextLevel++;
        }
        prepareNewGame(fields, nextLevel);
        generateLevelEffects(nextLevel);
        manageAds();
    }

    private void manageAds() {
        // Banner shows only on steps 2 to 5 of levels above 1; otherwise hidden, including right
        // after a new level when steps is 0.
        if (1 < steps && steps < 6 && currentLevel > 1) {//managing advertising
            gameScreen.showAds(SquarNumbGame.AD1, true);
        } else {
            gameScreen.showAds(SquarNumbGame.AD1, false);
        }
    }

    /**
     * Splits cells into quarters by list index with integer division, giving lags of 1, 2, 3 and 4
     * LAG_TIME periods. Example: 10 cells give bounds 2, 5, 7, so indices 0-1 lag 1, 2-4 lag 2,
     * 5-6 lag 3, 7-9 lag 4.
     */
    private void generateLevelEffects(int currentLevel) {
        if (currentLevel == LEVEL_BLINKING) {
            IS_BLINKING_MODE = true;
            int fieldCount = fields.size();
            for (int a = 0; a < fields.size(); a++) {
                if (a < fieldCount / 4) {
                    fields.get(a).setBlinkingTimeMultiplier(1);
                } else if (a >= fieldCount / 4 && a < fieldCount * 2 / 4) {
                    fields.get(a).setBlinkingTimeMultiplier(2);
                } else if (a >= fieldCount * 2 / 4 && a < fieldCount * 3 / 4) {
                    fields.get(a).setBlinkingTimeMultiplier(3);
                } else if (a >= fieldCount * 3 / 4) {
                    fields.get(a).setBlinkingTimeMultiplier(Calcul.MAX_LAG_MULTIPLIER);
                }
            }
        } else IS_BLINKING_MODE = false;
    }

    public boolean isTouchActive() {
        return touchIsActive;
    }

    public void setTouchActive(boolean tActive) {
        this.touchIsActive = tActive;

    }

    public Camera getCamera() {
        return SquarNumbGame.camera;
    }

    /**
     * Budgets: level 1 gives 7, 2 gives 5, 3 and 5 give 4, any other level including 4 gives 3; a
     * budget of 3 also makes Calcul place the solution in the first three cells instead of four.
     */
    public int getStepCountFromLevel(int level) {
        int stepCount;
        switch (level) {
            case 1:
                stepCount = 7;
                break;
            case 2:
                stepCount = 5;
                break;
            case 3:
                stepCount = 4;
                break;
            case 5:
                stepCount = 4;
                break;
            default:
                stepCount = 3;
                break;
        }
        return stepCount;
    }
}
