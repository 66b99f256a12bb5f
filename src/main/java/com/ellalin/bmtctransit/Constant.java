/*
 * Three fixed text labels for the source, transit and destination columns.
 */
package com.ellalin.bmtctransit;

public class Constant {

	public static final String FIRST_COLUMN = "Source";
    public static final String SECOND_COLUMN = "Transit";
    public static final String THIRD_COLUMN = "Destination";
	
}
