/*
 * Drives search under Robolectric. It covers the search screen's labels, the keyboard hiding and
 * the raw word the screen sends, then the results for a phrase, a missing word and an empty word.
 * Last comes poem 1 opened from a search, where only the hemistich holding the word is red and
 * every couplet stays paired. Screens are built straight from intents carrying SEARCH_WORD and ID,
 * so each step is checked on its own.
 */
package selrovel.hafez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;


/** Search: the search screen, its results and a found poem with the word's lines in red. */
public class SearchTest extends ScreenTest {
	@Test
	public void theSearchScreenSendsTheTypedWordAndHidesTheKeyboardOnATouchOutside() {
		SearchActivity screen = Robolectric.buildActivity(SearchActivity.class).setup().get();
		assertEquals(settings.reshape("متن مورد نظر"), ((TextView) screen.findViewById(R.id.text1)).getText().toString());
		assertTrue(((TextView) screen.findViewById(R.id.text2)).getText().toString().contains(settings.reshape("که عشق آسان نمود")));
		EditText edit = screen.findViewById(R.id.edit);
		Button search = screen.findViewById(R.id.falbtn);
		assertEquals(settings.reshape("جستجو"), search.getText().toString());

		edit.requestFocus();
		shadowOf(screen).setCurrentFocus(edit); // Robolectric keeps the activity's focus apart from the window's
		InputMethodManager keyboard = (InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE);
		keyboard.showSoftInput(edit, 0);
		long now = SystemClock.uptimeMillis();
		int[] field = new int[2];
		edit.getLocationOnScreen(field);
		// A release 5px inside the field must leave the keyboard up.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field[0] + 5, field[1] + 5, 0));
		assertTrue(shadowOf(keyboard).isSoftInputVisible());
		// A release 40px below the field's bottom edge counts as outside and must hide the
		// keyboard.
		screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, field[0] + 5, field[1] + edit.getHeight() + 40, 0));
		assertFalse(shadowOf(keyboard).isSoftInputVisible());

		edit.setText("ساقی");
		search.performClick();
		Intent results = shadowOf(screen).getNextStartedActivity();
		assertEquals(SpecificAshaarCategorySearchActivity.class.getName(), results.getComponent().getClassName());
		// The word is sent as typed, not reshaped.
		assertEquals("ساقی", results.getStringExtra("SEARCH_WORD"));
	}

	SpecificAshaarCategorySearchActivity results(String word) {
		Intent intent = new Intent(app, SpecificAshaarCategorySearchActivity.class).putExtra("SEARCH_WORD", word);
		return Robolectric.buildActivity(SpecificAshaarCategorySearchActivity.class, intent).setup().get();
	}

	static String header(android.app.Activity screen) {
		return ((TextView) screen.findViewById(R.id.headertext)).getText().toString();
	}

	@Test
	public void resultsListThePoemsHoldingTheWordAndOpenTheTappedOne() {
		SpecificAshaarCategorySearchActivity screen = results("که عشق آسان نمود");
		ListView list = screen.getListView();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(settings.reshape("الا یا ایها الساقی ادر کاسا و ناولها"),
				((TextView) row.findViewById(R.id.buttonLine)).getText().toString());
		// The header is the count, two spaces and the phrase, reshaped as one string.
		assertEquals(settings.reshape(1 + "  مورد یافت شد "), header(screen));
		list.performItemClick(row, 0, 0);
		Intent poem = shadowOf(screen).getNextStartedActivity();
		assertEquals(ShowSearchedAshaarActivity.class.getName(), poem.getComponent().getClassName());
		assertEquals("1", poem.getStringExtra("ID"));
		// The search word goes on with the poem ID, and the poem screen uses it to pick the red
		// line.
		assertEquals("که عشق آسان نمود", poem.getStringExtra("SEARCH_WORD"));

		assertEquals(0, results("واژه‌ای که نیست").getListView().getAdapter().getCount());
		assertEquals(settings.reshape(0 + "  مورد یافت شد "), header(results("واژه‌ای که نیست")));
		// An empty word is accepted and lists 8 poems.
		assertEquals(8, results("").getListView().getAdapter().getCount());
	}

	ShowSearchedAshaarActivity found(String word) {
		Intent intent = new Intent(app, ShowSearchedAshaarActivity.class).putExtra("ID", "1").putExtra("SEARCH_WORD", word);
		return Robolectric.buildActivity(ShowSearchedAshaarActivity.class, intent).setup().get();
	}

	static boolean red(TextView view) {
		// The cast expects Spanned text; a plain String here would throw ClassCastException.
		Spanned text = (Spanned) view.getText();
		ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
		// Only the first span is looked at, and only pure red counts.
		return spans.length > 0 && spans[0].getForegroundColor() == Color.RED;
	}

	/** Checks that every couplet keeps its pair and that only the given hemistich is red. */
	void assertCouplets(ShowSearchedAshaarActivity screen, boolean firstRed, boolean secondRed) {
		ListView list = screen.getListView();
		assertEquals(7, list.getAdapter().getCount());
		for (int i = 0; i < 7; i++) {
			View row = list.getAdapter().getView(i, null, list);
			TextView first = row.findViewById(R.id.mes1), second = row.findViewById(R.id.mes2);
			// Only row 0 may carry red, and only on the side the caller names; every later row
			// must stay plain.
			assertEquals(i == 0 && firstRed, red(first));
			assertEquals(i == 0 && secondRed, red(second));
			// Rows 1 and 6 show that the highlighting has not moved any second hemistich to
			// another couplet.
			if (i == 1)
				assertEquals(settings.reshape("ز تاب جعد مشکینش چه خون افتاد در دل‌ها"), second.getText().toString());
			if (i == 6)
				assertEquals(settings.reshape("متی ما تلق من تهوی دع الدنیا و اهملها"), second.getText().toString());
		}
	}

	@Test
	public void aFoundPoemKeepsItsCoupletsPairedWithTheWordsLineInRed() {
		ShowSearchedAshaarActivity screen = found("که عشق آسان نمود");
		// The phrase lies in the second hemistich of couplet 0, so only that side is red.
		assertCouplets(screen, false, true);
		Button read = screen.findViewById(R.id.read);
		assertEquals(settings.reshape("خوانده شد"), read.getText().toString());
		read.performClick();
		// A poem opened with a different word shows the flipped label, so the read flag belongs to
		// the poem, not to the search.
		assertEquals(settings.reshape("خوانده نشد"), ((Button) found("ساقی").findViewById(R.id.read)).getText().toString());

		// الساقی lies in the first hemistich of couplet 0, the other side.
		assertCouplets(found("الساقی"), true, false);
	}
}
