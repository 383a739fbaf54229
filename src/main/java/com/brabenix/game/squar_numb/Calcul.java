package com.brabenix.game.squar_numb;

import java.util.List;
import java.util.Random;

/**
 * Process-wide singleton holding the target sum (goal) and the running sum of numbers taken so far
 * (curr).
 */
public class Calcul {
    private static final Calcul ourInstance = new Calcul();
    private static final String TAG = "Calcul";
    private int goal;
    private int curr = 0;

    public static Calcul getInstance() {
        return ourInstance;
    }

    private final Random rand;

    public static final int LAG_TIME = 3;
    public static final int MAX_LAG_MULTIPLIER = 4;

    private Calcul() {
        rand = new Random();
    }

    public void generateGoal() {
        // goal lies in 20..29.
        goal = rand.nextInt(10) + 20;
        if(goal == 0){
            goal++;
        }
    }

    public int getGoal() {
        return goal;
    }

    public int getCurr() {
        return curr;
    }

    private int getRandomNumber() {
        return rand.nextInt(20) - 10;
    }

    public void increaseCurrNum(int numb){
        curr += numb;
    }

    /**
     * The first actors in list order hold the solution. With stepCount == 3 the first three sum to
     * goal; otherwise the first four do. Actors after the fourth get fillers in -5..11. Example: goal
     * 25, t0 9, t1 -3 and stepCount 3 give t2 19.
     */
    public void generateNumbers(List<FieldActor> fieldActors, int stepCount) {
        int t0 = getRandomNumber(7, 12);
        int t1 = getRandomNumber(-7, 5);
        int t2;
        int t3;
        if (stepCount == 3) {
            //при 3 шагах третий элемент доделает до минимум, а четвертый рандомный позитивный

            t2 = goal - t0 - t1;
            t3 = getRandomNumber(7, 12);
        } else {
            t2 = getRandomNumber(7, 12);
            t3 = goal - t0 - t1 - t2;
        }
        int i = 0;
        for (FieldActor fa : fieldActors) {
            switch (i) {
                case 0:
                    fa.setNumber(t0);
                    break;
                case 1:
                    fa.setNumber(t1);
                    break;
                case 2:
                    fa.setNumber(t2);
                    break;
                case 3:
                    fa.setNumber(t3);
                    break;
                default:
                    fa.setNumber(getRandomNumber(-5, 12)); // с небольшими шансоми на уничтожение;
                    break;
            }
            i++;
        }
    }

    /**
     * Returns a value in [from, to) and never 0, since 0 becomes 1. Example: (-7, 5) gives -7..4
     * without 0. to must exceed from or nextInt throws IllegalArgumentException.
     */
    public int getRandomNumber(int from, int to) {
        int ranN = rand.nextInt(to - from) + from;
        if (ranN == 0) ranN++;
        return ranN;
    }

    public void setCurrNumber(int curr) {
        this.curr = curr;
    }
}
