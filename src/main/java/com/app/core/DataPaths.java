/*
 * Path of geography.json under UserSession's data directory, fixed once when this class first
 * loads.
 */
package com.app.core;

public class DataPaths {

	public static final String geographyPath = UserSession.getDataDir()+ "geography.json";

}
