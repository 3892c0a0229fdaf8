/*
 * Robolectric tests for ServicioAgita, the service that watches the accelerometer for a shake.
 * Setup registers a shadow accelerometer, marks the service on with "activo", and creates the
 * service. The tests feed readings to the sensor listeners with real pauses in between. A large
 * x/y jump after enough time is expected to set "encendida" and open Ajustes in a new task, just
 * once. Small moves, readings too close in time, and readings taken while switched off are
 * expected to do nothing.
 */
package com.solletor.vulture.shakesettings;

import static org.junit.Assert.*;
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
        // The sensor must be registered before setupService creates the service, or the service
        // has no accelerometer to listen to.
        shadowOf(sensors).addSensor(accelerometer);
        prefs.edit().putBoolean("activo", true).commit();
        service = Robolectric.setupService(ServicioAgita.class);
    }

    // The service times samples by the real clock.
    private void sample(long pauseMillis, float x, float y) throws InterruptedException {
        // Sleeping moves the real clock, which the service compares between samples, so the pause
        // controls whether two readings are far enough apart.
        Thread.sleep(pauseMillis);
        // z stays at 9.8 (gravity at rest), so only x and y change between samples.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[] {x, y, 9.8f}).build());
    }

    @Test
    public void shakeFlagsAndOpensAjustesOnce() throws InterruptedException {
        sample(0, 0, 0);
        // A jump from (0, 0) to (60, 40) after 150 ms is expected to count as a shake.
        sample(150, 60, 40);
        assertTrue(prefs.getBoolean("encendida", false));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Ajustes.class.getName(), started.getComponent().getClassName());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // This is another large jump after 150 ms, yet no second Ajustes start is expected.
        sample(150, 0, 0);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void smallMovesCloseSamplesAndSwitchedOffAreIgnored() throws InterruptedException {
        sample(0, 0, 0);
        // A move of 1 on x after 150 ms is too small to count.
        sample(150, 1, 0);
        // This large jump arrives with no pause after the previous reading, so it is expected to
        // be ignored.
        sample(0, 60, 40);
        // Once switched off, even a large, well-spaced jump is expected to be ignored.
        prefs.edit().putBoolean("activo", false).commit();
        sample(150, -60, -40);
        assertFalse(prefs.getBoolean("encendida", false));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void destroyStopsWatching() {
        // onDestroy is expected to unregister the service from the sensor manager.
        service.onDestroy();
        assertFalse(shadowOf(sensors).hasListener(service));
    }

    @Test
    public void startsNotSticky() {
        // START_NOT_STICKY means the system does not recreate the service on its own after killing
        // it.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(new Intent(), 0, 1));
    }
}
