/*
 * Keeps the Android context and a communication channel taken from its getInstance accessor, while
 * its contract declares no operations to implement.
 */
package com.dratevan.lodha.awards.spot.model;

import android.content.Context;

import com.dratevan.lodha.awards.spot.interfaces.ISpotAwardCommunicationServices;
import com.dratevan.lodha.common.model.CommunicationChannel;

public class SpotAwardCommunicationServices implements
		ISpotAwardCommunicationServices {

	// Context object
	private Context context;

	// Communication Channel objects
	CommunicationChannel communicationChannel;

	public SpotAwardCommunicationServices(Context context) {

		this.context = context;

		// Called with the same context stored above, so the channel is obtained while the object
		// is built.
		communicationChannel = CommunicationChannel.getInstance(context);

	}

}
