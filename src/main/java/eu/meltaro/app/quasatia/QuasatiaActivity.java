/*
 * Android entry activity that prepares the EldeNix application held in eldeNix, cast to
 * QuasatiaMain, and wires in location services. onCreate loads translations, clears the cached
 * components, reads the intent, schedules startup work, builds the Google API client and finally
 * calls QuasatiaMain.start(). onStart connects that client and onStop disconnects it; a successful
 * connection leads through LocationConnectionCallbacks to the forecast mood. The order in onCreate
 * matters because start() reads targetNumber, which must already be set by then.
 */
package eu.meltaro.app.quasatia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.eldenix.android.ComponentFactory;
import com.eldenix.android.EldeNixActivity;
import com.eldenix.util.ElementFactory;
import com.eldenix.util.ServiceLocator;
import com.quasatia.sdk.utils.Logger;

import eu.meltaro.app.quasatia.components.ContactList;
import eu.meltaro.app.quasatia.components.HistoryComponent;
import eu.meltaro.app.quasatia.components.IntroComponent;
import eu.meltaro.app.quasatia.components.InviteComponent;
import eu.meltaro.app.quasatia.components.MoodChooserComponent;
import eu.meltaro.app.quasatia.components.NativeEditorComponent;
import eu.meltaro.app.quasatia.components.RegComponent;
import eu.meltaro.app.quasatia.components.SplashComponent;
import eu.meltaro.app.quasatia.components.tiles.VideoTile;
import eu.meltaro.app.quasatia.components.tiles.VideoTileView;
import eu.meltaro.app.quasatia.sync.TranslationManager;

import org.json.JSONObject;

public class QuasatiaActivity extends EldeNixActivity
{
    /**
     * Null until onCreate builds it, and it stays null if building throws; onStart and onStop
     * check for that before use.
     */
    GoogleApiClient apiClient;

    @Override
    protected void onCreate(final Bundle savedInstanceState)
    {
        // Loaded first so that translate calls made while the components are created find their
        // strings instead of returning empty text.
        TranslationManager.getInstance().load(this);
    	SplashComponent.clearInstance();
    	MoodChooserComponent.clearInstance();
    	ContactList.clearInstance();
    	NativeEditorComponent.clearInstance();
    	HistoryComponent.clearInstance();
    	RegComponent.clearInstance();
    	IntroComponent.clearInstance();
    	InviteComponent.clearInstance();

        super.onCreate(savedInstanceState);

        // Handle intent
        Intent intent = getIntent();
        String action = intent.getAction();
        // A VIEW intent with the quasatia scheme carries the recipient in its target parameter.
        // start() then opens the mood chooser directly, and the delayed startup sync is not
        // scheduled.
        if ("android.intent.action.VIEW".equals(action))
        {
            Uri uri = intent.getData();
            if ("quasatia".equals(uri.getScheme()))
            {
                ((QuasatiaMain)eldeNix).targetNumber = uri.getQueryParameter("target");
            }
        }
        else
        {
            // Posted to this thread's looper with a 500 ms delay, so StartupTask runs after
            // onCreate has returned rather than inside it.
            new Handler().postDelayed(new StartupTask(this), 500);
        }

        try
        {
            if (apiClient == null)
            {
                apiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(new LocationConnectionCallbacks(this))
                .addOnConnectionFailedListener(new ConnectionFailedListener(this))
                .addApi(LocationServices.API)
                .build();
            }
        }
        catch (Exception e)
        {
            Logger.error("GoogleApiClient", e);
        }

        ((QuasatiaMain)eldeNix).start();
    }

    @Override
    protected void registerClasses(final JSONObject worldObj) throws ClassNotFoundException
    {
        super.registerClasses(worldObj);
        // VideoTile is registered after the base world load, unlike the tiles registered in
        // QuasatiaMain's constructor.
        ComponentFactory ef = (ComponentFactory)ServiceLocator.getInstance().get(ElementFactory.class);
	    ef.register("VideoTile", VideoTile.class, VideoTileView.class);
    }

    @Override
    protected void onStart()
    {
        try
        {
            if (apiClient != null)
            {
                // Connecting here leads to LocationConnectionCallbacks.onConnected, which starts
                // the forecast lookup.
                apiClient.connect();
            }
        }
        catch (Exception e)
        {
            Logger.error("gapi.connect", e);
        }
        super.onStart();
    }

    @Override
    protected void onStop()
    {
        try
        {
            if (apiClient != null)
            {
                // Pairs with the connect in onStart, so the client is connected only while the
                // activity is started.
                apiClient.disconnect();
            }
        }
        catch (Exception e)
        {
            Logger.error("gapi.disconnect", e);
        }
        super.onStop();
    }
}
