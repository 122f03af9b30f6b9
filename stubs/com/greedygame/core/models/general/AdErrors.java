// Stand-in for the GreedyGame SDK ad error; the stand-in never fails a load.
package com.greedygame.core.models.general;

public class AdErrors {
}
