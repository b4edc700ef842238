/*
 * Robolectric tests drive the app's launch path, the reshape choice screen and the main menu. The
 * start helper launches the manifest's launcher activity, waits out the splash delay and builds
 * whatever activity the splash started. The mysettings helper reads the private settings file, so
 * each test can check what the screens stored. In the first test, the order of the two start calls
 * matters: the first one stores "0", and the second one finds that value and opens the menu
 * instead.
 */
package selrovel.hafez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import persian.entity.DariGlyphUtils;
import persian.entity.ResourceManager;

/** The start, the reshape choice and the menu. Run alone, it is the README's start command. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * The application whose private files both helpers and the menu test read and write.
	 */
	Application app = RuntimeEnvironment.getApplication();

	/** Launches the manifest's launcher activity, lets the splash pass and opens the screen it starts. */
	Activity start() throws Exception {
		// The launcher class is resolved by name from the manifest, so the splash class is never
		// named here.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		// Nothing is started at setup, so the splash must hand over only after a delay.
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// Advancing the main looper by 1400 ms fires the splash's delayed start. A longer splash
		// delay would leave next null.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		System.out.println("The app opened " + screen.getClass().getSimpleName());
		return screen;
	}

	/**
	 * Reads the whole file as UTF-8. It throws if the file was never written.
	 */
	String mysettings() throws IOException {
		try (FileInputStream in = app.openFileInput("mysettings.txt")) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void firstStartOpensTheReshapeChoiceAndLaterStartsOpenTheMenu() throws Exception {
		assertEquals(ReshapeSettingActivity.class, start().getClass());
		assertEquals("0", mysettings());
		assertEquals(FirstActivity.class, start().getClass());
	}

	@Test
	public void eachSampleButtonShowsItsMethodAndStoresTheChoice() throws Exception {
		ReshapeSettingActivity screen = Robolectric.buildActivity(ReshapeSettingActivity.class).setup().get();
		Button first = screen.findViewById(R.id.originalreshapebutton);
		Button second = screen.findViewById(R.id.secondreshapebutton);
		assertEquals(DariGlyphUtils.reshapeText("متن آزمایشی اول"), first.getText().toString());
		// The second button shows its reshaped sample reversed character by character, unlike the
		// first.
		assertEquals(new StringBuilder(DariGlyphUtils.reshapeText("متن آزمایشی دوم")).reverse().toString(),
				second.getText().toString());

		// This single click stores "1", switches ResourceManager to method 1 and starts the menu.
		second.performClick();
		assertEquals("1", mysettings());
		assertEquals(1, ResourceManager.getReshapeMethod());
		assertEquals(FirstActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		first.performClick();
		assertEquals("0", mysettings());
		assertEquals(0, ResourceManager.getReshapeMethod());
	}

	@Test
	public void menuLoadsTheSettingsAndOpensEachScreen() throws Exception {
		ResourceManager.getInstance().CheckExternal(app);
		// Mode 0 overwrites the file with the one byte '1', so the menu loads reshape method 1.
		try (FileOutputStream out = app.openFileOutput("mysettings.txt", 0)) {
			out.write('1');
		}
		FirstActivity menu = Robolectric.buildActivity(FirstActivity.class).setup().get();
		ResourceManager settings = ResourceManager.getInstance();
		assertEquals(1, ResourceManager.getReshapeMethod());
		// These are the values the menu loads when only the reshape method is stored.
		assertEquals(18, settings.getFontSize());
		assertEquals(0, settings.getFontColor());
		assertEquals(0xB40F0F, settings.getHeaderColor());
		assertEquals(0, settings.getListColor());

		// Parallel arrays: the button at each index must start the screen at the same index.
		int[] buttons = { R.id.fal, R.id.settings, R.id.divan, R.id.hafez, R.id.about, R.id.vazn, R.id.search };
		Class<?>[] screens = { FalActivity.class, SettingsActivity.class, AshaarCategoryActivity.class,
				BiographyActivity.class, AboutActivity.class, ShowAmarAshaarActivity.class, SearchActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			menu.findViewById(buttons[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each check sees only the
			// start caused by that click.
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
