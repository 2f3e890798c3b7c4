/*
 * Moves raw bytes between local files, URLs and Base64 text. encodeBase64 first downloads the
 * whole URL into memory and then encodes the bytes. Each failed write, read or download prints its
 * stack trace and is rethrown as an IllegalArgumentException that carries the path or URL.
 */
package com.prireza.utils;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.apache.commons.codec.binary.Base64;

public class FileUtils {
	
	public static void save(String filePath, byte[] bFile) {
        // FileOutputStream creates the file or truncates an existing one, and try-with-resources
        // closes it even when the write fails.
        try (FileOutputStream fileOutputStream = new FileOutputStream(filePath)) {
        	fileOutputStream.write(bFile);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("cannot save file: " + filePath, e);
        }
    }
	
    public static String encodeBase64(String url) {
        // Uses the URL-safe alphabet ('-' and '_') without padding. decodeBase64 accepts that form
        // as well as standard Base64.
        return Base64.encodeBase64URLSafeString(downloadUrl(url));
    }
    
    public static byte[] decodeBase64(String base64) {
        return Base64.decodeBase64(base64);
    }
    
    public static byte[] downloadUrl(final String toDownload) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            URL url = new URL(toDownload);
            // The resource is copied in chunks of up to 4096 bytes. For example, a 10000-byte
            // resource needs at least three reads: 4096, 4096 and 1808.
            byte[] chunk = new byte[4096];
            int bytesRead;
            try (InputStream stream = url.openStream()) {
                // read returns -1 at end of stream, which ends the loop.
                while ((bytesRead = stream.read(chunk)) > 0) {
                    outputStream.write(chunk, 0, bytesRead);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("cannot downloadUrl: " + toDownload, e);
        }

        return outputStream.toByteArray();
    }
    
    public static byte[] readAllBytes(final String filePath){
		byte[] data = null;
    	try {
			Path path = Paths.get(filePath);
			data = Files.readAllBytes(path);			
		} catch (IOException e) {
			e.printStackTrace();
            throw new IllegalArgumentException("cannot read bytes from file: " + filePath, e);			
		}
    	return data;
    }
}
