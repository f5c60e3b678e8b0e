package com.ixlevex.facechanger;

/**
 * Implemented by objects that can be told to remove their border.
 */
public interface OnTouch {

    /**
     * Remove the border.
     */
    void removeBorder();
}
