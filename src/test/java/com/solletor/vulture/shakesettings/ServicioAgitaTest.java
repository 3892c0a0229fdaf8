package com.solletor.vulture.shakesettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class ServicioAgitaTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("datos2", Context.MODE_PRIVATE);
    private final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    private final Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    private ServicioAgita service;

    @Before
    public void startService() {
        shadowOf(sensors).addSensor(accelerometer);
        prefs.edit().putBoolean("activo", true).commit();
        service = Robolectric.setupService(ServicioAgita.class);
    }

    // Sends one sample after the given pause; the first one only seeds the last values.
    private void sample(long pauseMillis, float x, float y, float z) throws InterruptedException {
        Thread.sleep(pauseMillis);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {x, y, z}).build());
    }

    @Test
    public void shakeFlagsAndOpensAjustesOnce() throws InterruptedException {
        sample(0, 0, 0, 9.8f);
        sample(150, 60, 40, 9.8f);
        assertTrue(prefs.getBoolean("encendida", false));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Ajustes.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        sample(150, 0, 0, 9.8f);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void smallMovesCloseSamplesAndSwitchedOffAreIgnored() throws InterruptedException {
        sample(0, 0, 0, 9.8f);
        sample(150, 1, 0, 9.8f);
        sample(0, 60, 40, 9.8f);
        prefs.edit().putBoolean("activo", false).commit();
        sample(150, -60, -40, 9.8f);
        assertFalse(prefs.getBoolean("encendida", false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void startsNotSticky() {
        assertEquals(Service.START_NOT_STICKY, ((Service) service).onStartCommand(new Intent(), 0, 1));
    }
}
