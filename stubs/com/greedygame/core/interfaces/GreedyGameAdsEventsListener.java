// Stand-in for the GreedyGame SDK init listener.
package com.greedygame.core.interfaces;

import com.greedygame.core.models.general.InitErrors;

public interface GreedyGameAdsEventsListener {
    void onInitSuccess();
    void onInitFailed(InitErrors errors);
}
