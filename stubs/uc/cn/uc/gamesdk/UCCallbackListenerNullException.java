/*
 * A plain stand-in for the UC channel SDK's exception for a missing listener (a sign-in and billing service that is not here).
 */
package cn.uc.gamesdk;

public class UCCallbackListenerNullException extends Exception {
}
