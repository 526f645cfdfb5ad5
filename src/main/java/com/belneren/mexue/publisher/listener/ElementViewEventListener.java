package com.belneren.mexue.publisher.listener;

import android.os.Bundle;

/**
 * Told by an element view that the user asked for something the screen does (36869: pick
 * pictures, 36866: preview a picture), with the data it needs.
 */
public interface ElementViewEventListener {
	void onEvent(int eventId, Bundle data);
}
