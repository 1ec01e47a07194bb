package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J34: the invoice of a completed job reviewed, then submitted for payment, back to the history. */
public class InvoiceTest extends DriverJobs {
    @Test
    public void reviewInvoiceThenSubmitForPayment() throws Exception {
        String id = historyDetailsOfCompletedTow();
        tap("Review Invoice");
        tap("Next");
        next(JobInvoice_Details.class);
        // a tow: base fee 75.00 and 3.0 loaded miles at 3.00
        assertTrue(shows(id) && shows("Tow") && shows("TOTAL AMOUNT:") && shows("$84.00"));
        assertEquals(id, sent("ReviewInvoice")[0].get("jobResponseId").getAsString());
        tap(R.id.checkbox_agree);
        tap("Submit For Payment");
        next(JobHistory.class);
        waitUntil("the history list", () -> shows("Submitted"));
        assertEquals("84.00", sent("SubmitForPayment")[0].get("totalAmount").getAsString());
        assertEquals("Submitted", job(id).get("payment").getAsString());
    }
}
