/*
 * Live-stream player on its own layout that adds a pause cover and an overlay view, public fields
 * that stay null until assigned, plus a control bar toggled by setController. Playing restarts the
 * auto-hide timer and shows the playing UI. Pause and error show the pause cover, and error also
 * hides the control bar. The visibility override re-applies the parent's choices and then forces
 * the extra views by state, and the dismiss override hides them along with the parent's
 * containers.
 */
package com.galvovex.xintianshui.widget.myjzvdStd;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.galvovex.xintianshui.R;

public class MyLiveJzvdStd extends MyBaseJzvdStd {
    public View pauseCoverView;
    public View overlayView;

    public MyLiveJzvdStd(Context context) {
        super(context);
    }

    public MyLiveJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.my_live_jz_layout_std;
    }

    @Override
    public void onStatePlaying() {
        super.onStatePlaying();
        // Restarting the dismiss timer after the parent's handling lets the controls hide again on
        // their own once playback starts.
        startDismissControlViewTimer();
        changeUiToPlayingShow();
    }

    @Override
    public void onStatePause() {
        super.onStatePause();
        if(pauseCoverView != null)
            pauseCoverView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onStateError() {
        super.onStateError();
        if(pauseCoverView != null)
            pauseCoverView.setVisibility(View.VISIBLE);
        setController(false);
    }

    @Override
    public void setAllControlsVisiblity(int topCon, int bottomCon, int startBtn,
                                        int loadingPro, int thumbImg, int bottomPro,final  int retryLayout) {
        super.setAllControlsVisiblity(topCon, bottomCon, startBtn, loadingPro, thumbImg, bottomPro, retryLayout);
        // Runs after the parent so these settings win. In any state other than 4, the start
        // layout, thumbnail, pause cover and overlay are forced visible whatever the arguments
        // say. In state 4, the start layout and thumbnail are removed, the control bar is hidden,
        // and the cover and overlay follow bottomCon.
        if (startLayout != null) {
            if (state != 4) {
                startLayout.setVisibility(View.VISIBLE);

                thumbImageView.setVisibility(View.VISIBLE);
            } else {
                startLayout.setVisibility(View.GONE);

                thumbImageView.setVisibility(View.GONE);
                setController(false);
            }
        }
        if(pauseCoverView != null) {
            pauseCoverView.setVisibility(bottomCon);
            if(state != 4)
                pauseCoverView.setVisibility(View.VISIBLE);
        }
        if (startButton != null && state != 4) {
            startButton.setVisibility(startBtn);
        }
        if(overlayView != null) {
            overlayView.setVisibility(bottomCon);
            if(state != 4)
                overlayView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * true shows the control bar and false removes it; controlLayout must exist in the layout,
     * since it is used without a null check.
     */
    public void setController(boolean showOrHide) {
        if(showOrHide) {
            controlLayout.setVisibility(View.VISIBLE);
        }else {
            controlLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void dissmissControlView() {
        // In states 0, 7 and 6 the controls stay; otherwise hiding is posted so that it runs on
        // the view's UI thread.
        if (state != 0
                && state != 7
                && state != 6) {
            post(() -> hideAllControls());
        }
    }

    private void hideAllControls() {
        bottomContainer.setVisibility(View.INVISIBLE);
        if(pauseCoverView != null)
            pauseCoverView.setVisibility(INVISIBLE);
        if(overlayView != null)
            overlayView.setVisibility(INVISIBLE);
        topContainer.setVisibility(View.INVISIBLE);
        startButton.setVisibility(View.INVISIBLE);
        if (clarityPopWindow != null) {
            clarityPopWindow.dismiss();
        }
        // When screen is not 2, the bottom progress bar stays visible in place of the hidden
        // controls.
        if (screen != 2) {
            bottomProgressBar.setVisibility(View.VISIBLE);
        }
    }
}
