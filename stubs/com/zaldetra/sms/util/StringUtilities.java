/*
 * Stand-in for the larger product's BAROC string helpers.
 */
package com.zaldetra.sms.util;

import java.util.ArrayList;
import java.util.List;

public class StringUtilities {

	/**
	 * Drops one pair of surrounding single or double quotes, and trims.
	 */
	public static String unquoteBaroc(String value) {
		if (value == null) {
			return null;
		}
		String s = value.trim();
		if (s.length() >= 2 && (s.charAt(0) == '\'' || s.charAt(0) == '"')
				&& s.charAt(s.length() - 1) == s.charAt(0)) {
			s = s.substring(1, s.length() - 1);
		}
		return s;
	}

	/**
	 * Parses a BAROC list such as [a,'b c',d] into a mutable list of its unquoted elements. A
	 * value without brackets is taken as the list's content; null or blank gives an empty list.
	 */
	public static List<String> parseBarocList(String value) {
		List<String> list = new ArrayList<String>();
		if (value == null) {
			return list;
		}
		String s = value.trim();
		if (s.startsWith("[") && s.endsWith("]")) {
			s = s.substring(1, s.length() - 1);
		}
		if (s.trim().isEmpty()) {
			return list;
		}
		StringBuilder current = new StringBuilder();
		char quote = 0;
		for (char c : s.toCharArray()) {
			if (quote != 0) {
				if (c == quote) {
					quote = 0;
				}
				current.append(c);
			} else if (c == '\'' || c == '"') {
				quote = c;
				current.append(c);
			} else if (c == ',') {
				list.add(unquoteBaroc(current.toString()));
				current.setLength(0);
			} else {
				current.append(c);
			}
		}
		list.add(unquoteBaroc(current.toString()));
		return list;
	}
}
