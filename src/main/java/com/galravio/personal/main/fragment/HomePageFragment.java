package com.galravio.personal.main.fragment;

/**
 * The city starts as "", not null.
 */
public class HomePageFragment {
	/** The current city, set by the home page (not in this project). */
	public static String cityname = "";
}
