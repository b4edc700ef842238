/*
 * Checks under Robolectric the pieces the screens rest on: DariGlyphUtils shaping of single
 * letters, joins and the lam-alef ligature, ResourceManager's two reshape methods, its storage
 * check against a blocked external folder, and a copied settings database that keeps an edit
 * across a second create. The storage and database tests call CheckExternal first, because the
 * expected file lies in the folder that check picks.
 */
package persian.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the screens rest on: shaping, the two reshape methods, the storage check and the copied databases. */
@RunWith(RobolectricTestRunner.class)
public class EntityTest {
	Application app = RuntimeEnvironment.getApplication();

	@Test
	public void lettersTakeTheirFormByPlaceInTheWord() {
		assertEquals("\uFE8F \uFE8F", DariGlyphUtils.reshapeText("ب ب")); // alone
		// ب has isolated form FE8F and joins both ways, so each copy adds 1 when the letter before
		// joins and 2 when a letter follows: FE8F+2, FE8F+1+2, FE8F+1.
		assertEquals("\uFE91\uFE92\uFE90", DariGlyphUtils.reshapeText("ببب")); // start, middle, end
		assertEquals("\uFEAD\uFE91\uFE90", DariGlyphUtils.reshapeText("ربب")); // after a right-joining letter
		assertEquals("\uFB58\uFBFF\uFB8F", DariGlyphUtils.reshapeText("پیک")); // Persian letters
		assertEquals("\uFEFB", DariGlyphUtils.reshapeText("لا"));
		// The lam takes FEFB+1 because س joins forward, and the alef is consumed; م then has alef
		// before it, which does not join forward, so it stays isolated.
		assertEquals("\uFEB3\uFEFC\uFEE1", DariGlyphUtils.reshapeText("سلام")); // lam-alef after a joining letter
	}

	@Test
	public void methodOneReversesTheShapedText() {
		ResourceManager.setReshapeMethod(0);
		assertEquals("\uFEB3\uFEFC\uFEE1", ResourceManager.getInstance().reshape("سلام"));
		ResourceManager.setReshapeMethod(1);
		assertEquals("\uFEE1\uFEFC\uFEB3", ResourceManager.getInstance().reshape("سلام"));
	}

	@Test
	public void storageCheckFallsBackWhenExternalStorageCannotBeWritten() throws Exception {
		ResourceManager.getInstance().CheckExternal(app);
		assertTrue(ResourceManager.getInstance().isWriteOnExternal());
		File external = Environment.getExternalStorageDirectory();
		// A plain file named Android stands where the folder would be, so no folder can be made
		// below it, and the check must then report external storage as unwritable.
		deleteAll(new File(external, "Android"));
		assertTrue(new File(external, "Android").createNewFile());
		ResourceManager.getInstance().CheckExternal(app);
		assertFalse(ResourceManager.getInstance().isWriteOnExternal());
	}

	static void deleteAll(File file) {
		// listFiles is null for a plain file or a missing path, which ends the recursion; children
		// go before their parent because File.delete fails on a folder that is not empty.
		File[] children = file.listFiles();
		if (children != null)
			for (File child : children)
				deleteAll(child);
		file.delete();
	}

	@Test
	public void aCopiedDatabaseKeepsItsChangesAcrossALaterCreate() throws Exception {
		ResourceManager.getInstance().CheckExternal(app);
		MyDataBaseHelper helper = new MyDataBaseHelper(app, "settings.db");
		helper.createDataBase();
		// in the folder the storage check wrote to
		assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/selrovel.hafez/settings.db").exists());
		helper.openDataBase();
		ContentValues values = new ContentValues();
		values.put("atrvalue", 30);
		helper.getReadableDatabase().update("mysettings", values, "name=?", new String[] { "fontsize" });
		helper.close();

		helper = new MyDataBaseHelper(app, "settings.db");
		// The file now exists, so this create must leave it in place and the 30 written above must
		// survive.
		helper.createDataBase();
		helper.openDataBase();
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT atrvalue FROM mysettings WHERE name=?",
				new String[] { "fontsize" });
		assertTrue(cursor.moveToFirst());
		assertEquals(30, cursor.getInt(0));
		cursor.close();
		helper.close();
	}
}
