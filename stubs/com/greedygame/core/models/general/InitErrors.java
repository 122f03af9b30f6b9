// Stand-in for the GreedyGame SDK init error; the stand-in never fails an init.
package com.greedygame.core.models.general;

public class InitErrors {
}
