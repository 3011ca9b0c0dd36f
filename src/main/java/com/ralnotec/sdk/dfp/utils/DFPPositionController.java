package com.ralnotec.sdk.dfp.utils;

/**
 * The banner carousel's position: the banner shown and how many there are.
 */
public class DFPPositionController {

    public int currentPosition;
    public int totalSize;

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * @return true when there is at most one banner: nothing scrolls and no dots are drawn
     */
    public boolean isTotalSizeOneOrLess() {
        return totalSize <= 1;
    }
}
