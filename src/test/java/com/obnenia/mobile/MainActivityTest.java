/*
 * Robolectric tests that launch the main activity through the package's launch intent and check
 * the built resources: title, themes, colours, Expo and dev-server strings, drawables, raw fonts,
 * and that each generated R field maps back to its own resource name. JUnit makes a new instance
 * per test, so the fields build a fresh activity for every test.
 */
package com.obnenia.mobile;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.AdaptiveIconDrawable;
import java.io.DataInputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
  Intent launcher = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.obnenia.mobile");
  /**
   * setup() drives the activity through create, start and resume.
   */
  MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
  Resources res = activity.getResources();

  int attribute(int attr) {
    // Resolves the attribute through the activity's current theme, giving 0 when it has no
    // resource id.
    return activity.obtainStyledAttributes(new int[] {attr}).getResourceId(0, 0);
  }

  @Test
  public void start() throws Exception {
    assertEquals("Obnenia", activity.getTitle().toString());
    // The manifest still names the splash theme, while the window background below resolves
    // through the theme set in onCreate.
    assertEquals(R.style.Theme_App_SplashScreen, activity.getPackageManager().getActivityInfo(launcher.getComponent(), 0).getThemeResource());
    assertEquals(R.color.activityBackground, attribute(android.R.attr.windowBackground));
    for (int id : new int[] {R.mipmap.ic_launcher, R.mipmap.ic_launcher_round}) {
      assertTrue(activity.getDrawable(id) instanceof AdaptiveIconDrawable);
    }
  }

  @Test
  public void themeColours() throws Exception {
    for (Field field : R.color.class.getFields()) {
      // Every colour except colorPrimary must be opaque white, since -1 is 0xFFFFFFFF.
      assertEquals(field.getName().equals("colorPrimary") ? 0xFF023C69 : -1, res.getColor(field.getInt(null), null));
    }
    assertEquals(0xFF023C69, res.getColor(attribute(android.R.attr.colorPrimary), null));
  }

  @Test
  public void expoSettings() {
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("false", res.getString(R.string.expo_splash_screen_status_bar_translucent));
    assertEquals("automatic", res.getString(R.string.expo_system_ui_user_interface_style));
  }

  @Test
  public void devServer() {
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void drawables() throws Exception {
    for (Field field : R.drawable.class.getFields()) {
      // A width above one pixel counts as a real image; only names containing reactnavigation may
      // have one.
      boolean real = activity.getDrawable(field.getInt(null)).getIntrinsicWidth() > 1;
      assertEquals(field.getName(), field.getName().contains("reactnavigation"), real);
    }
  }

  @Test
  public void fonts() throws Exception {
    for (Field field : R.raw.class.getFields()) {
      // Reads the first four bytes big-endian; 0x10000 is the TrueType sfnt version, and the
      // resource named keep is exempt.
      int head = new DataInputStream(res.openRawResource(field.getInt(null))).readInt();
      assertTrue(field.getName(), field.getName().equals("keep") || head == 0x10000);
    }
  }

  @Test
  public void everyFieldNamesItsResource() throws Exception {
    for (Class<?> type : R.class.getClasses()) {
      for (Field field : type.getFields()) {
        // Dots become underscores so dotted names match their fields, e.g.
        // R.style.Theme_App_SplashScreen gives com_obnenia_mobile:style/Theme_App_SplashScreen.
        String name = res.getResourceName(field.getInt(null)).replace('.', '_');
        assertEquals("com_obnenia_mobile:" + type.getSimpleName() + "/" + field.getName(), name);
      }
    }
    // The id just after activityBackground must not name any resource.
    assertThrows(Resources.NotFoundException.class, () -> res.getResourceName(R.color.activityBackground + 1));
  }
}
