/*
 * A plain stand-in for the UC channel SDK's exception for a float button shown before it is created (a sign-in and billing service that is not here).
 */
package cn.uc.gamesdk;

public class UCFloatButtonCreateException extends Exception {
}
