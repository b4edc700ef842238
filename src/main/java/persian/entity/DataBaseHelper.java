package persian.entity;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Each database ships as an asset and is copied to DB_PATH + DB_NAME once; later copies are
 * skipped, so the user's changes stay. DB_PATH is static: the last setDB_PATH call decides it.
 */
public class DataBaseHelper {

	static String DB_PATH;
	String DB_NAME;
	Context context;
	SQLiteDatabase myDataBase;

	public DataBaseHelper(Context context, String path, String DB_NAME) {
		this.context = context;
		this.DB_NAME = DB_NAME;
		// This overwrites the shared DB_PATH for every instance, not just this one.
		DB_PATH = path;
	}

	public static void setDB_PATH(String path) {
		DB_PATH = path;
	}

	/**
	 * Copies the asset into place when no file is there yet; throws IOException when the folder
	 * or the file can't be written.
	 */
	public void createDataBase() throws IOException {
		File file = new File(DB_PATH + DB_NAME);
		// An existing file is kept even when the asset has changed.
		if (file.exists())
			return;
		// The folders are made first so the FileOutputStream can create the file.
		file.getParentFile().mkdirs();
		InputStream in = context.getAssets().open(DB_NAME);
		OutputStream out = new FileOutputStream(file);
		byte[] buffer = new byte[4096];
		int length;
		// read gives -1 at the end of the asset, which stops the loop.
		while ((length = in.read(buffer)) > 0)
			out.write(buffer, 0, length);
		out.close();
		in.close();
	}

	public void openDataBase() throws SQLException {
		// The file must already be in place, so createDataBase has to run before this.
		myDataBase = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null,
				SQLiteDatabase.OPEN_READWRITE);
	}

	/** The database opened writable, since settings and read flags are saved through it. */
	public SQLiteDatabase getReadableDatabase() {
		return myDataBase;
	}

	public synchronized void close() {
		// myDataBase is null when openDataBase never ran.
		if (myDataBase != null)
			myDataBase.close();
	}
}
