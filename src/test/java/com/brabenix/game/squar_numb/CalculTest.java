package com.brabenix.game.squar_numb;

import org.junit.Assert;
import org.junit.Test;

public class CalculTest {

    /**
     * Checks the range of getRandomNumber: lower bound included, upper excluded, for positive and
     * negative starts.
     */
    @Test
    public void getRandomNumber() {

        int result = Calcul.getInstance().getRandomNumber(10, 15);
        Assert.assertTrue(result >= 10 && result < 15);//test if type is 'from' is included
        int result2 = Calcul.getInstance().getRandomNumber(-10, 15);
        Assert.assertTrue(result2 >= -10 && result2 < 15);//test if type is negative
    }

}
