/*
 * Declares hooks called with a rebound spring system before and after each integration step.
 */
package com.talmevel.dynamicicon.view.listener.tantan.rebound;
import com.facebook.rebound.BaseSpringSystem;

public interface SpringSystemListener {

	void onBeforeIntegrate(BaseSpringSystem springSystem);

	void onAfterIntegrate(BaseSpringSystem springSystem);
}
