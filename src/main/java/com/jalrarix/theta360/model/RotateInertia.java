package com.jalrarix.theta360.model;

/**
 * How long the view keeps turning after a fling: none, a little, or a lot.
 */
public enum RotateInertia {
    INERTIA_0(0f), INERTIA_10(0.90f), INERTIA_50(0.97f);

    private final float keep;

    RotateInertia(float keep) {
        this.keep = keep;
    }

    /** The share of the turning speed kept from one frame to the next. */
    public float getKeep() {
        return keep;
    }
}
