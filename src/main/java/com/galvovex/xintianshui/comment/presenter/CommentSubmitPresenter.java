/*
 * Submits a user comment to the server, optionally with one picture, and reports the outcome to a
 * CommentSubmitView. Callers build the form with buildCommentParams, then call either
 * submitComment directly or uploadPictureAndSubmit. uploadPictureAndSubmit first uploads the image
 * and, on success, adds the returned URL to the same map under imgUrl before posting. Each failure
 * path calls showCommitResult(false) and then finishLoading. A successful post also records a
 * comment task through TaskSubmitUtil.
 */
package com.galvovex.xintianshui.comment.presenter;

import android.util.Log;

import com.galvovex.lib_framework.utils.TaskSubmitUtil;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.comment.view.CommentSubmitView;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentSubmitPresenter implements BasePresenter {
    private static final String TAG = "b";

    private CommentSubmitView view;
    private ReaderApplication application;

    public CommentSubmitPresenter(CommentSubmitView view, ReaderApplication application) {
        this.view = view;
        this.application = application;
    }

    /**
     * 上传图片并提交评论
     */
    public void uploadPictureAndSubmit(HashMap postMap, String imagePath){
        ArrayList<String> images = new ArrayList<>();
        images.add(imagePath);
        if (images.size()>0){
            // The device's androidId goes into the upload URL as uniqid. No loading indicator
            // appears during the upload, because onStart is empty and showLoading runs only once
            // submitComment starts.
            ApiClient.getInstance().uploadFiles(buildUploadUrl(application.androidId,"picture"), images, new RequestCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String response) {
                    try {
                        JSONObject object = new JSONObject(response);
                        boolean status = object.getBoolean("success");
                        // Continues only when success is true and fileList has at least one entry;
                        // only the first file's url is used. A missing key throws JSONException,
                        // and the catch reports failure.
                        if (status){
                            JSONArray jsonArray = object.getJSONArray("fileList");
                            StringBuffer imgUrls = new StringBuffer();
                            if (jsonArray != null && jsonArray.length() > 0 ) {
                                JSONObject img = (JSONObject) jsonArray.get(0);
                                String url = img.getString("url");
                                // This writes into the caller's map, so that same map carries
                                // imgUrl when it is posted.
                                postMap.put("imgUrl",url);

                                submitComment(postMap);
                            } else {
                                view.showCommitResult(false);
                                view.finishLoading();
                            }
                        } else {
                            view.showCommitResult(false);
                            view.finishLoading();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        view.showCommitResult(false);
                        view.finishLoading();
                    }
                }

                @Override
                public void onFail(String error) {
                    view.showCommitResult(false);
                    view.finishLoading();
                }
            });
        } else {
            submitComment(postMap);
        }

    }

    /**
     * 提交评论
     */
    public void submitComment(HashMap postMap){
        ProcessUtil.printError("提交评论", postMap.toString());

        ApiClient.getInstance().post(getCommentUrl(), postMap, new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String response) {
                // Success requires the body to be exactly the text true; any other body, null
                // included, counts as failure, and only success reports the comment task.
                if (response != null && response.equals("true")) {
                    view.showCommitResult(true);
                    TaskSubmitUtil.getInstance().submitTask(application, TaskSubmitUtil.TaskType.COMMETN);
                } else {
                    view.showCommitResult(false);
                }

                // finishLoading runs after either outcome and pairs with the showLoading called in
                // onStart.
                view.finishLoading();

                Log.i(TAG,TAG + "-commintComment-onSuccess-"+response);
            }

            @Override
            public void onFail(String error) {
                Log.i(TAG,TAG + "-commintComment-onFail-"+error);

                view.showCommitResult(false);
                view.finishLoading();
            }
        });

    }


    @Override
    public void release() {
    }

    /**
     * 生成评论的url
     */
    public String getCommentUrl(){
        // Comments are posted to the discuss endpoint under app_global_address, while uploads use
        // serverUrl instead.
        String url = ReaderApplication.getInstance2().getResources().getString(R.string.app_global_address);
        url = url + "discuss";

        return url;
    }

    /**
     * 构建评论参数
     */
    public HashMap buildCommentParams(int parentID,String rootID,String content,String sourceType,String type,String userID,String userName){
        ReaderApplication readerApplication = ReaderApplication.getInstance2();
        HashMap<String, String> params = new HashMap<>();
        params.put("siteID", "" + ReaderApplication.siteId);
        // A negative parentID leaves the parameter out entirely; 0 and above are sent.
        if(parentID>=0) {
            params.put("parentID", String.valueOf(parentID));
        }
        params.put("rootID", rootID);
        params.put("content", content);
        //经度
        double currentLongitude = readerApplication.appHelper.getLongitude();
        // A coordinate of exactly 0 is treated as unset and replaced by a fixed default string;
        // latitude below is handled the same way.
        if (currentLongitude==0){
            params.put("longitude","114.0645520000");
        } else {
            params.put("longitude","" + currentLongitude);
        }
        //纬度
        double currentLatitude = readerApplication.appHelper.getLatitude();
        if (currentLatitude==0){
            params.put("latitude","22.5484560000");
        } else {
            params.put("latitude","" + currentLatitude);
        }
        String currentLocation = readerApplication.appHelper.getLocation();
        // A null or blank location likewise falls back to a fixed default name.
        if (!StringUtils.isBlank(currentLocation)){
            params.put("location",currentLocation);
        } else {
            params.put("location","深圳");
        }
        params.put("sourceType",sourceType);
        params.put("type",type);
        params.put("userID",userID);
        params.put("userName",userName);
        // sourceType must be a numeric string, or Integer.valueOf throws NumberFormatException.
        // For any source type other than 6, androidId is sent as userOtherID.
        if (Integer.valueOf(sourceType) != 6){
            params.put("userOtherID",ReaderApplication.getInstance2().androidId);
        }

        return params;
    }

    /**
     * 上传评论图片
     */
    private String buildUploadUrl(String siteCode,String fileType) {
        // For example, siteCode abc and fileType picture give serverUrl followed by
        // upload?uniqid=abc&siteId=<siteId>&fileType=picture.
        return ReaderApplication.getInstance2().serverUrl
                + "upload?uniqid="
                + siteCode
                + "&siteId="
                + ReaderApplication.siteId
                + "&fileType=" + fileType;
    }
}
