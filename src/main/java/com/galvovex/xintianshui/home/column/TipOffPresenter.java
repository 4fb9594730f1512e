/*
 * Sends a tip-off form, optionally with files: submit either commits the form at once, or first
 * uploads the files and then commits with the URLs the server returns. The upload and commit Calls
 * are kept so cancelRequests can stop them, and uploadedUrls carries the URLs from the upload
 * reply into the commit. A separate path, uploadFiles, uploads files on their own and hands the
 * resulting URLs to the view as tags through uploadCallback. Outcomes reach the TagView as
 * messages, errors, loading states or tags.
 */
package com.galvovex.xintianshui.home.column;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.home.callback.TagView;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class TipOffPresenter implements BasePresenter {
    private TagView view;

    private HashMap params;
    /**
     * Filled from the upload reply and passed to commitInfo; it is cleared before each use so URLs
     * from an earlier upload do not enter a new submission.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<String>();
    private Call uploadCall;
    private Call commitCall;

    public TipOffPresenter(TagView view){
        this.view = view;
    }

    @Override
    public void release() {

    }

    /**
     * With a null or empty imageUrls the form is sent at once with an empty URL list; otherwise
     * the commit waits for the upload reply.
     */
    public void submit(HashMap options, ArrayList<String> imageUrls, String uniqid, String fileType) {
        this.params = options;

        if (imageUrls==null||imageUrls.size()<=0){
            uploadedUrls.clear();
            commitInfo(options,uploadedUrls,fileType);
        }else{
            uploadCall=ApiClient.getInstance().uploadFiles(buildUploadUrl(uniqid, fileType), imageUrls
                    , new RequestCallback<String>(){
                        @Override
                        public void onStart() {
                            uploadedUrls.clear();
                        }
                        @Override
                        public void onSuccess(String s) {
                            ProcessUtil.printInfo("AAAA","AAAA-onSuccess:"+s);
                            uploadedUrls.clear();
                            try {
                                JSONObject result = new JSONObject(s);
                                // Only a reply whose "success" is true contributes URLs. A false
                                // flag still commits, with an empty list, while a missing key or
                                // bad JSON throws and reports the error without committing.
                                if(result.getBoolean("success")) {
                                    JSONArray fileList = result.getJSONArray("fileList");
                                    StringBuffer idBuffer = new StringBuffer();
                                    for(int i=0; i<fileList.length(); i++) {
                                        JSONObject file = (JSONObject) fileList.get(i);
                                        // Each fileList entry must be an object with a "url"
                                        // string; any other entry throws and stops the submission.
                                        uploadedUrls.add(file.getString("url"));
                                    }
                                }
                                commitInfo(options, uploadedUrls, fileType);
                            } catch (Exception e) {
                                e.printStackTrace();
                                view.showError(e.toString());
                            }

                        }

                        @Override
                        public void onFail(String s) {
                            // A failed upload is reported, and the form is never committed.
                            view.showMessage(s);
                            view.showError(s);
                        }
                    });
        }
    }

    /**
     * The Call is stored in commitCall so cancelRequests can abort the send. On success the
     * server's reply is shown as a message and loading ends.
     */
    private void commitInfo(HashMap map,ArrayList<String> uploadedImageIds,String type) {
        ProcessUtil.printInfo("AAA","AAA-commitBaoliaoInfo:"+map.toString());
        commitCall=ApiClient.getInstance().submitForm(buildTipOffUrl(),map,uploadedImageIds,type,new RequestCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onSuccess(String s) {
                view.showMessage(s);
                view.finishLoading();
            }

            @Override
            public void onFail(String s) {
                view.showMessage(s);
                view.showError(s);
            }
        });


    }


    /**
     * Example: uniqid "a1", siteId 3 and fileType "img" append
     * "upload?uniqid=a1&siteId=3&fileType=img" to the server URL.
     */
    private String buildUploadUrl(String uniqid, String fileType) {
        String url = ReaderApplication.getInstance2().serverUrl +
                "upload?uniqid=" + uniqid +
                "&siteId=" + ReaderApplication.siteId +
                "&fileType=" + fileType;
        return url;
    }

    private String buildTipOffUrl() {
        String url = ReaderApplication.getInstance2().serverUrl +
                "tipoff";
        return url;
    }

    /**
     * Either Call is null until its step has started, and a Call that is already cancelled is left
     * alone.
     */
    public void cancelRequests() {
        if (uploadCall!=null&&!uploadCall.isCanceled()){
            uploadCall.cancel();
        }
        if (commitCall!=null&&!commitCall.isCanceled()){
            commitCall.cancel();
        }
    }

    /**
     * Used only by uploadFiles. It reports the returned URLs through showTags, or calls
     * showTags(null) on failure or unreadable JSON.
     */
    RequestCallback<String> uploadCallback = new RequestCallback<String>(){
        private ArrayList<String> fileUrls = new ArrayList<>();

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(String s) {
            ProcessUtil.printInfo("AAAA","AAAA-onSuccess:"+s);
            try {
                JSONObject result = new JSONObject(s);
                if(result.getBoolean("success")) {
                    JSONArray fileList = result.getJSONArray("fileList");
                    StringBuffer idBuffer = new StringBuffer();
                    for(int i=0; i<fileList.length(); i++) {
                        JSONObject file = (JSONObject) fileList.get(i);
                        fileUrls.add(file.getString("url"));
                    }
                    view.showTags(fileUrls);
                }
            } catch (Exception e) {
                e.printStackTrace();
                view.showTags(null);
            }
        }

        @Override
        public void onFail(String s) {
            view.showTags(null);
        }
    };

    /**
     * Does nothing for a null or empty list. The returned Call is not stored, so cancelRequests
     * does not reach this upload.
     */
    public void uploadFiles(ArrayList<String> imageUrls, String uniqid, String fileType) {
        if (imageUrls!=null&&imageUrls.size()>0){
            ApiClient.getInstance().uploadFiles(buildUploadUrl(uniqid, fileType), imageUrls,uploadCallback);
        }
    }
}
