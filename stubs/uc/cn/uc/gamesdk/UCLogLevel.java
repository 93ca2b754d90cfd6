/*
 * A plain stand-in for the UC channel SDK's log levels (a sign-in and billing service that is not here).
 */
package cn.uc.gamesdk;

public enum UCLogLevel {
    DEBUG
}
