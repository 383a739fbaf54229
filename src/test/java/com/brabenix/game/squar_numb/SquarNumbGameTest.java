/*
 * Plays whole games through the launcher with GameHost taps and checks the state held by the
 * Calcul and GameManager singletons. Each test gets a fresh GameHost in start. Most tests tap
 * "Play!" first to close the welcome dialog; the first test instead checks that touches are
 * blocked until then. The win and lose helpers depend on how a level is dealt: the solution sits
 * in the first cells and filler cells start at index 4. Level progress is made by chaining win
 * with "Play again!", and losing replays the same level.
 */
package com.brabenix.game.squar_numb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.List;

/** Plays the game through AndroidLauncher, as a person taps it. */
@RunWith(RobolectricTestRunner.class)
public class SquarNumbGameTest {
    /**
     * JUnit creates a new test instance for each test, so getInstance is called again for every
     * test.
     */
    private final Calcul calcul = Calcul.getInstance();
    private final GameManager manager = GameManager.getInstance();
    private GameHost host;

    @Before
    public void start() {
        host = new GameHost();
    }

    /** Taps the solution cells until the goal is reached. */
    private void win() {
        // The solution is cells 0 to 2 when three steps are allowed and cells 0 to 3 otherwise.
        // The loop stops early once the running sum equals the goal.
        int solution = manager.getStepsAllowed() == 3 ? 3 : 4;
        for (int i = 0; i < solution && calcul.getCurr() != calcul.getGoal(); i++) host.tapCell(i);
        assertTrue(host.dialogText(), host.dialogText().contains("Congratulation! Well Done!"));
    }

    /** Uses up the level's steps on two filler cells that together miss the goal: lost at the last. */
    private void lose() {
        List<FieldActor> cells = host.cells();
        // Cells 4 and 5 are the starting fillers. b moves right while the pair sums to the goal,
        // so the running sum can never reach it.
        int a = 4, b = 5;
        while (cells.get(a).getNumber() + cells.get(b).getNumber() == calcul.getGoal()) b++;
        // Alternating between the two cells makes every tap count, because a repeat tap on the
        // last touched cell counts no step. After each cell's first tap it is empty and adds 0, so
        // the sum stays at a + b. With 7 steps allowed the taps go b, a, b, a, b, a, b.
        for (int step = 1; step <= manager.getStepsAllowed(); step++) {
            // The loss must not come before the last allowed step.
            assertFalse(host.dialogText().contains("lost"));
            host.tapCell(step % 2 == 0 ? a : b);
        }
        assertTrue(host.dialogText(), host.dialogText().contains("Unfortunately you've lost!"));
    }

    @Test
    public void playClosesTheWelcomeDialogAndLetsTouchesReachTheCells() {
        // While the welcome dialog is open it takes the touch, so no step is counted.
        host.tapCell(0);
        assertEquals(0, manager.getSteps());
        host.tapButton("Play!");
        assertFalse(host.dialogText().contains("Welcome!"));
        host.tapCell(0);
        assertEquals(1, manager.getSteps());
    }

    @Test
    public void tappingACellAddsItsNumberEmptiesItAndCountsAStepOnce() {
        host.tapButton("Play!");
        // The value is read before the tap, because the tap empties the cell.
        FieldActor cell = host.cells().get(6);
        int number = cell.getNumber();
        host.tapCell(6);
        assertEquals(number, calcul.getCurr());
        assertEquals(0, cell.getNumber());
        assertEquals(1, manager.getSteps());
        // TouchedFieldActor remembers the last cell tapped, and a second tap on that cell counts
        // no step.
        assertSame(cell, TouchedFieldActor.getInstance().getFieldActor());
        host.tapCell(6);
        assertEquals(1, manager.getSteps());
    }

    @Test
    public void winningGoesUpALevelToFiveWithScoreAndFewerSteps() throws Exception {
        host.tapButton("Play!");
        // These are the expected steps for levels 1 to 6. The level stops rising at 5, so the
        // sixth round replays level 5 with 4 steps.
        int[] stepsAllowed = {7, 5, 4, 3, 4, 4};
        for (int level = 1; level <= 6; level++) {
            int reached = Math.min(level, 5);
            assertEquals(reached, manager.getCurrentLevel());
            assertEquals(stepsAllowed[level - 1], manager.getStepsAllowed());
            assertEquals(reached == 5, GameManager.IS_BLINKING_MODE);
            assertEquals(0, calcul.getCurr());
            assertTrue(calcul.getGoal() >= 20 && calcul.getGoal() <= 29);
            int score = manager.getScore();
            win();
            host.tapButton("Play again!");
            // Each win adds 10 times the level: 30 at level 3, and 50 for each win at level 5.
            assertEquals(score + 10 * reached, manager.getScore());
        }
        // On level 5 each quarter of the cells, in map order, waits longer before it blinks.
        Field lag = FieldActor.class.getDeclaredField("lagTimeMultiplier");
        lag.setAccessible(true);
        List<FieldActor> cells = host.cells();
        for (int i = 0; i < cells.size(); i++) {
            assertEquals(i / 4 + 1, lag.getInt(cells.get(i)));
        }
    }

    @Test
    public void losingPlaysTheSameLevelAgain() {
        host.tapButton("Play!");
        win();
        host.tapButton("Play again!");
        // After one win this is level 2, which lose must not change.
        int level = manager.getCurrentLevel();
        lose();
        host.tapButton("Play again!");
        assertEquals(level, manager.getCurrentLevel());
        assertEquals(0, manager.getSteps());
        assertEquals(0, calcul.getCurr());
    }

    @Test
    public void exitFinishesTheActivity() {
        host.tapButton("Play!");
        lose();
        host.tapButton("Exit");
        // Finishing the activity goes through the main looper, so the looper is idled before
        // isFinishing is checked.
        shadowOf(getMainLooper()).idle();
        assertTrue(host.launcher.isFinishing());
    }

    @Test
    public void newGameDealsLevelOneAnew() {
        host.tapButton("Play!");
        for (int level = 1; level < 4; level++) {
            win();
            host.tapButton("Play again!");
        }
        // This tap leaves a step, a touched cell, a running sum and an empty cell 4, so the checks
        // below show that New Game resets them.
        host.tapCell(4);
        host.tapButton("New Game");
        assertEquals(1, manager.getCurrentLevel());
        // Level 1's deal: the first four cells hold the solution.
        List<FieldActor> cells = host.cells();
        assertEquals(calcul.getGoal(), cells.get(0).getNumber() + cells.get(1).getNumber()
                + cells.get(2).getNumber() + cells.get(3).getNumber());
        assertEquals(0, manager.getSteps());
        assertEquals(0, calcul.getCurr());
        assertNull(TouchedFieldActor.getInstance().getFieldActor());
        // Cell 4 was emptied above, so a non-zero number shows that the board was dealt again.
        assertTrue(host.cells().get(4).getNumber() != 0);
    }

    @Test
    public void bannerShowsFromTheSecondToTheFifthStepPastLevelOne() {
        host.tapButton("Play!");
        // On level 1 two steps keep the banner hidden. Then New Game, a win and "Play again!" move
        // the game to level 2.
        host.tapCell(4);
        host.tapCell(5);
        assertEquals(View.GONE, host.launcher.adView.getVisibility());
        host.tapButton("New Game");
        win();
        host.tapButton("Play again!");
        // On level 2, the first tap leaves the banner hidden and the second to fifth taps show it.
        int[] shown = {View.GONE, View.VISIBLE, View.VISIBLE, View.VISIBLE, View.VISIBLE};
        for (int step = 0; step < 5; step++) {
            host.tapCell(4 + step);
            // The looper is idled after each tap, because the banner changes on the UI thread.
            shadowOf(getMainLooper()).idle();
            assertEquals("step " + (step + 1), shown[step], host.launcher.adView.getVisibility());
        }
    }
}
