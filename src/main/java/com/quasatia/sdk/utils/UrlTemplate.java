/*
 * Replaces every #{key} with its map value, taken literally even with $ or backslash; for example,
 * #{uid} with "7" becomes 7, and unmatched placeholders remain.
 */
package com.quasatia.sdk.utils;

import java.util.Map;
import java.util.regex.Matcher;

public class UrlTemplate {

	public static String fillPlaceholders(String template, Map<String, String> data) {

		for (String key : data.keySet()) {
			String value = data.get(key);
			template = template.replaceAll("\\#\\{" + key + "\\}", Matcher.quoteReplacement(value));
		}
		
		return template;

	}

}
