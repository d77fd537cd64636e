/*
 * Stand-in for TCFrequeControl of the Xiaozhibo demo module (not served): a rate limit, at most
 * `counts` triggers in any `seconds` long window (the live screen limits like messages with it).
 */
package com.tencent.qcloud.xiaozhibo.audience;

import java.util.ArrayDeque;

public class TCFrequeControl {

    private int mCounts = 1;
    private long mWindowMillis = 1000;
    private final ArrayDeque<Long> mTriggers = new ArrayDeque<>();

    public void init(int counts, int seconds) {
        mCounts = Math.max(1, counts);
        mWindowMillis = Math.max(1, seconds) * 1000L;
        mTriggers.clear();
    }

    /**
     * Whether a trigger is allowed now; an allowed trigger is counted.
     */
    public boolean canTrigger() {
        long now = System.currentTimeMillis();
        while (!mTriggers.isEmpty() && now - mTriggers.peekFirst() >= mWindowMillis) {
            mTriggers.pollFirst();
        }
        if (mTriggers.size() >= mCounts) {
            return false;
        }
        mTriggers.addLast(now);
        return true;
    }
}
