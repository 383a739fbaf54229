/*
 * Platform hook for showing or hiding the banner ad.
 */
package com.brabenix.game.squar_numb;

public interface IActivityRequestHandler
{
    public void showAds(boolean show);
}
