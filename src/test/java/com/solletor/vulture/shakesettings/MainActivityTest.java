/*
 * Robolectric tests for the launcher screen, which shows one switch image backed by the "activo"
 * preference in "datos2". Tapping the switch is expected to flip "activo", clear "encendida", swap
 * the drawable, and start or stop ServicioAgita. The state is read at launch, so a test that
 * changes preferences relaunches to see the effect. Ad requests are counted through the log tags
 * that the ad classes write to.
 */
package com.solletor.vulture.shakesettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("datos2", Context.MODE_PRIVATE);

    /**
     * Fails early if the manifest's launcher entry does not point at MainActivity, then builds the
     * activity with that same intent.
     */
    private MainActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    /**
     * The shadow reports which resource the drawable was inflated from, so tests compare against
     * R.drawable ids.
     */
    private int image(MainActivity activity) {
        ImageView button = activity.findViewById(R.id.ivboton);
        return shadowOf(button.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void opensWithTheStoredSwitchStateAndNoTitle() {
        MainActivity activity = launch();
        assertEquals(R.drawable.off, image(activity));
        assertNull(activity.getActionBar());
        // Changing the stored value does not touch the open activity, so a fresh launch is needed
        // to read it.
        prefs.edit().putBoolean("activo", true).commit();
        assertEquals(R.drawable.on, image(launch()));
    }

    @Test
    public void tapSwitchesTheServiceOnThenOff() {
        MainActivity activity = launch();
        prefs.edit().putBoolean("encendida", true).commit();
        activity.findViewById(R.id.ivboton).performClick();
        assertEquals(R.drawable.on, image(activity));
        assertTrue(prefs.getBoolean("activo", false));
        assertFalse(prefs.getBoolean("encendida", true));
        String service = ServicioAgita.class.getName();
        // getNextStartedService consumes the entry, so each started service can be checked only
        // once.
        assertEquals(service, shadowOf(app).getNextStartedService().getComponent().getClassName());

        activity.findViewById(R.id.ivboton).performClick();
        assertEquals(R.drawable.off, image(activity));
        assertFalse(prefs.getBoolean("activo", true));
        assertEquals(service, shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void asksForTheBannerAndTheInterstitial() {
        launch();
        // The counts cover every log line under each tag in this test, from both activities built
        // here, so adding a load or show on these paths changes them.
        Robolectric.buildActivity(Ajustes.class).setup().get().displayInterstitial();
        assertEquals(1, ShadowLog.getLogsForTag("AdView").size());
        assertEquals(2, ShadowLog.getLogsForTag("InterstitialAd").size());
    }

    @Test
    public void backClosesTheMainScreen() {
        MainActivity activity = launch();
        // Back is expected to finish the screen rather than leave it running.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
