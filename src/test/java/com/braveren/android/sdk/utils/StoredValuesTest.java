package com.braveren.android.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;

import com.braveren.android.sdk.entity.GameInfo;
import com.braveren.android.sdk.entity.InitBean;
import com.braveren.android.sdk.net.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Values the SDK stores encoded, the game's InitBean, and the signs the channel adapters send. */
@RunWith(RobolectricTestRunner.class)
public class StoredValuesTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static String md5(String s) throws Exception {
        // BigInteger drops leading zero digits, and %032x pads them back, so the hash is always 32
        // hex characters. Signum 1 makes the digest read as unsigned.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    @Test
    public void storedValuesComeBackAsSavedButAreNotKeptInPlainText() {
        // Non-ASCII characters and punctuation check that the encoding round-trips multi-byte
        // UTF-8.
        String session = "会话-sid_0123456789";
        UserPrefs.saveSessionId(context, session);
        // This reads the raw stored form under key "sid" in the "multi_prefs" file, bypassing
        // UserPrefs.
        String raw = context.getSharedPreferences("multi_prefs", Context.MODE_PRIVATE).getString("sid", "");
        assertNotEquals(session, raw);
        assertEquals(session, UserPrefs.getSessionId(context));
        // The empty string must round-trip to the empty string.
        assertEquals("", Reporter.decode(Reporter.encode("")));
    }

    @Test
    public void inflactBeanDecodesTheKeysAndFillsTheDefaults() {
        // A null Properties gives a null bean.
        assertNull(InitBean.inflactBean(context, null, "sdk.properties"));
        Properties p = new Properties();
        // appid and appkey are stored encoded, and inflactBean decodes them.
        p.setProperty("appid", Reporter.encode("2013"));
        p.setProperty("appkey", Reporter.encode("k-ey"));
        InitBean bean = InitBean.inflactBean(context, p, "sdk.properties");
        assertEquals("2013", bean.getAppid());
        assertEquals("k-ey", bean.getAppkey());
        // Defaults when absent: usesdk 0, landscape 0, isFixed 1, channel null.
        assertEquals(0, bean.getUsesdk());
        assertEquals(0, bean.getLandScape());
        assertEquals(1, bean.getIsFixed());
        assertNull(bean.getChannel());
        // isFixed and isLandScape are read as plain text, not encoded.
        p.setProperty("isFixed", "0");
        p.setProperty("isLandScape", "1");
        // A missing appkey comes back as "", not null.
        p.remove("appkey");
        bean = InitBean.inflactBean(context, p, "sdk.properties");
        assertEquals(0, bean.getIsFixed());
        assertEquals(1, bean.getLandScape());
        assertEquals("", bean.getAppkey());
    }

    @Test
    public void commonAndPayParamsAreSignedInTheBackendsOrder() throws Exception {
        // These stored values are what the signing code reads: device number, app key, uid and
        // session.
        UserPrefs.setDeviceno(context, "10000001");
        UserPrefs.setAk(context, "appkey-1");
        UserPrefs.saveUid(context, 42);
        UserPrefs.saveSessionId(context, "sess");
        RequestParams common = ParamBuilder.addCommonParams(context, new RequestParams());
        String time = common.get("time");
        // 37wan_config.xml: gameid 1001, partner 1, referer sdk
        assertEquals(md5("1001" + "10000001" + "sdk" + "1" + time + "appkey-1"), common.get("sign"));
        RequestParams pay = ParamBuilder.addPayParams(context, new RequestParams(), "s9", "alipay", 6f, "role", "o1", "x");
        time = pay.get("time");
        // The pay sign inserts the server id after gameid, then uid 42, money and pay type before
        // time. The money 6f is written as "6.0".
        assertEquals(md5("1001" + "s9" + "10000001" + "sdk" + "1" + "42" + "6.0" + "alipay" + time + "appkey-1"), pay.get("sign"));
        // The session id travels as "passport".
        assertEquals("sess", pay.get("passport"));
        assertEquals("6.0", pay.get("money"));
    }

    @Test
    public void aConfigWithTheGameIdOnItsOwnLineGivesAllThreeIds() throws Exception {
        File zip = File.createTempFile("config", ".zip");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(zip))) {
            z.putNextEntry(new ZipEntry("assets/37wan_config.xml"));
            // The game id sits on its own line with surrounding spaces, so parsing must trim
            // before reading 1001.
            z.write("<config>\n <gameid>\n  1001\n </gameid>\n <partner>1</partner>\n <referer>sdk</referer>\n</config>".getBytes("UTF-8"));
        }
        // Both the constructor and addAssetPath are reached by reflection because they are not
        // public SDK API.
        final AssetManager assets = AssetManager.class.getDeclaredConstructor().newInstance();
        AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, zip.getPath());
        // Only getAssets is overridden, so loadGameInfo reads the temp zip while everything else
        // comes from the real application.
        GameInfo info = ParamBuilder.loadGameInfo(new ContextWrapper(context) {
            @Override
            public AssetManager getAssets() {
                return assets;
            }
        });
        assertEquals(1001, info.getGameid());
        // Partner and referer stay strings, while the game id is parsed to an int.
        assertEquals("1", info.getPartner());
        assertEquals("sdk", info.getReferer());
    }
}
