/*
 * Robolectric tests for the Ajustes activity, all sharing the "datos2" preferences it reads and
 * writes. Each test sets the "encendida" flag, builds the activity, and expects the flag to be
 * cleared once setup finishes. When a system settings screen can be resolved, the activity is
 * expected to open it for a result and to finish when any result comes back. A helper registers
 * that screen in the shadow package manager, so a test controls whether it exists.
 */
package com.solletor.vulture.shakesettings;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class AjustesTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("datos2", Context.MODE_PRIVATE);

    /**
     * Both the activity and the filter are needed: the filter carries CATEGORY_DEFAULT so an
     * implicit ACTION_SETTINGS intent resolves to this component.
     */
    private void addSettingsScreen() throws Exception {
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        IntentFilter filter = new IntentFilter(Settings.ACTION_SETTINGS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, filter);
    }

    @Test
    public void opensSettingsForResultAndClosesOnResult() throws Exception {
        addSettingsScreen();
        // Set to true first so that the assertion after setup proves the activity cleared it.
        prefs.edit().putBoolean("encendida", true).commit();
        Ajustes ajustes = Robolectric.buildActivity(Ajustes.class).setup().get();
        assertFalse(prefs.getBoolean("encendida", true));
        IntentForResult started = shadowOf(ajustes).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_SETTINGS, started.intent.getAction());

        // Set the flag again so the next assertion shows that the result path clears it too.
        prefs.edit().putBoolean("encendida", true).commit();
        // A cancelled result with null data is still expected to close the activity.
        shadowOf(ajustes).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertFalse(prefs.getBoolean("encendida", true));
        assertTrue(ajustes.isFinishing());
    }

    @Test
    public void startsNothingWithoutASettingsScreenOrTheFlag() throws Exception {
        prefs.edit().putBoolean("encendida", true).commit();
        Ajustes ajustes = Robolectric.buildActivity(Ajustes.class).setup().get();
        assertFalse(prefs.getBoolean("encendida", true));
        assertNull(shadowOf(ajustes).getNextStartedActivity());

        // The first launch left "encendida" false, so this launch has the settings screen but not
        // the flag, and is expected to start nothing.
        addSettingsScreen();
        ajustes = Robolectric.buildActivity(Ajustes.class).setup().get();
        assertNull(shadowOf(ajustes).getNextStartedActivity());
    }
}
