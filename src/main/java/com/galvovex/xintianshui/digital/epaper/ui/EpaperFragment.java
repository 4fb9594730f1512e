/*
 * Builds the e-paper screen in code: a centered caption TextView sits above a FrameLayout that
 * fills the remaining height and hosts a PaperLayoutFragment as a child fragment. The child
 * reports back through onLayoutLoaded, onLayoutResume and setPageNumber. Each of these redraws the
 * caption with showPage from the stored layout response and page number. The frame's view id is
 * generated once and kept across instance-state saves, so the child fragment manager finds the
 * restored child instead of adding a second one.
 */
package com.galvovex.xintianshui.digital.epaper.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvovex.xintianshui.digital.epaper.bean.EPaperLayoutResponse;

/**
 * The e-paper column: the pages of the current issue (PaperLayoutFragment) under a bar that
 * names the page shown.
 */
public class EpaperFragment extends Fragment {
    /** The newspaper whose pages are shown. */
    public static String currentNodeId = "";
    /** The chosen issue, an index into the newspaper's issue dates (0 is the newest). */
    public static int selectedDateIndex = 0;
    private TextView pageView;
    private EPaperLayoutResponse layouts;
    private int pageNumber = 1;
    private static final String KEY_PAGES_ID = "pagesId";
    private int pagesId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        pageView = new TextView(getContext());
        pageView.setGravity(Gravity.CENTER);
        pageView.setPadding(0, 16, 0, 16);
        root.addView(pageView);
        FrameLayout pages = new FrameLayout(getContext());
        // The saved id is read only when this instance has none yet; restoring it lets
        // findFragmentById below locate the child that the fragment manager recreated.
        if (pagesId == 0 && savedInstanceState != null) {
            pagesId = savedInstanceState.getInt(KEY_PAGES_ID);
        }
        if (pagesId == 0) {
            pagesId = View.generateViewId();
        }
        pages.setId(pagesId);
        root.addView(pages, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // On recreation the existing child is reused and only re-wired with setEpaperFragment,
        // because its reference back to this fragment is a plain field that a restore does not
        // bring back.
        Fragment existing = getChildFragmentManager().findFragmentById(pagesId);
        PaperLayoutFragment paperLayout;
        if (existing instanceof PaperLayoutFragment) {
            paperLayout = (PaperLayoutFragment) existing;
            paperLayout.setEpaperFragment(this);
        } else {
            paperLayout = new PaperLayoutFragment();
            paperLayout.setEpaperFragment(this);
            getChildFragmentManager().beginTransaction().replace(pages.getId(), paperLayout).commit();
        }
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_PAGES_ID, pagesId);
    }

    public void onLayoutLoaded(EPaperLayoutResponse layouts) {
        this.layouts = layouts;
        showPage();
    }

    public void onLayoutResume() {
        showPage();
    }

    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        showPage();
    }

    private void showPage() {
        // showPage can be called before the view exists or before layouts arrive; it then does
        // nothing, and a later call from one of the three entry points draws the caption.
        if (pageView == null || layouts == null || layouts.layouts == null || layouts.layouts.isEmpty()) {
            return;
        }
        // Page numbers are 1-based and capped at the list size: with 4 layouts, pageNumber 6 reads
        // index 3 and pageNumber 2 reads index 1, while the caption still shows the number as
        // given.
        int index = Math.min(pageNumber, layouts.layouts.size()) - 1;
        String title = layouts.layouts.get(index).title;
        pageView.setText(layouts.date + "  第" + pageNumber + "版" + (title == null ? "" : " " + title));
    }
}
