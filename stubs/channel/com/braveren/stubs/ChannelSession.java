package com.braveren.stubs;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * Stand-in, shared by the vendor channel SDK stand-ins in stubs/: the sessions they hand out, which the backend
 * stand-in (stubs/server/PartnerApi) checks.
 */
public final class ChannelSession {

    private ChannelSession() {
    }

    /** A session the channel's server accepts for this id: nonce "." md5(id + nonce). */
    public static String session(String id) {
        String nonce = UUID.randomUUID().toString().replace("-", "");
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((id + nonce).getBytes("UTF-8"));
            return nonce + "." + String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
