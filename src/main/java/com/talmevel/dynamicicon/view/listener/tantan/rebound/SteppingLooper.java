/*
 * Advances a rebound spring system by caller-supplied time steps instead of frame callbacks: start
 * resets the clock to zero, each step adds deltaMillis and loops the system at that time and
 * returns its idle flag, and stop makes later steps do nothing.
 */
package com.talmevel.dynamicicon.view.listener.tantan.rebound;
import com.facebook.rebound.SpringLooper;

public class SteppingLooper extends SpringLooper {
	private long mLastTime;
	private boolean mStarted;

	@Override
	public void start() {
		mStarted = true;
		mLastTime = 0;
	}

	public boolean step(long deltaMillis) {
		boolean busyLastFrame = false;
		if (mSpringSystem != null && mStarted) {
			long time = mLastTime;
			time += deltaMillis;
			mSpringSystem.loop(time);
			mLastTime = time;
			busyLastFrame = mSpringSystem.getIsIdle();
		}
		return busyLastFrame;
	}

	@Override
	public void stop() {
		mStarted = false;
	}
}
