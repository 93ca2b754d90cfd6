/*
 * A plain stand-in for the Qihoo channel SDK's container screen (a sign-in and billing service that is not here):
 * only an intent target; Matrix answers without showing it.
 */
package com.qihoopay.insdk.activity;

import android.app.Activity;

public class ContainerActivity extends Activity {
}
