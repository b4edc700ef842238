/*
 * Tests the fal under Robolectric: the invocation screen, whose button starts ShowFalActivity, and
 * the drawn poem screen, checked against fal1.db. The drawn poem's first hemistichs are read from
 * ShowFalActivity.me1 and joined with newlines to find the row whose me1 matches; that row's me2
 * and tafsir are what the list and the interpretation must show.
 */
package selrovel.hafez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import persian.entity.MyDataBaseHelper;

/** The fal: the invocation screen and a drawn poem with its interpretation. */
public class FalTest extends ScreenTest {
	@Before
	public void useTheseSettings() {
		settings.setFontSize(20);
		// 0x0000FF has no alpha byte and is expected back as the opaque Color.BLUE.
		settings.setFontColor(0x0000FF);
	}

	@Test
	public void theInvocationOpensADrawnFal() {
		FalActivity screen = Robolectric.buildActivity(FalActivity.class).setup().get();
		assertTrue(((TextView) screen.findViewById(R.id.text1)).getText().toString()
				.startsWith(settings.reshape("ای حافظ شیرازی!")));
		Button button = screen.findViewById(R.id.falbtn);
		assertEquals(settings.reshape("نیت کنید و اشاره ای بفرمایید"), button.getText().toString());
		button.performClick();
		assertEquals(ShowFalActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aDrawnFalShowsItsCoupletsAndSwitchesToItsInterpretation() {
		ShowFalActivity screen = Robolectric.buildActivity(ShowFalActivity.class).setup().get();
		MyDataBaseHelper fal = new MyDataBaseHelper(app, "fal1.db");
		fal.openDataBase();
		Cursor all = fal.getReadableDatabase().rawQuery(
				"SELECT COUNT(DISTINCT table1_id) FROM table1 WHERE table1_id BETWEEN ? AND ?", new String[] { "1", "477" });
		all.moveToFirst();
		assertEquals(477, all.getInt(0)); // every number the draw can give has its row
		Cursor drawn = fal.getReadableDatabase().rawQuery("SELECT me2, tafsir FROM table1 WHERE me1=?",
				new String[] { String.join("\n", ShowFalActivity.me1) });
		assertTrue(drawn.moveToFirst());
		// me2 holds one second hemistich per line, and each one becomes a list row.
		String[] second = drawn.getString(0).split("\n");

		ListView list = screen.getListView();
		assertEquals(second.length, list.getAdapter().getCount());
		TextView hemistich = list.getAdapter().getView(0, null, list).findViewById(R.id.mes2);
		assertEquals(settings.reshape(second[0]), hemistich.getText().toString());
		assertEquals(20f, hemistich.getTextSize(), 0.01);
		assertEquals(Color.BLUE, hemistich.getCurrentTextColor());
		assertEquals(settings.reshape(drawn.getString(1)),
				((TextView) screen.findViewById(R.id.tafsirtxt)).getText().toString());
		assertEquals(settings.reshape("تفسیر فال"), ((TextView) screen.findViewById(R.id.tafsirheader)).getText().toString());
		fal.close();

		View interpretation = screen.findViewById(R.id.tafsirscrollview);
		Button button = screen.findViewById(R.id.tafsirbtn);
		// The interpretation starts hidden; each click swaps which of it and the list is visible
		// and switches the label between its two texts.
		assertEquals(View.INVISIBLE, interpretation.getVisibility());
		button.performClick();
		assertEquals(View.VISIBLE, interpretation.getVisibility());
		assertEquals(View.INVISIBLE, list.getVisibility());
		assertEquals(settings.reshape("نمایش فال"), button.getText().toString());
		button.performClick();
		assertEquals(View.INVISIBLE, interpretation.getVisibility());
		assertEquals(settings.reshape("تفسیر فال"), button.getText().toString());
	}
}
