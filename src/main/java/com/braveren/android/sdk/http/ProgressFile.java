package com.braveren.android.sdk.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

// RandomAccessFile that reports the total number of bytes written as progress of its task.
final class ProgressFile extends RandomAccessFile {
	private int bytesWritten = 0;
	final DownloadInfo task;

	/**
	 * The mode string is passed to RandomAccessFile unchanged.
	 */
	public ProgressFile(DownloadInfo downloadInfo, File file, String mode) throws FileNotFoundException {
		super(file, mode);
		this.task = downloadInfo;
	}

	@Override
	public void write(byte[] buffer, int offset, int length) throws IOException {
		super.write(buffer, offset, length);
		// An int total overflows beyond about 2 GB.
		this.bytesWritten += length;
		// Publishes the running total, not the chunk size: writes of 100 then 50 bytes report 100
		// then 150.
		this.task.publishProgress(this.bytesWritten);
	}
}
