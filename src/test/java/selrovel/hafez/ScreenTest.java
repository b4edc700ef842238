package selrovel.hafez;

import android.app.Application;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import persian.entity.ResourceManager;

/** A screen's tests begin behind the storage check, as the app does, with reshape method 0. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	Application app = RuntimeEnvironment.getApplication();
	/**
	 * The settings object is shared across tests, so values set in one test carry into the next.
	 */
	ResourceManager settings = ResourceManager.getInstance();

	@Before
	public void startBehindTheStorageCheck() {
		settings.CheckExternal(app);
		// Reset because EntityTest leaves the method at 1.
		ResourceManager.setReshapeMethod(0);
	}
}
