// Stand-in for MobTech SMSSDK's EventHandler: told how asking for or checking a verification code ended.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
