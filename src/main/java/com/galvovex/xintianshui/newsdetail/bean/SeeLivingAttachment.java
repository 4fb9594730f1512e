/*
 * A serializable pair of type and url strings that describes one attachment in
 * SeeLiving.attachments.
 */
package com.galvovex.xintianshui.newsdetail.bean;

import java.io.Serializable;

public class SeeLivingAttachment implements Serializable {

	private static final long serialVersionUID = 167023243406111077L;
	public String type;
	public String url;

	@Override
	public String toString() {
		return "SeeLivingAttachment [type=" + type + ", url=" + url + "]";
	}

}
