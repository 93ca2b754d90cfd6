/*
 * A plain stand-in for the UC channel SDK's screen orientations (a sign-in and billing service that is not here).
 */
package cn.uc.gamesdk;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
