package com.dorralin.el;

import java.util.EventListener;

/**
 * 
 * Receives notification that an ELContext has been created.
 * 
 */
public interface ELContextListener extends EventListener {

	/**
	 * 
	 * Notification that an ELContext has been created.
	 * 
	 * @param event
	 *            associated with this creation
	 */
	public void contextCreated(ELContextEvent event);
}
