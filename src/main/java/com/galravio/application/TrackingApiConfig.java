package com.galravio.application;

/**
 * The URL ends in "/" because callers append the method name directly.
 */
public class TrackingApiConfig {
	/** The tracking server; here the stand-in of stubs/TrackingServer.java on this machine. */
	public static final String TRACKING_COMMON_URL = "http://localhost:8090/api/";
}
