/*
 * Sends and checks SMS verification codes for a phone number, reporting each outcome to a
 * ContactView set with setCallback. sendCode reports through showPhone and verifyCode through
 * showEmail, each with a non-null string on success and null on every failure path: blank or
 * "null" responses, unexpected content, request failures, and exceptions raised while building or
 * issuing the request. Every report is null-checked, so results arriving while no callback is set
 * are dropped.
 */
package com.galvovex.xintianshui.memberCenter.presenter;

import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.ReaderApplication;
import com.galvovex.xintianshui.digital.callback.RequestCallback;
import com.galvovex.xintianshui.memberCenter.event.MemberApi;
import com.galvovex.xintianshui.memberCenter.event.MemberRepository;
import com.galvovex.xintianshui.memberCenter.beans.VerifySmsResult;
import com.galvovex.xintianshui.memberCenter.view.ContactView;

public class PhoneVerifyPresenter {
    private ContactView callback;
    private ReaderApplication application;

    public PhoneVerifyPresenter(ReaderApplication application) {
        this.application = application;
    }

    /**
     * May be called before or after a request; whichever callback is in the field when a result
     * arrives is the one told.
     */
    public void setCallback(ContactView callback) {
        this.callback = callback;
    }

    public void sendCode(String typeValue) {
        try {
            String url = MemberApi.getInstance().getSendCodeUrl("phone", typeValue);
            MemberRepository.getInstance().requestUrl(url, new RequestCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    // Only the exact string "success" counts; for example "Success" or a JSON body
                    // is reported as null.
                    if (StringUtils.isBlank(result) || "null".equals(result)) {
                        if (callback != null) {
                            callback.showPhone(null);
                        }
                    } else {
                        if (result.equals("success")) {
                            if (callback != null) {
                                callback.showPhone(result);
                            }
                        } else {
                            if (callback != null) {
                                callback.showPhone(null);
                            }
                        }
                    }
                }

                @Override
                public void onFail(String result) {
                    if (callback != null) {
                        callback.showPhone(null);
                    }
                }
            });
        } catch (Exception ex) {
            // This catch only sees exceptions thrown while the URL is built or the request is
            // issued; failures delivered through onFail take that path instead.
            ex.printStackTrace();
            if (callback != null) {
                callback.showPhone(null);
            }
        }
    }

    public void verifyCode(String typeValue, String code) {
        try {
            String url = MemberApi.getInstance().getCheckAliyunCodeUrl("phone", typeValue, code);
            MemberRepository.getInstance().requestUrl(url, new RequestCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String result) {
                    if (StringUtils.isBlank(result) || "null".equals(result)) {
                        if (callback != null) {
                            callback.showEmail(null);
                        }
                    } else {
                        // The body is parsed as a VerifySmsResult, and its result field, when not
                        // blank, is passed on as is.
                        VerifySmsResult bean = VerifySmsResult.objectFromData(result);
                        if (bean != null) {
                            if (!StringUtils.isBlank(bean.getResult())) {
                                if (callback != null) {
                                    callback.showEmail(bean.getResult());
                                }
                            } else {
                                if (callback != null) {
                                    callback.showEmail(null);
                                }
                            }
                        } else {
                            // A null parse result is reported the same as a blank one.
                            if (callback != null) {
                                callback.showEmail(null);
                            }
                        }
                    }
                }

                @Override
                public void onFail(String result) {
                    if (callback != null) {
                        callback.showEmail(null);
                    }
                }
            });
        } catch (Exception ex) {
            // Exceptions here are reported with showEmail(null), the same as a rejected code.
            ex.printStackTrace();
            if (callback != null) {
                callback.showEmail(null);
            }
        }
    }
}
