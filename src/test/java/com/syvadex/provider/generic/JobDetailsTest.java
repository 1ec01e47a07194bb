package com.syvadex.provider.generic;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** J19: a row tapped in the queue fetches QueueJobDetails and shows every section the job has. */
public class JobDetailsTest extends JobWork {
    @Test
    public void detailsShowEverySectionOfTheJob() throws Exception {
        details("comments=Gate%20code%204321&incidentBizName=Corner%20Market");
        assertTrue(requests("QueueJobDetails").contains("\"jobResponseId\":\"" + job + "\""));
        String[] sections = {"Job #", job, "PO #", stored().get("po").getAsString(), "Light Duty Tow", "2018 Honda Civic Blue",
                "VIN: 1HGCV1F3", "Accepted", "Special Instructions", "Disablement Location", "Corner Market", "100 Main St",
                "Tow Destination", "Springfield Auto Service", "2500 Auto Plaza Dr", "Dispatcher Comments", "Gate code 4321",
                "Customer", "Pat Morgan", "217-555-0123", "Additional Details", "Situation: Vehicle will not start",
                "Invoices/Receipts", "Vehicle Damage Photos", "Vehicle Release Document(s)", "I'm En Route"};
        for (String text : sections) assertTrue(text, shows(text));
    }
}
