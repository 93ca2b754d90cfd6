/*
 * Serves as the base map for every request type here. It seeds a version entry, lets subclasses
 * add their keys, and turns the map into a JSON string or bytes.
 */
package com.braveren.android.sdk.request;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import com.braveren.android.sdk.util.CommonUtil2;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("serial")
public abstract class RequestBody extends HashMap implements Serializable {

    private String signKey;
    private String prefix;

    /**
     * Must be called before buildSignedQuery, which joins prefix with the MD5 of signKey.
     */
    protected void setSignInfo(String prefix, String signKey) {
        this.prefix = prefix;
        this.signKey = signKey;
    }

    // The query argument is not used here; subclasses parse it themselves.
    public RequestBody(String query) {
        // Every request carries version 2.2, whichever constructor a subclass uses.
        this.put("version", "2.2");
    }

    public byte[] toBytes() {
        String buffer = toString();
        // Returns null for an empty string, and the bytes use the platform default charset.
        if (!TextUtils.isEmpty(buffer))
            return buffer.getBytes();
        else
            return null;
    }

    public String buildSignedQuery() {
        return prefix + CommonUtil2.md5(signKey);
    }

    public String toString() {
        if (!this.isEmpty()) {
            JSONObject tmp = new JSONObject();
            // HashMap order is unspecified, so the key order in the JSON may vary.
            final Iterator iterator = entrySet().iterator();
            while (iterator.hasNext()) {
                final Map.Entry entry = (Map.Entry) iterator.next();
                final String key = (String) entry.getKey();
                final Object value = entry.getValue();

                // A value the JSONObject rejects is logged and left out, and serialization
                // continues with the remaining entries.
                try {
                    tmp.put(key, value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return tmp.toString();
        } else {
            return "{}";
        }
    }

}
