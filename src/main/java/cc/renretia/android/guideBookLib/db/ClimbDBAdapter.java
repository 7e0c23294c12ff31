/*
 * Stores crags in SQLite and reads them back. The database file is chosen by an update version
 * kept in default shared preferences, and open must be called before any method that touches
 * database. addCrag writes a crag tree inside one transaction: crag row, then sector rows, then
 * route and image rows, each child pointing to its parent's row id through attached_to. getCrag
 * walks the same links in reverse to rebuild Crag, Sector and Route objects. Route properties are
 * stored as one comma-joined string and split again when read.
 */
package cc.renretia.android.guideBookLib.db;

import static cc.renretia.android.guideBookLib.db.ClimbDBOpenHelper.*;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.preference.PreferenceManager;

import cc.renretia.android.guideBookLib.ui.MainActivity;
import cc.renretia.lib.climbLib.ClimbProperties;
import cc.renretia.lib.climbLib.Crag;
import cc.renretia.lib.climbLib.Grade;
import cc.renretia.lib.climbLib.Route;
import cc.renretia.lib.climbLib.Sector;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ClimbDBAdapter {

	private SQLiteDatabase database;
	private ClimbDBOpenHelper openHelper;

	private final Context context;

	/**
	 * Read from preferences at construction and passed to the open helper, where it becomes part
	 * of the database file name.
	 */
	private int updateVersion;

	public ClimbDBAdapter(Context context) {
		this.context = context;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		updateVersion =  prefs.getInt("current_update_version", 0);
	}

	/**
	 * The helper is created once per adapter, so the version in effect at the first open is the
	 * one used; a later setUpdateVersion only affects adapters created afterwards.
	 */
	public SQLiteDatabase open() throws SQLException {
		if (openHelper == null) 
			openHelper = new ClimbDBOpenHelper(context, updateVersion);
		database = openHelper.getWritableDatabase();
		return database;
	}

	public void close() {
	    // Has an effect only if open was called before.
	    if (database != null)
	        database.close();
	}

	public void setUpdateVersion(int updateVersion) {
		SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(context).edit();
		ed.putInt("current_update_version", updateVersion);
		// commit writes the preference synchronously, so the new version is already stored when
		// this returns.
		ed.commit();
		this.updateVersion = updateVersion;
	}

	public int getUpdateVersion() {
		return updateVersion;
	}
	
	/**
	 * Deletes every other file in the directory of the current database file; for example, with
	 * climbDB4 current, a leftover climbDB3 there is removed. If no database was open yet, one is
	 * opened for the lookup and closed again.
	 */
	public void cleanUpDBFiles() {
		boolean open = false;
		if (database == null) {
			this.open();
			open = true;
		}
		
		File currentDBFile = new File(database.getPath());
		File userDBDir = currentDBFile.getParentFile();
		for (File f : userDBDir.listFiles()) {
			if (!f.equals(currentDBFile)) {
				f.delete();
			}
		}
		
		if (open)
			this.close();
	}
	
	
	
	/**
	 * Lists the user tables by skipping Android's metadata table and SQLite's autoincrement
	 * counter table.
	 */
	private List<String> getTableList() {
		List<String> result = new ArrayList<String>();
		String table;
		Cursor cursor = database.rawQuery(
			    "SELECT name FROM sqlite_master WHERE type='table'", null);
		for (boolean hasItem = cursor.moveToFirst(); hasItem; hasItem = cursor.moveToNext()) {
			table = DButil.getString(cursor, "name");
			if (!(table.equals("android_metadata") || table.equals("sqlite_sequence")))
				result.add(table);
		}
		cursor.close();
		return result;
	}
	
	public void emptyDatabase() {
		for (String table : getTableList()) {
			Cursor c = database.rawQuery("DELETE FROM " + table, null);
			// rawQuery is lazy, so the cursor has to be moved before the DELETE actually runs.
			c.moveToFirst();
			c.close();
		}
		
	}
	
	/**
	 * Every insert, including those for sectors, routes and images, runs in one transaction; if
	 * any of them throws, setTransactionSuccessful is skipped and endTransaction rolls back the
	 * whole crag.
	 */
	public void addCrag(Crag c) {
		database.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put(ClimbDBOpenHelper.CRAG_name, c.getName());
			cv.put(ClimbDBOpenHelper.CRAG_description, c.getDescription());
			cv.put(ClimbDBOpenHelper.CRAG_restrictions, c.getRestrictions());
			cv.put(ClimbDBOpenHelper.CRAG_parking_desc, c.getParking().getDescription());
			cv.put(ClimbDBOpenHelper.CRAG_parking_lat, c.getParking().getLat());
			cv.put(ClimbDBOpenHelper.CRAG_parking_lon, c.getParking().getLon());
			
			// Must be set, as parseCragXml does, otherwise the count columns cannot be filled.
			BasicCragInfo bci = c.getBasicCragInfo();
			
			cv.put(ClimbDBOpenHelper.CRAG_no_easy, bci.getEasy());
			cv.put(ClimbDBOpenHelper.CRAG_no_medium, bci.getMedium());
			cv.put(ClimbDBOpenHelper.CRAG_no_hard, bci.getHard());
			cv.put(ClimbDBOpenHelper.CRAG_no_tough, bci.getTough());
			
			
			// Only the first crag image fits the single image column; later ones are not stored.
			if (c.getImages().size() != 0)
			    cv.put(ClimbDBOpenHelper.CRAG_image_file, c.getImages().get(0));
			 
			// The returned row id becomes attached_to for each of this crag's sectors.
			long id = database.insert(ClimbDBOpenHelper.CRAG_TABLE, null, cv);
			
			for (Sector s : c.getSectors()) {
				addSector(s, id);
			}
			
			database.setTransactionSuccessful();

		} finally {
			database.endTransaction();
		}
	}

	private void addSector(Sector s, long cragId) {
		ContentValues cv = new ContentValues();
		cv.put(ClimbDBOpenHelper.SECTOR_name, s
				.getName());
		cv.put(ClimbDBOpenHelper.SECTOR_attached_to, cragId);
		cv.put(ClimbDBOpenHelper.SECTOR_description, s.getDescription());
		long id = database.insert(ClimbDBOpenHelper.SECTOR_TABLE, null, cv);
		
		for (Route r : s.getRoutes()) {
			addRoute(r, id);
		}
		
		// Sector images go to the images table, keyed by the sector's row id.
		for (String image : s.getImages()) {
			addImage(image, id);
		}
		
	}
	
	private void addImage(String file, long attached_to) {
		ContentValues cv = new ContentValues();
		cv.put(IMAGES_attached_to, attached_to);
		cv.put(IMAGES_file, file);
		database.insert(IMAGES_TABLE, null, cv);
	}
	
	private void addRoute(Route r, long attached_to) {
		ContentValues cv = new ContentValues();
		cv.put(ClimbDBOpenHelper.ROUTE_no, r.getNo());
		cv.put(ClimbDBOpenHelper.ROUTE_description, r.getDescription());
		cv.put(ClimbDBOpenHelper.ROUTE_first, r
				.getFirstAscent());
		cv.put(ClimbDBOpenHelper.ROUTE_history, r.getHistory());
		cv.put(ClimbDBOpenHelper.ROUTE_length, r.getLength());
		cv.put(ClimbDBOpenHelper.ROUTE_name, r.getName());
		// A route without a grade is stored without type, grade and crux.
		if (r.getGrade() != null) {
			cv.put(ClimbDBOpenHelper.ROUTE_crux, r.getGrade().getCrux());
			cv.put(ClimbDBOpenHelper.ROUTE_grade, r.getGrade().getGrade());
			cv.put(ClimbDBOpenHelper.ROUTE_type, r.getGrade().getType());
		}

		cv.put(ClimbDBOpenHelper.ROUTE_attached_to, attached_to);

		// Names are joined with a trailing comma, so properties A and B give "A,B,", and no
		// properties give an empty string.
		String props = "";
		for (ClimbProperties p : r.getProps()) {
			props += p.getName() + ",";
		}
		cv.put(ClimbDBOpenHelper.ROUTE_props, props);
		database.insert(ClimbDBOpenHelper.ROUTE_TABLE, null, cv);
	}

    /**
     * The cursor holds only _id and name; the band sorts put the crags with the most routes in
     * that band first.
     */
    public Cursor getCragList(MainActivity.CragSort type) {
        String sort;
        switch (type) {
        case ALPHABETICAL:
            sort = CRAG_name + " ASC";
            break;
        case EASY:
            sort = CRAG_no_easy + " DESC";
            break;
        case MEDIUM:
            sort = CRAG_no_medium + " DESC";
            break;
        case HARD:
            sort = CRAG_no_hard + " DESC";
            break;
        case TOUGH:
            sort = CRAG_no_tough + " DESC";
            break;
        default:
            sort = CRAG_name;
        }
        return database.query(CRAG_TABLE, new String[] {"_id", CRAG_name}, null, null, null, null, sort);
    }

    /**
     * An unknown name gives id -1, which matches no autoincrement row, so null is returned.
     */
    public Crag getCrag(String name) {
        return getCrag(getCragId(name));
    }

    /**
     * sqlEscapeString quotes the name for the WHERE clause; only the first matching row is used,
     * and -1 is returned when there is none.
     */
    public long getCragId(String name) {
        Cursor cCrag = database.query(CRAG_TABLE, null, CRAG_name + "="
                + DatabaseUtils.sqlEscapeString(name), null, null, null, null);

        long cragId = -1;
        if (cCrag.moveToNext()) {
            cragId = cCrag.getInt(0); // _id is first
        }
        cCrag.close();
        return cragId;
    }
	
	public Crag getCrag(Cursor c) {
		return getCrag(DButil.getLong(c, "_id"));
	}
	
	/**
	 * Rebuilds the full crag tree for one row, or returns null when no crag has this id; the crag
	 * cursor stays open until the sectors have been loaded.
	 */
	public Crag getCrag(long id) {
		Cursor cCrag = database.query(CRAG_TABLE, null, "_id=" + id, null,
				null, null, CRAG_name);
		
		if (!cCrag.moveToFirst()) {
			cCrag.close();
			return null;
		}
			
		Crag c = new Crag();
		c.setName(DButil.getString(cCrag, CRAG_name));
		c.setDescription(DButil.getString(cCrag, CRAG_description));
		c.setRestrictions(DButil.getString(cCrag, CRAG_restrictions));
		
		c.setBasicCragInfo(getBasicCragInfo(cCrag));
		
		
		// The image column is null for a crag stored without images.
		if (DButil.getString(cCrag, CRAG_image_file) != null)
		    c.addImage(DButil.getString(cCrag, CRAG_image_file));
		
		Crag.Parking p = c.new Parking();
		p.setDescription(DButil.getString(cCrag, CRAG_parking_desc));
		p.setLat(DButil.getFloat(cCrag, CRAG_parking_lat));
		p.setLon(DButil.getFloat(cCrag, CRAG_parking_lon));
		c.setParking(p);
		
		c.setSectors(getSectors(id, c));

		cCrag.close();
		
		return c;
	}

	private List<Sector> getSectors(long cragId, Crag c) {
		List<Sector> result = new ArrayList<Sector>();
		Cursor cSectors = database.query(SECTOR_TABLE, null, SECTOR_attached_to
				+ "=" + cragId, null, null, null, SECTOR_name);
		while (cSectors.moveToNext()) {
			Sector s = new Sector(c);
			s.setDescription(DButil.getString(cSectors, SECTOR_description));
			s.setName(DButil.getString(cSectors, SECTOR_name));
			// The sector's own _id links it to its image rows and its route rows.
			s.setImages(getImages(DButil.getLong(cSectors, "_id")));
			s.setRoutes(getRoutes(DButil.getLong(cSectors, "_id"), s));

			result.add(s);
		}
		cSectors.close();
		return result;
	}
	
	private List<Route> getRoutes(long sectorId, Sector sec) {
		List<Route> result = new ArrayList<Route>();
		Cursor cRoutes = database.query(ROUTE_TABLE, null, ROUTE_attached_to
				+ "=" + sectorId, null, null, null, ROUTE_no);
		while (cRoutes.moveToNext()) {
			Route r = new Route(sec);
			r.setNo(DButil.getString(cRoutes, ROUTE_no));
			r.setDescription(DButil.getString(cRoutes, ROUTE_description));
			r.setFirstAscent(DButil.getString(cRoutes, ROUTE_first));
			r.setHistory(DButil.getString(cRoutes, ROUTE_history));
			r.setLength(DButil.getString(cRoutes, ROUTE_length));
			r.setName(DButil.getString(cRoutes, ROUTE_name));
			// A null type means the route was stored without a grade, so no Grade is built.
			if (DButil.getString(cRoutes, ROUTE_type) != null) {
				r.setGrade(Grade.getGrade(DButil.getString(cRoutes,
						ROUTE_type), DButil.getString(cRoutes,
						ROUTE_grade), DButil.getString(cRoutes,
						ROUTE_crux)));
			}
			/* props */
			String[] props = DButil.getString(cRoutes, ROUTE_props).split(",");
			// Splitting "A,B," gives ["A", "B"] because split drops trailing empty strings; an
			// empty column gives [""], which the check below skips.
			for (String propA : props) {
				if (!propA.equals("")) {
					ClimbProperties prop = ClimbProperties.getProperty(propA);
					r.addProperty(prop);
				}
			}
			result.add(r);
		}
		cRoutes.close();
		return result;
	}

	private List<String> getImages(long attached_to) {
		List<String> result = new ArrayList<String>();
		Cursor cImages = database.query(IMAGES_TABLE, null, IMAGES_attached_to
				+ "=" + attached_to, null, null, null, null);
		while (cImages.moveToNext()) {
			result.add(DButil.getString(cImages, IMAGES_file));

		}
		cImages.close();
		return result;
	}
	
    /**
     * Reads the four counts from the cursor's current row, so the cursor must include those
     * columns, as the full-row cursor in getCrag does; the id is always 0.
     */
    public BasicCragInfo getBasicCragInfo(Cursor c) {
        int easy = (int) DButil.getLong(c, CRAG_no_easy);
        int medium = (int) DButil.getLong(c, CRAG_no_medium);
        int hard = (int) DButil.getLong(c, CRAG_no_hard);
        int tough = (int) DButil.getLong(c, CRAG_no_tough);

        return new BasicCragInfo(0, easy, medium, hard, tough);

    }

	/**
	 * Returns name, description and coordinates for each crag whose stored latitude is not 0.
	 */
	public Cursor getCragParkingInfo() {
		return database.query(CRAG_TABLE, new String[] {CRAG_name, CRAG_description, CRAG_parking_lat, CRAG_parking_lon}, CRAG_parking_lat + "<> 0" , null, null, null, null);
	}
	
	
}
