/*
 * Boots the app when the activity is created. Platform services go into the shared ServiceLocator,
 * the builder singleton is fetched, eldenix.json is read through the resource loader, its
 * "classRegistry" names are registered with the element factory, and the "main" file is built into
 * eldeNix. The order matters because registerClasses looks up the ElementFactory that the
 * builder's constructor puts into the locator. The back key first asks eldeNix to go back, and
 * finishes the activity when it declines or was never built.
 */
package com.eldenix.android;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import com.eldenix.EldeNix;
import com.eldenix.util.DialogService;
import com.eldenix.util.ElementFactory;
import com.eldenix.util.FrameScheduler;
import com.eldenix.util.LoopDriver;
import com.eldenix.util.ResourceLoader;
import com.eldenix.util.ServiceLocator;
import com.eldenix.util.StringProperties;

import java.util.Iterator;

import org.json.JSONObject;

public class EldeNixActivity extends Activity {
	public EldeNix eldeNix;
	
	private Handler handler =  new Handler();
	
	/**
	 * Each key maps to a fully qualified class name loaded with Class.forName. An unknown name
	 * throws ClassNotFoundException and stops the loop, leaving the earlier keys registered. A
	 * null json, as when "classRegistry" is absent, throws NullPointerException, which onCreate
	 * catches.
	 */
	protected void registerClasses(JSONObject json) throws ClassNotFoundException {
		// An empty object skips the factory lookup entirely.
		if ( json.keys().hasNext() ) {
			Iterator<String> iterator;
			ElementFactory elementFactory = ServiceLocator.getInstance().get(ElementFactory.class);
			iterator = json.keys();
			while ( iterator.hasNext() ) {
				String key = iterator.next();
				String clazz = json.optString(key);
				elementFactory.register(key, (Class) Class.forName(clazz));
			}			
		}
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        
        try {
        	ServiceLocator.getInstance().put(ResourceLoader.class, new AndroidResourceLoader(this));
        	ServiceLocator.getInstance().put(StringProperties.class, new PreferenceStore(this));
			ServiceLocator.getInstance().put(DialogService.class, new DialogHelper(this));
        	ServiceLocator.getInstance().put(FrameScheduler.class, new FrameTimer(handler));
        	ServiceLocator.getInstance().put(LoopDriver.class, new HandlerTimer(handler));
			ServiceLocator.getInstance().put(RegistrationProvider.class, new GcmRegistration(this));
        	
    		
    		// Fetching the builder here also runs its constructor on first use, which registers
    		// the ElementFactory that registerClasses needs below.
    		EldeNixBuilder eldeNixBuilder = EldeNixBuilder.getInstance();
    		
    		ResourceLoader loader = ServiceLocator.getInstance().get(ResourceLoader.class);
    		SharedPreferences sharedPreferences = getSharedPreferences("eldenix", Context.MODE_PRIVATE);
    		String basePath = sharedPreferences.getString("mmbase", "");
    		// An empty or absent "mmbase" keeps the loader's default base; the cast holds because
    		// the ResourceLoader put above is an AndroidResourceLoader.
    		if ( !"".equals(basePath) )
    			((AndroidResourceLoader) loader).setBasePath(basePath);
    		
    		// eldenix.json must hold a "classRegistry" object and a "main" file name.
    		JSONObject preEldeNix = new JSONObject(loader.readText("eldenix.json"));
    		registerClasses(preEldeNix.optJSONObject("classRegistry"));
    		
    		String file = preEldeNix.optString("main");
    		eldeNix = eldeNixBuilder.build(loader.readText(file), this);	        
        } catch (Exception e) {
        	// Any failure is only printed, and eldeNix then stays null; the back key then finishes.
        	e.printStackTrace();
        }           
    }
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ( keyCode == KeyEvent.KEYCODE_BACK ) {
			// Back key pressed; go to parent
			if ( eldeNix != null && eldeNix.back() )
				return true;
			// If no screen left, exit activity
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
    
    

}
