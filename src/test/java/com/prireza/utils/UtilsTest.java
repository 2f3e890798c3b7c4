/*
 * Tests the utility classes one at a time. CloneUtils copies serializable objects but returns
 * other objects and null unchanged. FileUtils saves, reads, downloads file URLs and round-trips
 * Base64. JsonUtils wraps JSON in a fixed callback. SerializationUtils round-trips a list with and
 * without GZIP.
 */
package com.prireza.utils;

import static org.junit.Assert.*;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class UtilsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The non-ASCII element checks that round trips keep characters outside ASCII.
	 */
	private final List<String> list = new ArrayList<>(List.of("a", "б"));

	@Test
	public void cloneCopiesSerializableOnly() {
		List<String> copy = CloneUtils.clone(list);
		assertEquals(list, copy);
		assertNotSame(list, copy);
		Object plain = new Object();
		assertSame(plain, CloneUtils.clone(plain));
		assertNull(CloneUtils.clone(null));
	}

	@Test
	public void saveThenReadAllBytes() throws Exception {
		String path = folder.getRoot() + "/data.bin";
		FileUtils.save(path, new byte[] { 1, 2, 3 });
		assertArrayEquals(new byte[] { 1, 2, 3 }, FileUtils.readAllBytes(path));
		// Reading a missing file surfaces as IllegalArgumentException, not as an IOException.
		assertThrows(IllegalArgumentException.class, () -> FileUtils.readAllBytes(path + ".missing"));
	}

	@Test
	public void downloadUrlAndBase64() throws Exception {
		File file = folder.newFile();
		byte[] data = { -5, -1, -2 };
		FileUtils.save(file.getPath(), data);
		String url = file.toURI().toString();
		assertArrayEquals(data, FileUtils.downloadUrl(url));
		String base64 = FileUtils.encodeBase64(url);
		// Bytes FB FF FE split into the 6-bit values 62, 63, 63, 62, which the URL-safe alphabet
		// writes as "-__-".
		assertEquals("-__-", base64);
		assertArrayEquals(data, FileUtils.decodeBase64(base64));
		// An unknown URL scheme makes downloadUrl fail with IllegalArgumentException.
		assertThrows(IllegalArgumentException.class, () -> FileUtils.downloadUrl("nosuch:" + url));
	}

	@Test
	public void wrapToJsonp() {
		assertEquals("functionCall({\"a\":1});", JsonUtils.wrapToJsonp("{\"a\":1}"));
	}

	@Test
	public void serializeWithAndWithoutZip() {
		assertEquals(list, SerializationUtils.deserialize(SerializationUtils.serialize(list)));
		byte[] zipped = SerializationUtils.serializeAndZip(list);
		assertEquals(list, SerializationUtils.deserializeAndUnZip(zipped));
		// Null passes through zipping and unzipping as null instead of throwing.
		assertNull(SerializationUtils.serializeAndZip(null));
		assertNull(SerializationUtils.deserializeAndUnZip(null));
		// true is paired with zipped bytes and false with plain serialized bytes.
		assertEquals(list, SerializationUtils.deserializeWithAutoResolveClasses(true, zipped));
		assertEquals(list, SerializationUtils.deserializeWithAutoResolveClasses(false, SerializationUtils.serialize(list)));
	}
}
