/*
 * A serializable group of SeeLiving posts, used as SeeLiving.topDiscuss, with its count kept as a
 * string.
 */
package com.galvovex.xintianshui.newsdetail.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class SeeLivingGroup implements Serializable {
	private static final long serialVersionUID = -5396184668254309022L;
	public ArrayList<SeeLiving> list;
	public String topCount;

	@Override
	public String toString() {
		return "SeeLivingGroup [topCount=" + topCount + ", list=" + list + "]";
	}

}
