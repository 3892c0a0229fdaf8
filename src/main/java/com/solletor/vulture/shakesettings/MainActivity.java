/*
 * Main screen with one image button that switches shake detection on and off. The "activo" flag in
 * the "datos2" preferences holds the switch state, and onCreate picks the on or off image from it.
 * boton flips that flag, swaps the image and starts or stops ServicioAgita. It also resets
 * "encendida" so that a leftover true value cannot block shake detection. The lifecycle overrides
 * forward pause, resume and destroy to the banner ad, and back and resume to the StartApp ad.
 */
package com.solletor.vulture.shakesettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.IOException;

public class MainActivity extends Activity
{
	
	@SuppressWarnings("deprecation")
	private ImageView ivboton;
	private Drawable on;
	private Drawable off;
	private AdView adView;
	private Boolean activo;
	private StartAppAd startAppAd = new StartAppAd(this);
	private Boolean encendida;
	
	
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// This must run before setContentView, because requesting a window feature after the
		// content is set throws an AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		
		StartAppSDK.init(this, "DEVELOPER_ID", "APP_ID", false);
		
		setContentView(R.layout.activity_main);
		
		adView = this.findViewById(R.id.adView);
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		off = getResources().getDrawable(R.drawable.off);
		on = getResources().getDrawable(R.drawable.on);
		
		ivboton = findViewById(R.id.ivboton);
		SharedPreferences prefe = getSharedPreferences("datos2", Context.MODE_PRIVATE);
		 activo = prefe.getBoolean("activo", false);
		 encendida = prefe.getBoolean("encendida", false);
		
		 
		 if (activo == false) {

			 ivboton.setImageDrawable(off);

         }  else {
        	 
        	 ivboton.setImageDrawable(on);
         }
	}
	
	/**
	 * The state is re-read from preferences instead of the field, so a click always acts on the
	 * stored value. For example, a stored false turns into true and starts the service.
	 */
	public void boton(View v) throws IllegalStateException, IOException {
		
		SharedPreferences preferen= getSharedPreferences("datos2", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = preferen.edit();
		activo = preferen.getBoolean("activo", false);
		encendida = preferen.getBoolean("encendida", false);
		
	    Intent i= new Intent(this, ServicioAgita.class);
        if (activo == false) {
        	
        	ivboton.setImageDrawable(on);
        	editor.putBoolean("activo", true);
            startService(i);          
            
        } else {
        	
        	ivboton.setImageDrawable(off);
        	editor.putBoolean("activo", false);
        	stopService(i);
        }
        // Each toggle resets this flag, so a true value left behind by an interrupted Settings
        // launch cannot keep the service ignoring shakes.
        editor.putBoolean("encendida", false);
        // commit writes synchronously, so the new state is saved before the method returns.
        editor.commit();
        
      }
	
	@Override
    public void onBackPressed() {
        // StartApp gets the back event before the default handling closes the activity.
        startAppAd.onBackPressed();
        super.onBackPressed();
    }
	
	public void onPause() {
			   
	    adView.pause();
	    super.onPause();
	   
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.resume();
		startAppAd.onResume();
	}
	   
	@Override
	public void onDestroy() {
	    adView.destroy();
	    super.onDestroy();
	}
	        
}
