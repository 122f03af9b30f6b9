/*
 * Passes each received message, with its JSON payload as text, to its SdkController, which builds
 * the outgoing string and sends it.
 */
package com.ironsource.sdk.controller;

import org.json.JSONObject;

final class SdkController$8 implements MessageListener {
	private SdkController controller;

	SdkController$8(SdkController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void onMessage(String s, JSONObject object) {
		// A null object throws here, before anything is sent.
		String message = SdkController.access$25000(controller, s, object.toString());
		controller.sendMessage(message);
	}
}
