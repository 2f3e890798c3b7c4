/*
 * Compresses and decompresses whole byte arrays with GZIP in memory, turning any IOException into
 * an IllegalArgumentException that keeps the cause.
 */
package com.prireza.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class Compressor {

	public static byte[] compress(byte[] bytes) {
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try (GZIPOutputStream zip = new GZIPOutputStream(outputStream)) {
			zip.write(bytes);
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("cannot compress", e);
		}
		// Read only after try-with-resources has closed the GZIP stream, because closing writes
		// the remaining data and trailer; reading earlier would give truncated output.
		return outputStream.toByteArray();
	}

	public static byte[] decompress(byte[] bytes) {
		try (GZIPInputStream zip = new GZIPInputStream(new ByteArrayInputStream(bytes))) {
			return zip.readAllBytes();
		} catch (IOException e) {
			e.printStackTrace();
			throw new IllegalArgumentException("cannot decompress", e);
		}
	}
}
