/*
 * Stand-in for the analytics agent, which cannot be had here. It keeps the session flag and the
 * logged events in memory instead of sending them to the analytics service.
 */
package com.flurry.android;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class a {
	/**
	 * Every logged event, oldest first: its name, and its value or parameters.
	 */
	public static final List<Map.Entry<String, Object>> events = new ArrayList<Map.Entry<String, Object>>();

	private static boolean sessionActive = false;

	private static b listener;

	/**
	 * Registers the listener that is told when a session starts.
	 */
	public static void setListener(b sessionListener) {
		listener = sessionListener;
	}

	/**
	 * Starts a session and tells the registered listener.
	 */
	public static void startSession() {
		sessionActive = true;
		if (listener != null) {
			listener.a();
		}
	}

	/**
	 * Tells whether a session is active.
	 */
	public static boolean a() {
		return sessionActive;
	}

	/**
	 * Logs an event with one value.
	 */
	public static void a(String eventName, String value) {
		events.add(new AbstractMap.SimpleEntry<String, Object>(eventName, value));
	}

	/**
	 * Logs an event with its parameters.
	 */
	public static void a(String eventName, Map<String, String> parameters) {
		events.add(new AbstractMap.SimpleEntry<String, Object>(eventName, parameters));
	}

	/**
	 * Ends the session.
	 */
	public static void b() {
		sessionActive = false;
	}
}
