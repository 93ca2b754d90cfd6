/*
 * Static file-system helpers built on java.io.File: create or clear files and directories, read
 * and write whole files as byte arrays, delete trees and list directories. Most methods catch
 * their own exceptions and report failure through a false or null return or a printed stack trace,
 * so callers check results rather than catching. writeBytes writes only to an existing file, so
 * ensureFile is meant to run before it.
 */
package com.braveren.android.sdk.util;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtil {

	/**
	 * Overwrites the whole file (append is false); a missing file is left uncreated and nothing is
	 * written.
	 */
	public static void writeBytes(String filename, byte[] bytes) {
		FileOutputStream outputStream = null;
		try {
			File file = new File(filename);
			if (file.exists()) {
				outputStream = new FileOutputStream(file, false);
				outputStream.write(bytes);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Flush and close run in finally so the stream is released even when write throws.
			if (outputStream != null) {
				try {
					outputStream.flush();
					outputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean isSdcardMounted() {
		String state = Environment.getExternalStorageState();
		return state.equals(Environment.MEDIA_MOUNTED);
	}

	/**
	 * 文件不存在时新建文件（必要时创建父目录）；文件已存在且 recreate 为 1 时，删除后重建以清空内容。
	 */
	public static boolean ensureFile(String fileName, int recreate) {
		// A fileName with no parent directory makes getParentFile return null; the resulting
		// exception is caught and reported as false.
		boolean hasFile = true;
		try {
			if (TextUtils.isEmpty(fileName)) {
				hasFile = false;
			} else {
				File file = new File(fileName);
				if (!file.exists()) {
					File parentFile = file.getParentFile();
					if (!parentFile.exists()) {
						parentFile.mkdirs();
					}
					file.createNewFile();
						
				} else if (recreate == 1) {
					file.delete();
					file.createNewFile();
				}
			}
		} catch (Exception e) {
			hasFile = false;
		}
		return hasFile;
	}

	public static byte[] readBytes(String filename) {
		FileInputStream inputStream = null;
		// Stays null when the file is missing, and is reset to null when closing fails.
		byte[] bytes = null;
		try {
			File file = new File(filename);
			if (file.exists()) {
				bytes = new byte[(int) file.length()];
				inputStream = new FileInputStream(file);
				inputStream.read(bytes);
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					bytes = null;
				}
			}
		}
		return bytes;
	}

	public static void deleteRecursively(String filePath) {
		try {

			if (TextUtils.isEmpty(filePath)) {

				return;
			}
			File file = new File(filePath);
			// Children are deleted first because File.delete fails on a non-empty directory; a
			// plain file skips the loop and is deleted directly.
			if (file.exists() && file.isDirectory()) {
				File[] files = file.listFiles();
				if (files != null) {
					for (int index = 0; index < files.length; index++) {
						deleteRecursively(files[index].getAbsolutePath());
					}
				}
			}
			file.delete();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean ensureDir(String filePath, int recreate) {
		boolean hasDir = true;
		try {
			File dir = new File(filePath);

			if (!dir.exists()) {
				dir.mkdirs();
			} else if (recreate == 1) {
				// delete fails on a non-empty directory, so recreate == 1 clears only an empty
				// one.
				dir.delete();
				dir.mkdirs();
			}
		} catch (Exception e) {
			e.printStackTrace();
			hasDir = false;
		}

		return hasDir;
	}

	public static boolean fileExists(String fileName) {
		boolean exists = false;
		// Empty or null names return false without touching the file system.
		if (!TextUtils.isEmpty(fileName)) {
			try {
				File f = new File(fileName);
				exists = f.exists();
			} catch (Exception e) {
			}
		}
		return exists;
	}

	public static File[] listFiles(String filename) {
		File[] files = null;
		// Returns null when the path is missing or is not a directory.
		File file = new File(filename);
		if (file.exists() && file.isDirectory()) {
			files = file.listFiles();
		}
		return files;
	}
}
