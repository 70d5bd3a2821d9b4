package com.tapsdk.tapad.group;

/** Stand-in for TapTap's ad location bean, which can't be had here. */
public class DirichletAdLocation {
    /**
     * Values are discarded here, unlike the SDK bean.
     */
    public DirichletAdLocation(double longitude, double latitude, double accuracy) {
    }
}
