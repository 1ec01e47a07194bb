package com.syvadex.provider.generic;

import com.syvadex.provider.generic.secondarytow.esign.EsignActivity;
import com.syvadex.provider.generic.secondarytow.esign.EsignSkipReasonActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J26 skip: the drop-off is confirmed without a signature; the chosen reason is sent as S1045. */
public class EsignSkipTest extends JobWork {
    @Test
    public void skippedSignatureSendsItsReason() throws Exception {
        toDropOff("");
        tap("Confirm Vehicle Drop-off");
        EsignActivity esign = next(EsignActivity.class);
        tap("Skip");
        next(EsignSkipReasonActivity.class);
        tap("Customer refused to sign");
        tap("Submit");
        returnResult(esign);
        next(JobQueue_Details.class);
        assertTrue(shows("Vehicle drop-off without signature"));
        assertTrue(shows("No Signature added: Customer refused to sign"));
        assertTrue(shows("I've Completed the Job"));
        assertTrue(history().endsWith("S1030 online, S1045 online, "));
        assertEquals("[]", admin("docs", ""));
    }
}
