package com.galravio.application;

/**
 * The signed-in vehicle, set by the sign-in screen (not in this project).
 */
public class Resource {
	/**
	 * These are 0 and null until sign-in sets them.
	 */
	public static long VehID;
	public static String Token;
}
