/*
 * Declares callbacks for a rebound Spring: each update, coming to rest, activation and end-state
 * change.
 */
package com.talmevel.dynamicicon.view.listener.tantan.rebound;
import com.facebook.rebound.Spring;

public interface SpringListener {

	public void onSpringUpdate(Spring spring);

	public void onSpringAtRest(Spring spring);

	public void onSpringActivate(Spring spring);

	public void onSpringEndStateChange(Spring spring);
}
