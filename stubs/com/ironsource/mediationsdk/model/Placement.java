// Stand-in for the IronSource SDK placement; nothing reads it.
package com.ironsource.mediationsdk.model;

public class Placement {
}
