/*
 * Carries the reply a JsListener returns from getData: a result code and message plus either a
 * JSONObject or a string payload. The factories fill these as success or failure, and isJsonData
 * marks which payload was set. JsBridge.getDataByKey sends toJson's output straight back to
 * JavaScript.
 */
package com.galvovex.lib_webview.bean;

import org.json.JSONObject;

public class MutualData {

    /**
     * Field initializers default every instance to success, so the no-argument constructor and the
     * four-argument one both start from a known state.
     */
    private int code = CODE_OK;
    private String msg = MSG_OK;

    public boolean isJsonData() {
        return isJsonData;
    }

    public void setJsonData(boolean jsonData) {
        isJsonData = jsonData;
    }

    /**
     * Only createMutualData(JSONObject) sets this to true; the four-argument constructor leaves it
     * false even when objectData is given.
     */
    private boolean isJsonData =false;

    private JSONObject objectData;

    private String strData;

    public final static int CODE_OK =0;
    public final static int CODE_ERROR =-1;

    public final static String MSG_OK ="操作成功";
    public final static String MSG_ERROR ="操作失败";

    public MutualData(){

    }

    /**
     * Both payloads can be set at once here, and isJsonData is not updated to match.
     */
    public MutualData(int code, String msg, JSONObject objectData, String strData) {
        this.code = code;
        this.msg = msg;
        this.objectData = objectData;
        this.strData = strData;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JSONObject getObjectData() {
        return objectData;
    }

    public void setObjectData(JSONObject objectData) {
        this.objectData = objectData;
    }

    public String getStrData() {
        return strData;
    }

    public void setStrData(String strData) {
        this.strData = strData;
    }

    @Override
    public String toString() {
        return  "MutualData{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", objectData=" + objectData +
                ", strData=" + strData +
                '}';
    }

    /**
     * Yields the same result as the no-argument constructor: success code and message with no
     * payload.
     */
    public static MutualData createEmptyMutualData(){
        MutualData mutualData=new MutualData();
        mutualData.setCode(CODE_OK);
        mutualData.setMsg(MSG_OK);

        return mutualData;
    }

    /**
     * Only factory that sets the error code -1 and failure message.
     */
    public static MutualData createFailData(){
        MutualData mutualData=new MutualData();
        mutualData.setCode(CODE_ERROR);
        mutualData.setMsg(MSG_ERROR);

        return mutualData;
    }

    public static MutualData createMutualData(JSONObject jsonObject){
        MutualData mutualData=new MutualData();
        mutualData.setObjectData(jsonObject);
        mutualData.setJsonData(true);
        mutualData.setCode(CODE_OK);
        mutualData.setMsg(MSG_OK);
        return mutualData;
    }

    public static MutualData createMutualData(String str){
        MutualData mutualData=new MutualData();
        mutualData.setStrData(str);
        mutualData.setCode(CODE_OK);
        mutualData.setMsg(MSG_OK);
        return mutualData;
    }

    /**
     * 默认返回空字符串
     */
    public String toJson(){
        return "";
    }

}
