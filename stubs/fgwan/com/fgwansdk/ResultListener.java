/*
 * A plain stand-in for the FGwan channel SDK's result listener (a sign-in and billing service that is not here).
 */
package com.fgwansdk;

import android.os.Bundle;

public interface ResultListener {

	void onSuccess(Bundle bundle);

	void onFailure(int code, String msg);
}
