/*
 * Holds the display strings for one route: a title, a description, a bus number, a travel time and
 * a travel distance. Each one can be read and replaced through its own getter and setter pair.
 */
package com.ellalin.bmtctransit;

public class Item {
	
    private String mTitle;
    private String mDescription;
    private String mTravelTime;
    private String mTravelDistance;
    private String mBusNumber;
    
    /**
     * The bus number is the third argument, right after title and description. The list fragments
     * pass origin, destination, route number, journey time and journey distance in this order.
     */
    public Item(String title, String description,String busnumber,String travelTime,String travelDistance) {
        mBusNumber=busnumber;
        mTitle = title;
        mDescription = description;
        mTravelTime=travelTime;
        mTravelDistance=travelDistance;
    }

    public String getBusNumber(){
        return mBusNumber;
    }

    public void setBusNumber(String busnumber) {
        mBusNumber=busnumber;
    }
    
    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public String getTravelTime()
    {
    	return mTravelTime;
    }
    
    public void setTravelTime(String traveltime)
    {
    	mTravelTime=traveltime;
    }
    
    public String getTravelDistance()
    {
    	return mTravelDistance;
    }
    
    public void setTravelDistance(String traveldistance)
    {
    	mTravelDistance=traveldistance;
    }
}
