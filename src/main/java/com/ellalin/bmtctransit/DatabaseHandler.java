package com.ellalin.bmtctransit;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a database file whose tables must already exist; onCreate and onUpgrade do nothing, so
 * this helper never builds or migrates a schema.
 */
public class DatabaseHandler extends SQLiteOpenHelper {
	
	/** The name of the database file on the file system. */
    protected static final String DATABASE_NAME = "bmtc_sqlite.db";
    /** The version of the database that this class understands. */
    private static final int DATABASE_VERSION = 4;
    /** Tag name for this class. */
    public static final String TAG = "DatabaseHandler.java";
    /**
     * The name of the table that is in the database and which this
     * class reads.
     */
    public String tableName = "BusStopInfoOnly";


    /**
     * Table searched by readRoute; read searches tableName instead.
     */
    public String RoutetableName = "RouteNoOnly";


    /** The column in the database that contains unique numbers. */
    public String fieldObjectId = "_id";
    /** The column in the database that contains the names of objects. */
    public String fieldObjectName = "BusStops";
    public String fieldObjectNameRoute = "RouteNO";	
    /**
     * Constructor.
     * 
     * @param context Context passed to the open helper.
     */
    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Does nothing; no tables are created by this class.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {}
    /**
     * Does nothing; no upgrade steps are performed.
     * 
     * @param db Database object.
     * @param oldVersion Old database version.
     * @param newVersion New database version.    
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {}
    /**
     * Return a list of those objects from the database that match a specified string.
     * 
     * @param searchTerm Returned objects must have this string somewhere
     * in their name.
     * 
     * @return List of objects with names that contain searchTerm. 
     */
    public List<MyObject> read(String searchTerm)
    {
        /* List that will be returned. */
        List<MyObject> recordsList = new ArrayList<MyObject>();
        /* 
         * Build the SQL statement:
         * SELECT * FROM <table> WHERE <column> LIKE ? ORDER BY _id ASC LIMIT 0,50
         */             
        // 1.
        String sql = "";
        // Table and column names are pasted into the SQL text, so they must be valid identifiers.
        // Only the search term is bound as a parameter. LIMIT 0,50 returns at most the first 50
        // rows in _id order.
        sql += "SELECT * FROM ";
        // 2.
        sql += tableName;
        // 3.
        sql += " WHERE " + fieldObjectName + " LIKE ?";
        // 4.
        sql += " ORDER BY " + fieldObjectId + " ASC";
        // 5.
        sql += " LIMIT 0,50";
        /* Get a writable database to run the query on. */
        SQLiteDatabase db = getWritableDatabase();
        /* Read from the database. */
        final Cursor cursor = db.rawQuery(sql,  new String[]{"%" + searchTerm + "%"});
        // The bound term is wrapped as "%term%", so "12" matches any name containing 12. An empty
        // term matches every non-null name. A % or _ in the term acts as a wildcard. No match
        // skips the loop and returns an empty list.
        if(cursor.moveToFirst()) {
            // Extract properties from cursor
            do{
                // The column is looked up by name, so the column order of SELECT * does not
                // matter.
                String objectName = cursor.getString(cursor.getColumnIndex(fieldObjectName));
                /* Prepare the object for this record so that it be added to the list. */
                MyObject myObject = new MyObject(objectName);
                /* Add the object to the list. */
                recordsList.add(myObject);          
            
            } while (cursor.moveToNext());
        }             
        cursor.close();
        // The database is closed on every call, so each call reopens it through
        // getWritableDatabase.
        db.close();
        /* Tell whoever called this method about the results. */
        return recordsList;
    } 
    
    /**
     * Same search as read, run against RoutetableName and its RouteNO column, with the same 50-row
     * cap and wildcard behaviour.
     */
    public List<MyObject> readRoute(String searchTerm)
    {
        /* List that will be returned. */
        List<MyObject> recordsList = new ArrayList<MyObject>();
        /* 
         * Build the SQL statement:
         * SELECT * FROM <table> WHERE <column> LIKE ? ORDER BY _id ASC LIMIT 0,50
         */             
        // 1.
        String sql = "";
        sql += "SELECT * FROM ";
        // 2.
        sql += RoutetableName;
        // 3.
        sql += " WHERE " + fieldObjectNameRoute + " LIKE ?";
        // 4.
        sql += " ORDER BY " + fieldObjectId + " ASC";
        // 5.
        sql += " LIMIT 0,50";
        /* Get a writable database to run the query on. */
        SQLiteDatabase db = getWritableDatabase();
        /* Read from the database. */
        final Cursor cursor = db.rawQuery(sql,  new String[]{"%" + searchTerm + "%"});
        if(cursor.moveToFirst()) {
            // Extract properties from cursor
            do{
                String objectName = cursor.getString(cursor.getColumnIndex(fieldObjectNameRoute));
                /* Prepare the object for this record so that it be added to the list. */
                MyObject myObject = new MyObject(objectName);
                /* Add the object to the list. */
                recordsList.add(myObject);          
            
            } while (cursor.moveToNext());
        }             
        cursor.close();
        db.close();
        /* Tell whoever called this method about the results. */
        return recordsList;
    } 
    
    
} // End DatabaseHandler.
