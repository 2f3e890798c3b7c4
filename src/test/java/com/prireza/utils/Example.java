/*
 * Runs a manual check on each path given on the command line. It reads the file, Base64-encodes
 * the bytes fetched from its file URL, and round-trips the text through zipped serialization and
 * cloning. Then it prints the results and a JSONP line.
 */
package com.prireza.utils;

import java.io.File;
import java.nio.charset.StandardCharsets;

public class Example {

	public static void main(String[] args) {
		for (String path : args) {
			byte[] bytes = FileUtils.readAllBytes(path);
			String text = new String(bytes, StandardCharsets.UTF_8);
			String base64 = FileUtils.encodeBase64(new File(path).toURI().toString());
			System.out.println(path + ": " + bytes.length + " bytes read");
			System.out.println("Base64: " + base64.length() + " chars, decoded back to "
					+ FileUtils.decodeBase64(base64).length + " bytes");
			System.out.println("zip round trip equal: "
					+ text.equals(SerializationUtils.deserializeAndUnZip(SerializationUtils.serializeAndZip(text))));
			System.out.println("clone equal: " + text.equals(CloneUtils.clone(text)));
			System.out.println(JsonUtils.wrapToJsonp("{\"file\":\"" + path + "\",\"bytes\":" + bytes.length + "}"));
		}
	}
}
