/*
 * Background service that watches the accelerometer from onCreate until onDestroy and turns a
 * shake into a launch of Ajustes. For each sensor event it re-reads "activo" and "encendida" from
 * the "datos2" preferences, so switches made elsewhere take effect without restarting it. A sample
 * counts only if more than 100 ms have passed since the last accepted one. When the estimated
 * speed exceeds the threshold, it sets "encendida" and starts Ajustes. That flag stays true until
 * Ajustes or MainActivity clears it, and while it is true further shakes are ignored.
 */
package com.solletor.vulture.shakesettings;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;
import android.util.Log;

public class ServicioAgita extends Service implements SensorEventListener
{
	private SensorManager senManager;
	private Sensor sensor;
	private long lastUpdate = 0;
	private float last_x, last_y, last_z;
	private static final int SHAKE_THRESHOLD = 1700;
	private Boolean activo;
	private Boolean encendida;
	
	
	@Override
	public void onCreate() {

		senManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE); 
		sensor = senManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER); 
		senManager.registerListener(this, sensor,
                SensorManager.SENSOR_DELAY_NORMAL);
		Log.i("MAIN", "creado");
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients can't bind to this service; it can only be started.
		return null;
	}
	
	@Override
	public void onDestroy() {
		senManager.unregisterListener(this);
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
      		// With START_NOT_STICKY, the system does not recreate the service after killing it.
      		return START_NOT_STICKY;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	
		
	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		SharedPreferences prefe=getSharedPreferences("datos2", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefe.edit();
		this.activo = prefe.getBoolean("activo", false);
		this.encendida = prefe.getBoolean("encendida", false);
		
		if (activo == true && encendida == false) {
		
        Sensor mySensor = event.sensor;

        if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];

            long curTime = System.currentTimeMillis();

            // lastUpdate starts at 0, so on the first event diffTime is the whole epoch in
            // milliseconds. The speed then comes out near zero, and that sample only seeds last_x,
            // last_y and last_z.
            if ((curTime - lastUpdate) > 100) {
            	long diffTime = (curTime - lastUpdate);
                lastUpdate = curTime;

                // This is the change in the sum of the three axes per millisecond, times 10000.
                // For example, a change of 20 over 100 ms gives 20 / 100 * 10000 = 2000, which is
                // above 1700. Opposite changes on two axes cancel out, for instance +10 on x and
                // -10 on y give 0.
                float speed = Math.abs(x+y+z - last_x - last_y - last_z) / diffTime * 10000;

                if (speed > SHAKE_THRESHOLD) {
                	
                	// Setting the flag before starting Ajustes makes the check at the top fail for
                	// later events, so a single shake opens only one activity.
                	editor.putBoolean("encendida", true);
                    editor.commit();
                    
                	// Creamos el intent para arrancar Ajustes
            	    Intent dialogIntent = new Intent(this, Ajustes.class);
            	    // A service is not an Activity context, so starting an activity from here
            	    // needs FLAG_ACTIVITY_NEW_TASK.
            	    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            	    startActivity(dialogIntent);
                	
                	
                     
                }
                // The last values change only when a sample is accepted, so each comparison is
                // against the previous accepted sample, not the previous event.
                last_x = x;
                last_y = y;
                last_z = z;
            }
        }
		}
	}
}
