/*
 * Tests the settings screens under Robolectric and reads saved values straight from settings.db
 * through stored. The menu's buttons start the colour, font size and reshape screens, and its
 * default button must rewrite every row and the in-memory settings. The font size is saved only by
 * the bar's save button, and a touched palette colour is saved only by submit, for the field named
 * in the picker's intent. FirstActivity is then expected to reload the in-memory colours from the
 * database.
 */
package selrovel.hafez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuffColorFilter;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import persian.entity.MyDataBaseHelper;

/** Settings: the settings menu, the defaults, the font size and the three colours. */
public class SettingsTest extends ScreenTest {
	int stored(String name) {
		MyDataBaseHelper helper = new MyDataBaseHelper(app, "settings.db");
		helper.openDataBase();
		// The name must have a row: moveToFirst's result is not checked, so getInt on an empty
		// cursor would throw.
		Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT atrvalue FROM mysettings WHERE name=?",
				new String[] { name });
		cursor.moveToFirst();
		int value = cursor.getInt(0);
		cursor.close();
		helper.close();
		return value;
	}

	static String started(Activity screen) {
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void theSettingsMenuOpensItsScreensAndItsDefaultsAreSaved() throws Exception {
		SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		screen.findViewById(R.id.color).performClick();
		assertEquals(ColorSettingCategoryActivity.class.getName(), started(screen));
		screen.findViewById(R.id.fontsize).performClick();
		assertEquals(FontSizeSettingActivity.class.getName(), started(screen));
		screen.findViewById(R.id.farsi).performClick();
		assertEquals(ReshapeSettingActivity.class.getName(), started(screen));

		MyDataBaseHelper helper = new MyDataBaseHelper(app, "settings.db");
		helper.createDataBase();
		helper.openDataBase();
		ContentValues changed = new ContentValues();
		changed.put("atrvalue", 7);
		// A null where clause sets every row to 7, so each default read below proves it was
		// written back.
		helper.getReadableDatabase().update("mysettings", changed, null, null);
		helper.close();
		screen.findViewById(R.id.defaultbtn).performClick();
		assertEquals(18, stored("fontsize"));
		assertEquals(0, stored("fontcolor"));
		assertEquals(0xB40F0F, stored("headercolor"));
		assertEquals(0, stored("listcolor"));
		assertEquals(18, settings.getFontSize());
		assertEquals(0xB40F0F, settings.getHeaderColor());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void theFontSizeIsSavedOnlyBySaveAndThePoemsShowIt() {
		FontSizeSettingActivity screen = Robolectric.buildActivity(FontSizeSettingActivity.class).setup().get();
		SeekBar bar = screen.findViewById(R.id.fontsizetextseek);
		// The bar shows the size minus 10: the default 18 is progress 8, and progress 14 saves 24.
		assertEquals(8, bar.getProgress());
		bar.setProgress(14);
		screen.findViewById(R.id.savebutton).performClick();
		assertEquals(24, stored("fontsize"));
		assertEquals(24, settings.getFontSize());
		assertTrue(screen.isFinishing());

		screen = Robolectric.buildActivity(FontSizeSettingActivity.class).setup().get();
		bar = screen.findViewById(R.id.fontsizetextseek);
		assertEquals(14, bar.getProgress());
		// The default button moves the bar back to 8 but saves nothing, so after cancel 24 is
		// still stored.
		screen.findViewById(R.id.defaultbutton).performClick();
		assertEquals(8, bar.getProgress());
		screen.findViewById(R.id.cancelbutton).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(24, stored("fontsize"));

		ShowAshaarActivity poem = Robolectric.buildActivity(ShowAshaarActivity.class,
				new Intent(app, ShowAshaarActivity.class).putExtra("ID", "1")).setup().get();
		ListView list = poem.getListView();
		TextView hemistich = list.getAdapter().getView(0, null, list).findViewById(R.id.mes1);
		assertEquals(24f, hemistich.getTextSize(), 0.01);
	}

	ColorPickerActivity picker(Intent intent) {
		return Robolectric.buildActivity(ColorPickerActivity.class, intent).setup().get();
	}

	/** Touches the palette's first column, fourth row: pure red. */
	static void touchRed(View palette) {
		// With 13 columns, width/26 is the middle of column 0. With 8 rows plus the strip, the
		// height is split into 9 bands, so 3.5/9 is the middle of row 3, and onTouchEvent gets
		// (int) 0.5 = 0 and (int) 3.5 = 3. That cell has hue 0, saturation min(1, 4×2/8) = 1 and
		// value min(1, 5×2/8) = 1, which gives 0xFF0000.
		float x = palette.getWidth() / 26f, y = palette.getHeight() * 3.5f / 9;
		palette.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void aTouchedColourIsSavedForItsFieldAndTheMenuReadsItBack() {
		ActivityController<ColorSettingCategoryActivity> colours = Robolectric
				.buildActivity(ColorSettingCategoryActivity.class).setup();
		ListView list = colours.get().getListView();
		assertEquals(3, list.getAdapter().getCount());
		Intent[] pickers = new Intent[3];
		for (int i = 0; i < 3; i++) {
			list.performItemClick(list.getAdapter().getView(i, null, list), i, 0);
			pickers[i] = shadowOf(colours.get()).getNextStartedActivity();
		}
		assertEquals("fontcolor", pickers[0].getStringExtra("FIELD_NAME"));
		assertEquals("listcolor", pickers[1].getStringExtra("FIELD_NAME"));
		assertEquals("headercolor", pickers[2].getStringExtra("FIELD_NAME"));

		ColorPickerActivity screen = picker(pickers[0]);
		touchRed(screen.findViewById(R.id.colorpicker));
		// Cancel after a touch must leave the stored font colour at 0.
		screen.findViewById(R.id.cancelbtn).performClick();
		assertTrue(screen.isFinishing());
		assertEquals(0, stored("fontcolor"));

		screen = picker(pickers[2]);
		TextView sample = screen.findViewById(R.id.textsubject);
		assertEquals(Color.rgb(0xB4, 0x0F, 0x0F), sample.getCurrentTextColor());
		touchRed(screen.findViewById(R.id.colorpicker));
		// The sample text takes the touched colour before anything is saved.
		assertEquals(Color.RED, sample.getCurrentTextColor());
		screen.findViewById(R.id.submitbtn).performClick();
		assertTrue(screen.isFinishing());
		// It is stored as 0xFF0000 with no alpha, just as the palette reports it.
		assertEquals(0xFF0000, stored("headercolor"));
		assertEquals(0xFF0000, settings.getHeaderColor());

		// Restarting the menu must re-read the header colour and tint its top image with it
		// through SRC_ATOP.
		colours.pause().stop().restart().start().resume();
		ImageView header = colours.get().findViewById(R.id.mytopimage);
		assertEquals(new PorterDuffColorFilter(Color.RED, android.graphics.PorterDuff.Mode.SRC_ATOP), header.getColorFilter());

		settings.setHeaderColor(1);
		settings.setFontColor(1);
		// Setting up FirstActivity is expected to reload all three colours from the database,
		// replacing the 1s set just above.
		Robolectric.buildActivity(FirstActivity.class).setup();
		assertEquals(0xFF0000, settings.getHeaderColor());
		assertEquals(0, settings.getFontColor());
		assertEquals(0, settings.getListColor());
	}
}
