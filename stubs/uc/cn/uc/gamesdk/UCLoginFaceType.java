/*
 * A plain stand-in for the UC channel SDK's sign-in face types (a sign-in and billing service that is not here).
 */
package cn.uc.gamesdk;

public enum UCLoginFaceType {
    USE_WIDGET
}
