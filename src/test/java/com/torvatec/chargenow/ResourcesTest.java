/*
 * Runs under Robolectric with a plain Application. It inflates an app layout through AppTheme,
 * fills in a formatted string, then checks the view's id, its text and its resolved text color.
 */
package com.torvatec.chargenow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.digitalchargingsolutions.chargenow.mini.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The app's resources and theme are linked: a string reads back and an app layout inflates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourcesTest {

    @Test
    public void appLayoutInflatesUnderTheAppTheme() {
        Application app = RuntimeEnvironment.getApplication();
        // Inflating through this wrapper makes the layout's theme attributes resolve against
        // AppTheme.
        ContextThemeWrapper themed = new ContextThemeWrapper(app, R.style.AppTheme);
        // A null root means no parent layout params are applied; the layout's root is the TextView
        // itself.
        TextView label = (TextView) LayoutInflater.from(themed).inflate(R.layout.pricing_data_restriction_label, null);
        // 15 min fills the string resource's format argument, and the next checks look for it in
        // the text.
        label.setText(themed.getString(R.string.ocpi_pricing_parking_time, "15 min"));
        assertEquals(R.id.restriction_label, label.getId());
        assertTrue(label.getText().toString().contains("15 min"));
        // The expected value is the color resource read with no theme, so the label's text color
        // must resolve to exactly that color.
        assertEquals(app.getResources().getColor(R.color.text_secondary, null), label.getCurrentTextColor());
    }
}
