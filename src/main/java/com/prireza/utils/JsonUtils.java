/*
 * Wraps JSON in a fixed JSONP callback, so {"a":1} becomes functionCall({"a":1});.
 */
package com.prireza.utils;

public class JsonUtils {

	public static String wrapToJsonp(String json) {
		StringBuilder result = new StringBuilder();
		result.append("functionCall(");
		result.append(json);
		result.append(");");
		return result.toString();
	}
}
