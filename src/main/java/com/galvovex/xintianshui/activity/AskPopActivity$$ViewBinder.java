/*
 * Binds the views of an AskPopActivity layout to the activity's fields by resource id and routes
 * clicks to its single handler. bind looks up each required view, casts it into the matching
 * field, and gives the parent, switch, voice-clip and submit views a click listener that forwards
 * to onViewClicked. unbind clears every field that bind set, so the activity stops holding its
 * views.
 */
package com.galvovex.xintianshui.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;

/**
 * Type-specific binder: T must be AskPopActivity or a subclass so the package-private fields and
 * onViewClicked are reachable.
 */
public class AskPopActivity$$ViewBinder<T extends com.galvovex.xintianshui.activity.AskPopActivity>
        implements ButterKnife.ViewBinder<T> {
    /**
     * The description strings passed to findRequiredView and castView appear in the failure
     * message when a view id is missing from the layout or has the wrong type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ask_parent, "field 'askParent' and method 'onViewClicked'");
        target.askParent = finder.castView(view, R.id.ask_parent, "field 'askParent'");
        // DebouncingOnClickListener drops a second click that arrives right after the first, so a
        // double tap does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.switch_img, "field 'switchImg' and method 'onViewClicked'");
        target.switchImg = finder.castView(view, R.id.switch_img, "field 'switchImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // These four views only get a field and no listener, so one chained lookup and cast per
        // view is enough.
        target.contentEdit = finder.castView(finder.findRequiredView(source, R.id.content_edit, "field 'contentEdit'"), R.id.content_edit, "field 'contentEdit'");
        target.voiceText = finder.castView(finder.findRequiredView(source, R.id.voice_text, "field 'voiceText'"), R.id.voice_text, "field 'voiceText'");
        target.contentLayout = finder.castView(finder.findRequiredView(source, R.id.content_layout, "field 'contentLayout'"), R.id.content_layout, "field 'contentLayout'");
        target.voiceTime = finder.castView(finder.findRequiredView(source, R.id.voice_time, "field 'voiceTime'"), R.id.voice_time, "field 'voiceTime'");
        view = finder.findRequiredView(source, R.id.voice_layout, "field 'voiceLayout' and method 'onViewClicked'");
        target.voiceLayout = finder.castView(view, R.id.voice_layout, "field 'voiceLayout'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.submit_img, "field 'submitImg' and method 'onViewClicked'");
        target.submitImg = finder.castView(view, R.id.submit_img, "field 'submitImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Clears the same eight fields that bind filled; the click listeners stay attached to the
     * views themselves.
     */
    @Override public void unbind(T target) {
        target.askParent = null;
        target.switchImg = null;
        target.contentEdit = null;
        target.voiceText = null;
        target.contentLayout = null;
        target.voiceTime = null;
        target.voiceLayout = null;
        target.submitImg = null;
    }
}
