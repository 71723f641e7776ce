package eu.meltaro.app.quasatia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.quasatia.sdk.SdkApi;
import com.quasatia.sdk.SdkProvider;
import com.quasatia.sdk.StoragePaths;
import com.quasatia.sdk.utils.result.ResultStatus;

import eu.meltaro.app.quasatia.components.MoodChooserComponent;
import eu.meltaro.app.quasatia.components.RegComponent;
import eu.meltaro.app.quasatia.components.SplashComponent;
import eu.meltaro.app.quasatia.sync.ForecastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void withoutANumberTheSplashLeadsToRegistration() throws Exception {
		AppDriver app = new AppDriver().launch();
		assertSame(SplashComponent.getInstance(), app.main().getActualPage());
		assertTrue(app.viewOf("placeholderImage").isShown());

		// The splash stays past 5000 ms and is gone by 5600 ms. Changing its delay or slide timing
		// breaks this pair of checks.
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
		// Written before launch, so the start reads a registered number and goes to the mood
		// chooser rather than registration.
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

	@Test
	public void aStartRefreshesThePushIdSyncsTemplatesAndPreselectsTheForecastMood() {
		AppDriver app = new AppDriver();
		// Set before launch, so the forecast the start asks for is for these Oslo coordinates.
		app.location(59.91, 10.75);
		app.launchRegistered("36301234567");
		StandInServer.User user = app.server.user("36301234567");
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Quasatia", Context.MODE_PRIVATE);
		// The push id is refreshed in the background, so this polls for up to 5000 ms until the
		// server and the stored push_id both hold the same gcm- id.
		assertTrue(app.until(() -> user.pushId.startsWith("gcm-") && user.pushId.equals(prefs.getString("push_id", "")), 5000));
		assertEquals(prefs.getString("version", ""), user.version);
		assertTrue(app.until(() -> new File(StoragePaths.templatesSubDir, "hearts/index.html").exists(), 5000));
		// Oslo: snow with a storm near
		assertEquals("fear", app.main().moodByForecast);
		assertTrue(app.viewOf("fear_bg").isShown());
	}

	@Test
	public void theForecastRulesMapTheWeatherToAMood() throws Exception {
		// The driver is built but never used by name, so whatever its constructor sets up is in
		// place before ForecastHelper runs.
		new AppDriver();
		// places of the stand-in's table: current and daily weather, storm distance
		Object[][] places = {
				{47.50, 19.04, "love"}, {48.21, 16.37, "joy"}, {51.51, -0.13, "anger"}, {55.86, -4.25, "sadness"},
				{64.15, -21.94, "contempt"}, {38.72, -9.14, "surprise"}, {25.76, -80.19, "hope"},
				{59.91, 10.75, "fear"}};
		for (Object[] place : places) {
			Location location = new Location("gps");
			// The casts need double literals. 47.50 boxes to Double, while a written 47 would box
			// to Integer and throw ClassCastException here.
			location.setLatitude((Double) place[0]);
			location.setLongitude((Double) place[1]);
			assertEquals(place[2], ForecastHelper.getMoodFromForecast(RuntimeEnvironment.getApplication(), location));
		}
	}

	@Test
	public void aRefreshTheServerRefusesIsReportedAsFailed() {
		AppDriver app = new AppDriver();
		SdkApi sdk = SdkProvider.getInstance();
		sdk.setSenderId("YOUR_GCM_SENDER_ID");
		sdk.setGroupId("");
		sdk.setUserId("36301234567");
		sdk.setUserSecret("not-registered");
		List<ResultStatus> results = new ArrayList<>();
		sdk.refresh(RuntimeEnvironment.getApplication(), results::add);
		assertTrue(app.until(() -> !results.isEmpty(), 5000));
		assertEquals(ResultStatus.AUTH_ERROR, results.get(0).code);
		// A refused refresh leaves push_id unstored.
		assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("Quasatia", Context.MODE_PRIVATE).getString("push_id", ""));
	}
}
