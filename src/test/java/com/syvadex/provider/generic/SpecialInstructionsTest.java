package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J29: the job's service tips from QueueJobDetails are shown on the Special Instructions screen. */
public class SpecialInstructionsTest extends JobWork {
    @Test
    public void specialInstructionsShowTheJobsTips() throws Exception {
        details("tips=Call%20before%20arriving;Gate%20code%201234");
        tap("Special Instructions");
        next(SpecialInstructionsActivity.class);
        assertTrue(shows("Call before arriving"));
        assertTrue(shows("Gate code 1234"));
    }
}
