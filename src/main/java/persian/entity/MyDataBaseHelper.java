/*
 * Chooses where a named database file lives, either an app folder on external storage or the fixed
 * internal databases folder, from the ResourceManager flag. It then forwards create, open, close
 * and read calls to a DataBaseHelper built for that place.
 */
package persian.entity;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class MyDataBaseHelper {


	DataBaseHelper dataBaseHelper;



	public MyDataBaseHelper(Context context , String DB_NAME) {

		File path = Environment.getExternalStorageDirectory();

		// The flag stays false until ResourceManager.CheckExternal has run, so helpers built
		// before that call use the internal folder.
		if (ResourceManager.getInstance().isWriteOnExternal()) {

			 dataBaseHelper = new DataBaseHelper(context,
					path.getAbsolutePath() + "/Android/data/selrovel.hafez/",DB_NAME);
			 // setDB_PATH is called on the class, so this path is shared by every DataBaseHelper,
			 // not kept per instance.
			 DataBaseHelper.setDB_PATH(path.getAbsolutePath() + "/Android/data/selrovel.hafez/");
		} else {
			dataBaseHelper = new DataBaseHelper(context, "",DB_NAME);
			DataBaseHelper.setDB_PATH("/data/data/selrovel.hafez/databases/");
		}
	}

	public void createDataBase() throws IOException {
		dataBaseHelper.createDataBase();
	}

	public void openDataBase() throws SQLException {
		dataBaseHelper.openDataBase();
	}

	public synchronized void close() {
		dataBaseHelper.close();
	}

	public SQLiteDatabase getReadableDatabase() {
		return dataBaseHelper.getReadableDatabase();
	}

}
