/*
 * Drives the Divan screens under Robolectric with a fixed list colour, font colour and font size.
 * It covers the categories list and the intent a tap sends, a category's poem list whose tick
 * follows a poem's read flag, and a poem's couplets, header and read button. Taps are checked
 * through the intent of the next started activity, except where the read flag has to be set on a
 * real poem screen.
 */
package selrovel.hafez;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;


/** The Divan: the categories, a category's poems, a poem and its read flag. */
public class DivanTest extends ScreenTest {
	@Before
	public void useTheseSettings() {
		// ScreenTest's @Before runs first, so these are set after the storage check; the colours
		// are plain 0xRRGGBB with no alpha byte.
		settings.setListColor(0x123456);
		settings.setFontColor(0x654321);
		settings.setFontSize(22);
	}

	static View row(ListView list, int position) {
		// No recycled view is passed, so the adapter builds a fresh row each time and a row read
		// after a change shows the current data.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static Intent tap(android.app.ListActivity screen, int position) {
		ListView list = screen.getListView();
		list.performItemClick(row(list, position), position, 0);
		// Robolectric hands each started intent back once, so the next call sees a later start.
		return shadowOf(screen).getNextStartedActivity();
	}

	@Test
	public void categoriesListTheTitlesAndOpenTheTappedOne() {
		AshaarCategoryActivity screen = Robolectric.buildActivity(AshaarCategoryActivity.class).setup().get();
		ListView list = screen.getListView();
		assertEquals(5, list.getAdapter().getCount());
		View second = row(list, 1);
		assertEquals(settings.reshape("قصاید"), text(second, R.id.title));
		assertEquals("3", text(second, R.id.number));
		// The stored 0x123456 has no alpha, yet the title must be drawn opaque, which is what
		// Color.rgb gives.
		assertEquals(Color.rgb(0x12, 0x34, 0x56), ((TextView) second.findViewById(R.id.title)).getCurrentTextColor());

		Intent next = tap(screen, 1);
		assertEquals(SpecificAshaarCategoryActivity.class.getName(), next.getComponent().getClassName());
		// The tapped position goes out as the integer ID, together with the database and table
		// that category's poems are read from.
		assertEquals(1, next.getIntExtra("ID", -1));
		assertEquals("ghazaliat1.db", next.getStringExtra("DB_NAME"));
		assertEquals("table2", next.getStringExtra("TABLE_NAME"));
	}

	@Test
	public void aCategoryListsItsPoemsAndItsTickFollowsTheReadFlag() {
		Intent category = new Intent(app, SpecificAshaarCategoryActivity.class).putExtra("DB_NAME", "ghazaliat1.db")
				.putExtra("TABLE_NAME", "table2").putExtra("ID", 0);
		ActivityController<SpecificAshaarCategoryActivity> controller = Robolectric
				.buildActivity(SpecificAshaarCategoryActivity.class, category).setup();
		ListView list = controller.get().getListView();
		assertEquals(4, list.getAdapter().getCount());
		assertEquals(settings.reshape("صلاح کار کجا و من خراب کجا"), text(row(list, 1), R.id.buttonLine));
		assertEquals(View.INVISIBLE, row(list, 1).findViewById(R.id.imagetick).getVisibility());

		Intent poem = tap(controller.get(), 1);
		assertEquals(ShowAshaarActivity.class.getName(), poem.getComponent().getClassName());
		// Row 1 opens poem "2", sent as a string extra, unlike the integer ID the categories send.
		assertEquals("2", poem.getStringExtra("ID"));
		Robolectric.buildActivity(ShowAshaarActivity.class, poem).setup().get().findViewById(R.id.read).performClick();

		// Cycling the lifecycle, as when the user comes back from the poem, must make the list
		// re-read the flags; the tick is expected on the poem just marked and nowhere else.
		controller.pause().stop().restart().start().resume();
		list = controller.get().getListView();
		assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.imagetick).getVisibility());
		assertEquals(View.INVISIBLE, row(list, 0).findViewById(R.id.imagetick).getVisibility());
	}

	ShowAshaarActivity openPoem(String id) {
		Intent poem = new Intent(app, ShowAshaarActivity.class).putExtra("ID", id);
		return Robolectric.buildActivity(ShowAshaarActivity.class, poem).setup().get();
	}

	@Test
	public void aPoemShowsItsCoupletsAndIsMarkedReadAndUnread() {
		ShowAshaarActivity screen = openPoem("1");
		ListView list = screen.getListView();
		assertEquals(7, list.getAdapter().getCount());
		View second = row(list, 1);
		TextView first = second.findViewById(R.id.mes1);
		assertEquals(settings.reshape("به بوی نافه‌ای کاخر صبا زان طره بگشاید"), first.getText().toString());
		assertEquals(settings.reshape("ز تاب جعد مشکینش چه خون افتاد در دل‌ها"), text(second, R.id.mes2));
		assertEquals(22f, first.getTextSize(), 0.01);
		assertEquals(Color.rgb(0x65, 0x43, 0x21), first.getCurrentTextColor());
		assertEquals(settings.reshape("الا یا ایها الساقی ادر کاسا و ناولها"),
				((TextView) screen.findViewById(R.id.headertext)).getText().toString());

		Button read = screen.findViewById(R.id.read);
		assertEquals(settings.reshape("خوانده شد"), read.getText().toString());
		read.performClick();
		// Each click flips the label to the other of its two texts.
		assertEquals(settings.reshape("خوانده نشد"), read.getText().toString());

		// A new screen on poem 1 must show the flipped label, so the flag is read back from
		// storage; a second click then flips it back for the next screen.
		read = openPoem("1").findViewById(R.id.read); // the copy keeps the flag
		assertEquals(settings.reshape("خوانده نشد"), read.getText().toString());
		read.performClick();
		assertEquals(settings.reshape("خوانده شد"), ((Button) openPoem("1").findViewById(R.id.read)).getText().toString());
	}
}
