/*
 * Callback interface through which implementers receive a list of HistoryDetails.
 */
package com.syvadex.provider.generic;

import java.util.ArrayList;

public interface ThreadCompleteListener {
    void onThreadCompleted(ArrayList<HistoryDetails> historyDetails);
}
