package com.syvadex.provider.generic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J37: small or large text chosen in Settings (the Settings call), the screen laid out again in the small or the _high layout. */
public class FontSizeTest extends DriverJobs {
    private float sizeOf(String text) {
        return ((TextView) find(current.getWindow().getDecorView(), text)).getTextSize();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    private static String font() throws Exception {
        for (var d : JsonParser.parseString(admin("drivers", "")).getAsJsonArray())
            if (d.getAsJsonObject().get("id").getAsString().equals("1001")) return d.getAsJsonObject().get("font").getAsString();
        throw new AssertionError("no driver 1001");
    }

    @Test
    public void smallThenLargeText() throws Exception {
        loginPastHelp("driver1", "tow1001");
        next(Performance_Screen.class);
        menu("Settings");
        next(MoreSetting.class);
        float large = sizeOf("Small Text");
        tap(R.id.choice_five);
        next(MoreSetting.class);
        float small = sizeOf("Small Text");
        assertTrue(small + " < " + large, small < large);
        assertEquals("S", font());
        tap(R.id.choice_six);
        next(MoreSetting.class);
        assertEquals(large, sizeOf("Small Text"), 0.01);
        assertEquals("L", font());
        assertEquals("S", sent("Settings")[0].get("FONT_SZ").getAsString());
    }
}
