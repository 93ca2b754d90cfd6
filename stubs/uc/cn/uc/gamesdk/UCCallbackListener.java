/*
 * A plain stand-in for the UC channel SDK's result callback (a sign-in and billing service that is not here).
 */
package cn.uc.gamesdk;

public interface UCCallbackListener<T> {

    void callback(int code, T data);
}
