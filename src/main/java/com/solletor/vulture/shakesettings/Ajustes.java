/*
 * Activity that the shake service starts to open the system Settings screen. On creation it begins
 * loading an interstitial ad and reads the "encendida" flag from the "datos2" preferences, which
 * ServicioAgita sets to true just before starting this activity. If the flag is set, the activity
 * clears it and opens Settings for a result. When Settings returns, onActivityResult clears the
 * flag again and closes the activity.
 */
package com.solletor.vulture.shakesettings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ajustes extends Activity{
	
	public SharedPreferences preferen;
	public SharedPreferences.Editor editor;
	public Intent takeSettings;
	public String mCurrentPhotoPath;
	public boolean encendida;
	private static final int CODIGO = 1;
	private InterstitialAd interstitial;
	
	protected void onCreate (Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	
		// Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
	    
	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    
	    // Begin loading your interstitial.
	    interstitial.loadAd(adRequest);
	    
	   
        preferen = getSharedPreferences("datos2", Context.MODE_PRIVATE); 
        editor = preferen.edit();
        encendida = preferen.getBoolean("encendida", false);
    
        
        // When the flag is false, nothing is launched and the activity simply stays open.
        if (encendida == true) {
        	// Clearing the flag here lets the service react to shakes again, because it ignores
        	// shakes while the flag is true.
        	editor.putBoolean("encendida", false);
            editor.commit();
        	takeSettings = new Intent(Settings.ACTION_SETTINGS);
        	
        	// Without this check, startActivityForResult would throw ActivityNotFoundException on
        	// a device with no Settings handler.
        	if (takeSettings.resolveActivity(getPackageManager()) != null) {

        	    startActivityForResult(takeSettings, CODIGO);
        	 }
        	
        
        
        }  
        
	}
	
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        
        // The flag is cleared no matter what requestCode or resultCode comes back.
        editor.putBoolean("encendida", false);
        editor.commit();
        finish();
    }
	
	public void displayInterstitial() {
	    
	    interstitial.show();

	}   
	
	
	
	
}
