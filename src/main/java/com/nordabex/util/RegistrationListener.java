package com.nordabex.util;

/**
 * Receives the RegApp when the registration window is left.
 */
public interface RegistrationListener {
	
	public void registration_closed(RegApp registration);

}
