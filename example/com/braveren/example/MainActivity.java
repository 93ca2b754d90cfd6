package com.braveren.example;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.braveren.android.R;
import com.braveren.android.sdk.apinterface.InitCallBack;
import com.braveren.android.sdk.apinterface.LoginCallBack;
import com.braveren.android.sdk.apinterface.UserAccount;
import com.braveren.android.sdk.entity.InitBean;
import com.braveren.android.sdk.entity.SDKInterface;

import java.io.InputStream;
import java.util.Properties;

/**
 * 示例游戏：按 example.properties 建好 SDK（sdkClass，默认 WanPaySdkDelegate），交给它 InitBean 并初始化，
 * 点 button1 登录；textView1 显示收到的每个回调。
 */
public class MainActivity extends Activity {
	private SDKInterface sdk;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		textView = (TextView) findViewById(R.id.textView1);
		// Cleared so the view holds only the callback lines that show appends.
		textView.setText("");

		InitBean bean;
		try {
			Properties properties = new Properties();
			// Resolved relative to this class's package; a missing file gives null, load then
			// throws, and the catch below reports it.
			InputStream in = MainActivity.class.getResourceAsStream("example.properties");
			properties.load(in);
			in.close();
			bean = InitBean.inflactBean(this, properties, "example.properties");
			// The configured class needs a public no-argument constructor and must implement
			// SDKInterface; otherwise the failure is shown as a configuration error.
			sdk = (SDKInterface) Class.forName(properties.getProperty("sdkClass",
					"com.braveren.android.sdk.platform.WanPaySdkDelegate")).newInstance();
		} catch (Exception e) {
			show("配置错误: " + e);
			// Returns before the button listener is set, so button1 then does nothing.
			return;
		}
		// The bean is handed over before init, which also receives its appkey directly.
		sdk.setInitBean(bean);
		// The last argument is 2 when landScape is 1 and 1 for any other value.
		sdk.init(this, bean.getAppkey(), new InitCallBack() {
			public void initSuccess(String channelId, String gameId) {
				show("initSuccess: " + channelId);
			}

			public void initFaile(String error) {
				show("initFaile: " + error);
			}
		}, false, bean.getLandScape() == 1 ? 2 : 1);

		findViewById(R.id.button1).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				sdk.login(MainActivity.this, new LoginCallBack() {
					public void loginSuccess(UserAccount account) {
						show("loginSuccess: " + account.getUserName() + " uid=" + account.getUserUid());
					}

					public void loginFaile(String result) {
						show("loginFaile: " + result);
					}

					public void backKey(String result) {
						show("backKey: " + result);
					}
				});
			}
		});
	}

	/**
	 * Appends rather than replaces, so every callback stays visible in arrival order.
	 */
	private void show(String line) {
		textView.append(line + "\n");
	}
}
