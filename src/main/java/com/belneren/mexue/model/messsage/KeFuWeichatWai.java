/*
 * Outer wrapper holding one KeFuWeichat, which in turn holds the KeFuVist visitor.
 */
package com.belneren.mexue.model.messsage;

public class KeFuWeichatWai {
	private KeFuWeichat  weichat;

	public KeFuWeichat getWeichat() {
		return weichat;
	}

	public void setWeichat(KeFuWeichat weichat) {
		this.weichat = weichat;
	}

}
