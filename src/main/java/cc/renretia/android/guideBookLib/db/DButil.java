package cc.renretia.android.guideBookLib.db;

import android.database.Cursor;

/**
 * Reads a value of the cursor's current row by column name. An unknown column throws
 * IllegalArgumentException.
 */
public class DButil {

	public static String getString(Cursor c, String column) {
		return c.getString(c.getColumnIndexOrThrow(column));
	}

	public static long getLong(Cursor c, String column) {
		return c.getLong(c.getColumnIndexOrThrow(column));
	}

	public static float getFloat(Cursor c, String column) {
		return c.getFloat(c.getColumnIndexOrThrow(column));
	}
}
