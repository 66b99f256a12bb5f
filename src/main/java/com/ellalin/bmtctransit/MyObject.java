/*
 * Wraps one public string; PageRoute reads objectName from database search results.
 */
package com.ellalin.bmtctransit;

public class MyObject {

	 public String objectName;

	 public MyObject(String objectName) {
	  super();
	  this.objectName = objectName;
	 }
	}
