/*
 * Checks three information screens under Robolectric: the biography text inside a ScrollView with
 * a back button, the About screen's two texts, and the meters page, whose numbered rows and red
 * share figures are read as spans from its HTML-built text. The buttons with the falbtn id are
 * expected to finish their screen.
 */
package selrovel.hafez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;


/** Hafez's life, About and the meters of the poems. */
public class InfoScreensTest extends ScreenTest {
	static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	@Test
	public void theBiographyShowsHafeznameInAScrollingViewAndCloses() {
		BiographyActivity screen = Robolectric.buildActivity(BiographyActivity.class).setup().get();
		String life = text(screen, R.id.text1);
		assertTrue(life.startsWith(settings.reshape("خواجه شمس‌الدین محمد حافظ شیرازی")));
		// The text ends in a newline, so the expected value has to include it.
		assertTrue(life.endsWith(settings.reshape("او را «لسان‌الغیب» می‌خوانند.\n")));
		assertTrue(screen.findViewById(R.id.text1).getParent() instanceof ScrollView);
		Button back = screen.findViewById(R.id.falbtn);
		assertEquals(settings.reshape("بازگشت"), back.getText().toString());
		back.performClick();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void aboutShowsItsTextAndTheAddressesInRed() {
		AboutActivity screen = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals(settings.reshape("درباره"), text(screen, R.id.header));
		assertTrue(text(screen, R.id.farsitext).startsWith(settings.reshape("ویونا، به معنای")));
		TextView addresses = screen.findViewById(R.id.englishtext);
		assertEquals(3, addresses.getText().toString().split("\n").length);
		assertEquals(Color.rgb(178, 34, 34), addresses.getCurrentTextColor());
	}

	@Test
	public void theMetersListEachRowNumberedWithItsShareInRedAndClose() {
		ShowAmarAshaarActivity screen = Robolectric.buildActivity(ShowAmarAshaarActivity.class).setup().get();
		assertEquals(settings.reshape("وزن اشعار"), text(screen, R.id.subjecttxt));
		Spanned meters = (Spanned) ((TextView) screen.findViewById(R.id.text1)).getText();
		String shown = meters.toString();
		assertTrue(shown.contains("1-" + settings.reshape("مفاعلن فعلاتن مفاعلن فعلن")));
		assertTrue(shown.contains("4-" + settings.reshape("مفاعیلن مفاعیلن مفاعیلن مفاعیلن")));
		// The first piece ends at a space, and no letter joins across a space, so shaping the two
		// apart gives the same forms as shaping the whole phrase.
		String share = settings.reshape("۱۲۰ عدد، معادل ") + settings.reshape("۲۴٪ از کل"); // HTML folds the spaces
		int at = shown.indexOf(share);
		// Greater than 0, not merely found: the share figure comes after its row's number and
		// meter.
		assertTrue(at > 0);
		ForegroundColorSpan[] red = meters.getSpans(at, at + share.length(), ForegroundColorSpan.class);
		assertEquals(Color.RED, red[0].getForegroundColor());
		screen.findViewById(R.id.falbtn).performClick();
		assertTrue(screen.isFinishing());
	}
}
