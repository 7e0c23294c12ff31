/*
 * Defines the SQLite schema for the crag database: table and column names, the CREATE statements
 * for crags, sectors, images and routes, and the open helper. Child rows point to their parent's
 * _id through an attached_to integer: sectors to crags, routes and images to sectors. The database
 * file name carries the update version passed in, so each update version gets its own file. Inside
 * a file, a stored schema version lower than DATABASE_VERSION makes onUpgrade drop all four tables
 * and create them again empty.
 */
package cc.renretia.android.guideBookLib.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ClimbDBOpenHelper extends SQLiteOpenHelper {

	// Crag Table Columns
	public static final String CRAG_TABLE = "crags";
	public static final String CRAG_name = "name";
	public static final String CRAG_description = "description";
	public static final String CRAG_restrictions = "restrictions";
	public static final String CRAG_image_file = "image";
	public static final String CRAG_parking_desc = "parking_desc";
	public static final String CRAG_no_easy = "no_easy";
	public static final String CRAG_no_medium = "no_medium";
	public static final String CRAG_no_hard = "no_hard";
	public static final String CRAG_no_tough = "no_tough";
	public static final String CRAG_parking_lat = "park_lat";
	public static final String CRAG_parking_lon = "park_lon";

	// Sector Table Columns
	public static final String SECTOR_TABLE = "sectors";
	public static final String SECTOR_name = "name";
	public static final String SECTOR_description = "description";
	public static final String SECTOR_attached_to = "attached_to";

	// Images table columns
	public static final String IMAGES_TABLE = "images";
	public static final String IMAGES_file = "file";
	public static final String IMAGES_attached_to = "attached_to";

	// Route Table Columns
	public static final String ROUTE_TABLE = "routes";
	public static final String ROUTE_name = "name";
	public static final String ROUTE_no = "no";
	public static final String ROUTE_first = "first";
	public static final String ROUTE_length = "length";
	public static final String ROUTE_type = "type";
	public static final String ROUTE_grade = "grade";
	public static final String ROUTE_crux = "crux";
	public static final String ROUTE_description = "description";
	public static final String ROUTE_props = "props";
	public static final String ROUTE_attached_to = "attached_to";
	public static final String ROUTE_history = "history";

	/**
	 * The declared type "string" contains none of SQLite's text keywords, so these columns get
	 * numeric affinity, and number-like text may be stored as a number.
	 */
	public static final String IMAGES_TABLE_CREATE = "create table "
			+ IMAGES_TABLE + " (_id integer primary key autoincrement,"
			+ IMAGES_attached_to + " integer, " + IMAGES_file + " string)";

	public static final String SECTOR_TABLE_CREATE = "create table "
			+ SECTOR_TABLE + " (_id integer primary key autoincrement,"
			+ SECTOR_name + " string," + SECTOR_description + " string,"
			+ SECTOR_attached_to + " integer)";

	public static final String ROUTE_TABLE_CREATE = "create table "
			+ ROUTE_TABLE + " (_id integer primary key autoincrement,"
			+ ROUTE_name + " string," + ROUTE_no + " string," + ROUTE_first
			+ " string," + ROUTE_length + " string," + ROUTE_type + " string,"
			+ ROUTE_grade + " string," + ROUTE_crux + " string,"
			+ ROUTE_description + " string," + ROUTE_props + " string,"
			+ ROUTE_attached_to + " integer," + ROUTE_history + " string)";
	
	public static final String CRAG_TABLE_CREATE = "create table "
			+ CRAG_TABLE + " (_id integer primary key autoincrement,"
			+ CRAG_name + " string, " + CRAG_description + " string, "
			+ CRAG_restrictions + " string, " + CRAG_image_file + " string,"
			+ CRAG_parking_desc + " string, "
			+ CRAG_no_easy + " integer, " + CRAG_no_medium + " integer, "
			+ CRAG_no_hard + " integer, " + CRAG_no_tough + " integer, "
			+ CRAG_parking_lat + " real, " + CRAG_parking_lon + " real)";

	private static final String DATABASE_NAME = "climbDB";

	/**
	 * Passed to SQLiteOpenHelper as the schema version of every file opened here.
	 */
	private static final int DATABASE_VERSION = 7; // Databases with the same
													// version number are
													// treated as equal.
													// Increase this to reset
													// the DB.


	public ClimbDBOpenHelper(Context context, int version) {
		// With version 3 the file is named "climbDB3".
		super(context, DATABASE_NAME + version , null, DATABASE_VERSION);
	}

	private void createCrags(SQLiteDatabase db) {
		db.execSQL(CRAG_TABLE_CREATE);
	}

	private void createSectors(SQLiteDatabase db) {
		db.execSQL(SECTOR_TABLE_CREATE);
	}

	private void createImages(SQLiteDatabase db) {
		db.execSQL(IMAGES_TABLE_CREATE);
	}
	
	private void createRoutes(SQLiteDatabase db) {
		db.execSQL(ROUTE_TABLE_CREATE);
	}

	/**
	 * SQLiteOpenHelper calls this when the file is first created; the four tables have no foreign
	 * keys between them, so creation order does not matter.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/* Create all tables */
		createCrags(db);
		createSectors(db);
		createImages(db);
		createRoutes(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.w(ClimbDBOpenHelper.class.getName(),
				"Upgrading database from version " + oldVersion + " to "
						+ newVersion + ", which will destroy all old data");
		
		db.execSQL("DROP TABLE IF EXISTS " + CRAG_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + SECTOR_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + IMAGES_TABLE);
		db.execSQL("DROP TABLE IF EXISTS " + ROUTE_TABLE);

		onCreate(db);
	}

}
