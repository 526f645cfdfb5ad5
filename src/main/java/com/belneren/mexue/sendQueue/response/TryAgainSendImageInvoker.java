/*
 * Retry hook that ImgResponse calls on a failed request instead of notifying its listener.
 */
package com.belneren.mexue.sendQueue.response;

public interface TryAgainSendImageInvoker {
	public void tryAgain();
}
