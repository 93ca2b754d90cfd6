/*
 * Turns a string into a stored text form and back: encode zips the string's bytes into a one-entry
 * archive and hands the archive bytes to TextCodec.encode, and decode reverses both steps.
 * UserPrefs uses the pair for every string it stores, so a value written by encode must only ever
 * be read through decode.
 */
package com.braveren.android.sdk.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Reporter {
    
    /*
     * 使用zip压缩数据
     */
    final static byte[] zip(String s) {
        // Null input gives null, and an IOException also leaves the result null, so callers can
        // get null for non-null input.
        if (s == null)
            return null;
        
        ZipOutputStream out = null;
        ByteArrayOutputStream fout = null;
        byte[] bytes = null;
        try {
            fout = new ByteArrayOutputStream();
            out = new ZipOutputStream(fout);
            // The single entry is named "0"; unzip reads only the first entry and ignores its
            // name.
            out.putNextEntry(new ZipEntry("0"));
            // getBytes and the toString in unzip both use the platform default charset, so the
            // round trip depends on the two sides sharing it.
            out.write(s.getBytes());
            out.closeEntry();
            // Taken before out.close() runs, so any bytes the close would still add are missing
            // from this array.
            bytes = fout.toByteArray();
        } catch (IOException e) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
            
            if (fout != null) {
                try {
                    fout.close();
                } catch (IOException e) {
                }
            }
        }
        
        return bytes;
    }
    
    /*
     * 使用zip解压缩
     */
    final static String unzip(byte[] b) {
        
        if (b == null) {
            return null;
        }
        String ret = null;
        ByteArrayInputStream fin = null;
        ZipInputStream in = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            
            fin = new ByteArrayInputStream(b);
            
            in = new ZipInputStream(fin);
            
            // Moves to the first entry; reads then return that entry's bytes until -1 marks its
            // end.
            in.getNextEntry();
            
            byte[] buffer = new byte[1024];
            int offset = -1;
            while ((offset = in.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            
            // An IOException skips this line, so a corrupt or truncated archive gives null rather
            // than partial text.
            ret = out.toString();
        } catch (IOException e) {
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            
            if (fin != null) {
                try {
                    fin.close();
                } catch (IOException e) {
                }
            }
            
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        
        return ret;
    }
    
    /**
     * A null string passes through zip as null before reaching TextCodec.encode.
     */
    public static final String encode(String s) {
        return TextCodec.encode(zip(s));
    }
    
    /**
     * The string must come from encode; other text fails in TextCodec.decode or in unzip.
     */
    public static final String decode(String s) {
        return unzip(TextCodec.decode(s));
    }
}
