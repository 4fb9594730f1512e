/*
 * A plain holder for a news site id, an int attribute type and a long version, set and read
 * through accessors with no checks.
 */
package com.galvovex.xintianshui.bean;

public class NewsColumnAttBean {
	private int newsSiteId;
	private int newsColumnAttType;
	/**
	 * Held as a long and defaults to 0 until set.
	 */
	private long newsColumnAttVersion;
	
	public int getNewsSiteId() {
		return newsSiteId;
	}
	public void setNewsSiteId(int newsSiteId) {
		this.newsSiteId = newsSiteId;
	}
	public int getNewsColumnAttType() {
		return newsColumnAttType;
	}
	public void setNewsColumnAttType(int newsColumnAttType) {
		this.newsColumnAttType = newsColumnAttType;
	}
	public long getNewsColumnAttVersion() {
		return newsColumnAttVersion;
	}
	public void setNewsColumnAttVersion(long newsColumnAttVersion) {
		this.newsColumnAttVersion = newsColumnAttVersion;
	}
}
