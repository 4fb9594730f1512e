/*
 * Groups small message types used as event payloads. Each nested static class is either an empty
 * marker, whose type alone signals something, or a carrier of public fields filled by its
 * constructor. Receivers read the fields directly, since none has getters or setters.
 */
package com.galvovex.xintianshui.home.bean;

import com.galvovex.xintianshui.memberCenter.beans.Account;
import com.galvovex.xintianshui.newsdetail.bean.CountsBean;

/**
 * Event消息
 */

public class EventMessage {

	public static class ShareSuccess {

	}

	public static class SaveNightModeState {

	}

	/**
	 * The constructor stores account and msg as given, with no null check, so receivers must allow
	 * for a null account.
	 */
	public static class LoginMessage {
		public Account account;
		public String msg;
		public LoginMessage(Account account, String msg) {
			this.account = account;
			this.msg = msg;
		}
	}

	public static class LogoutMessage {
		public String msg;

		public LogoutMessage(String msg) {
			this.msg = msg;
		}
	}

	public static class FupinHeartClick {
		public int id;
		public FupinHeartClick(int id){
			this.id = id;
		}
	}
	public static class ActivityHeartClick {
		public int id;
		public ActivityHeartClick(int id){
			this.id = id;
		}
	}
	/**
	 * Empty marker, like ShareSuccess and SaveNightModeState; an instance carries no data.
	 */
	public static class RefreshScore{}

	public static class SubcibeDataRefreash{}

	public static class RecAskDataRefreash{}

	public static class ChangePageEvent{
		public boolean isMain;
		public int position;

		public ChangePageEvent(boolean isMain,int position) {
			this.isMain = isMain;
			this.position = position;
		}
	}

	public static class RedDot{
		public int id;
		public RedDot(int id){
			this.id = id;
		}
	}

	public static class CountsMessage{
		public CountsBean countsBean;
		public CountsMessage(CountsBean countsBean){
			this.countsBean = countsBean;
		}
	}

	public static class LiveIntroductionEvent{
		public String introductionStr;
		public LiveIntroductionEvent(String introductionStr){
			this.introductionStr = introductionStr;
		}
	}

}
