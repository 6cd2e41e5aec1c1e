package com.bellebex.rejuvanatenext.vlcc.sms;

/**
 * Receives the body of an SMS whose sender address contains "BELLEBEX".
 */
public interface SMSListener {
	public void messageReceived(String messageText);
}
