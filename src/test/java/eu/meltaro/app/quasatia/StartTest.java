package eu.meltaro.app.quasatia;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import eu.meltaro.app.quasatia.components.MoodChooserComponent;
import eu.meltaro.app.quasatia.components.RegComponent;
import eu.meltaro.app.quasatia.components.SplashComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void withoutANumberTheSplashLeadsToRegistration() throws Exception {
		AppDriver app = new AppDriver().launch();
		assertSame(SplashComponent.getInstance(), app.main().getActualPage());
		assertTrue(app.viewOf("placeholderImage").isShown());

		app.waitMs(5000);
		assertSame(SplashComponent.getInstance(), app.main().getActualPage());
		app.waitMs(600);
		assertSame(RegComponent.getInstance(), app.main().getActualPage());
		assertTrue(app.viewOf("reg").isShown());
		// the splash slid out and was removed from the page container
		assertTrue(app.main().getWorld().findTileByName("placeholderImage") == null);
	}

	@Test
	public void withANumberTheMoodChooserOpensOnAnEmptyStack() throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences("Quasatia", Context.MODE_PRIVATE)
				.edit().putString("self_number", "36301234567").commit();
		AppDriver app = new AppDriver().launch();
		app.waitMs(5600);
		assertSame(MoodChooserComponent.getInstance(), app.main().getActualPage());
		assertNotNull(app.viewOf("mood_flip"));
		// nothing to go back to: back finishes the activity
		app.back();
		assertTrue(app.activity.isFinishing());
	}
}
