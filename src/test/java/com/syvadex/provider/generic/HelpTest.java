package com.syvadex.provider.generic;

import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J7: after the first login the help pages are swiped through and Done leads on. */
public class HelpTest extends AppTest {
    @Test
    public void helpPagesAreSwipedAndDoneLeadsOn() throws Exception {
        login("driver1", "tow1001");
        ViewPager pager = current.findViewById(R.id.pager);
        for (int page = 1; page < 4; page++) {
            assertTrue(shows("Skip"));
            swipeLeft(pager);
            assertEquals(page, pager.getCurrentItem());
        }
        tap("Done");
        next(Performance_Screen.class);
        assertTrue(shows("Dana Brooks"));
        assertTrue(admin("requests", "service=Performance").contains("\"driverId\":\"1001\""));
    }

    /** A finger drawn quickly from right to left across the view. */
    private void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f, w = view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 5; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.16f * i), y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
        SystemClock.sleep(1000);
        idle();
    }
}
