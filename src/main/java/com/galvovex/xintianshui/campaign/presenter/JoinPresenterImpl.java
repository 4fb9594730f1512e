/*
 * Submits a sign-up form, first uploading any picked images. submitActivity stores the form and
 * either posts it at once or hands the image list to ApiClient.uploadFiles; UploadCallback then
 * collects the returned file URLs in uploadedUrls, asks the JoinActivity view to rebuild the
 * parameters with them, and calls submitRegistration, which posts to serverUrl plus
 * "activityRegist". Results go to the SignView through showLoading, showMessage, finishLoading and
 * showError, and setView must be called before an upload succeeds because that callback uses the
 * view directly.
 */
package com.galvovex.xintianshui.campaign.presenter;

import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.campaign.bean.AlbumBean;
import com.galvovex.xintianshui.campaign.contract.SignView;
import com.galvovex.xintianshui.campaign.ui.JoinActivity;
import com.galvovex.xintianshui.core.network.api.ApiClient;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.util.ProcessUtil;
import com.galvovex.xintianshui.welcome.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class JoinPresenterImpl implements BasePresenter {
    private SignView signView;
    private ReaderApplication application;
    /**
     * Set only through setView and read only when an upload succeeds; if still null there, the
     * NullPointerException is caught and reported through showError.
     */
    private JoinActivity view;
    private final String tag = "JoinPresenterIml ";
    /**
     * Shared across submissions; cleared when an upload starts, again before its reply is read,
     * and when there are no images.
     */
    private ArrayList<String> uploadedUrls = new ArrayList<>();
    private HashMap formData;
    private Call submitCall;

    public JoinPresenterImpl(SignView signView, ReaderApplication application) {
        this.signView = signView;
        this.application = application;
    }

    public void setView(JoinActivity view) {
        this.view = view;
    }

    @Override
    public void release() {

    }


    public void submitActivity(HashMap<String, Object> formData, ArrayList<AlbumBean> imageList) {
        this.formData = formData;

        // A null or empty list skips the upload, and formData is then posted as given rather than
        // rebuilt by the view.
        if (imageList != null && imageList.size() > 0) {
            ApiClient.getInstance().uploadFiles(imageList, new UploadCallback(imageList));
        } else {//如果没有传图片则直接上传提交
            uploadedUrls.clear();
            submitRegistration(this.formData);
        }
    }

    class UploadCallback implements RequestCallback<String> {
        ArrayList<AlbumBean> albums;

        public UploadCallback(ArrayList<AlbumBean> albums) {

            this.albums = albums;
        }

        @Override
        public void onStart() {
            uploadedUrls.clear();
        }

        @Override
        public void onSuccess(String s) {
            ProcessUtil.printInfo("AAAA", "AAAA-onSuccess:" + s);
            uploadedUrls.clear();
            try {
                JSONObject object = new JSONObject(s);
                boolean success = object.getBoolean("success");
                // A reply whose success is false still leads to submission, with an empty URL
                // list.
                if (success) {
                    JSONArray fileList = object.getJSONArray("fileList");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < fileList.length(); i++) {
                        // For a reply with fileList [{url: a}, {url: b}] the list becomes [a, b];
                        // an entry that is not an object or lacks url throws and goes to the catch
                        // below.
                        JSONObject file = (JSONObject) fileList.get(i);
                        uploadedUrls.add(file.getString("url"));
                    }
                }

                formData = view.buildSubmitParams(uploadedUrls);
                submitRegistration(formData);
            } catch (Exception e) {
                // The reason goes to showError alone: showMessage parses any text naming "success"
                // as the reply, and a JSONException for a missing success field names it.
                signView.showMessage(null);
                signView.showError(e.toString());
            }

        }

        @Override
        public void onFail(String s) {
            // Upload failure sends the same text to showMessage and showError, as a failed
            // submission does.
            signView.showMessage(s);
            signView.showError(s);
        }
    }


    private void submitRegistration(HashMap formdata) {
        submitCall = ApiClient.getInstance().post(buildRegistUrl(), formdata, new RequestCallback<String>() {

            @Override
            public void onStart() {
                signView.showLoading();

            }

            @Override
            public void onSuccess(String s) {
                ProcessUtil.printInfo(tag, "commitActivityInfo :" + "activityRegist " + s);
                // The raw response goes to showMessage on success and failure alike. Parsing it
                // is left to the view.
                signView.showMessage(s);
                signView.finishLoading();
            }

            @Override
            public void onFail(String s) {

                signView.showMessage(s);
                signView.showError(s);

            }

        });
    }

    private String buildRegistUrl() {
        // The name is appended directly, so serverUrl must end with its separator; one ending in
        // /api/ gives .../api/activityRegist.
        String url = ReaderApplication.getInstance2().serverUrl + "activityRegist";
        return url;
    }


}
