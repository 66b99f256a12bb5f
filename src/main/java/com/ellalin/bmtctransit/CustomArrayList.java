/*
 * Pairs two strings in package-visible fields, set together by the two-argument constructor.
 */
package com.ellalin.bmtctransit;

public class CustomArrayList {

    String value1;
    String value2;

    public CustomArrayList(){}

    public CustomArrayList(String v1,String v2){
        value1=v1;
        value2=v2;
    }
       
}
