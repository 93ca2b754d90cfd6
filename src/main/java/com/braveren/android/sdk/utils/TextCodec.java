package com.braveren.android.sdk.utils;

import android.util.Base64;

/**
 * Reporter 保存数据用的文本形式：压缩后的字节转为 Base64 文本
 */
class TextCodec {

    static String encode(byte[] bytes) {
        // NO_WRAP keeps the text on one line. A null value passes through in both directions.
        return bytes == null ? null : Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    static byte[] decode(String text) {
        return text == null ? null : Base64.decode(text, Base64.NO_WRAP);
    }
}
