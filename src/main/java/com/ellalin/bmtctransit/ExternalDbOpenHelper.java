package com.ellalin.bmtctransit;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gives access to the database that ships in the assets. The first helper created copies it into
 * the app's database path; later ones find it there and open the same file.
 */
public class ExternalDbOpenHelper {

	private final File dbFile;

	public ExternalDbOpenHelper(Context context, String dbName) {
		dbFile = context.getDatabasePath(dbName);
		if (!dbFile.exists()) {
			try {
				dbFile.getParentFile().mkdirs();
				InputStream in = context.getAssets().open(dbName);
				OutputStream out = new FileOutputStream(dbFile);
				byte[] buffer = new byte[8192];
				int length;
				while ((length = in.read(buffer)) > 0) {
					out.write(buffer, 0, length);
				}
				out.close();
				in.close();
			} catch (IOException e) {
				throw new RuntimeException("Could not copy the database " + dbName, e);
			}
		}
	}

	public SQLiteDatabase openDataBase() {
		return SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}
}
