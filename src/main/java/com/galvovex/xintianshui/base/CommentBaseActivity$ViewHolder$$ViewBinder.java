/*
 * Connects the views of the comment editor sheet to the fields of a CommentBaseActivity.ViewHolder
 * and sends their clicks to its onClick. bind finds each view by id in the given source, casts it
 * to the field's type and stores it, and gives each clickable view one debouncing listener. unbind
 * later sets every stored field back to null. bind must run before any field is read, and the
 * layout passed as source must contain all eleven ids, because each lookup is a required one.
 */
package com.galvovex.xintianshui.base;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.widget.TypefaceButton;
import com.galvovex.xintianshui.widget.TypefaceEditText;

/**
 * Generic over the holder type, so the same bindings serve ViewHolder and any subclass of it. It
 * reaches views only through the Finder it is handed.
 */
public class CommentBaseActivity$ViewHolder$$ViewBinder<T extends CommentBaseActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description such as "field 'commentBtnLeft'" that ButterKnife puts into
   * its error when the id is missing or the view has another type. A layout change therefore fails
   * here, naming the field, rather than later with a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view: it holds the found view, so the same object is cast into the
    // field and also given its listener.
    View view;
    // The outer layout is only stored and gets no click listener, because its id is not among
    // those the holder's onClick handles.
    target.bottom_sheet_dialog_layout = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'"), R.id.bottom_sheet_dialog_layout, "field 'bottom_sheet_dialog_layout'");
    view = finder.findRequiredView(source, R.id.comment_btn_left, "field 'commentBtnLeft' and method 'onClick'");
    target.commentBtnLeft = (Button) finder.castView(view, R.id.comment_btn_left, "field 'commentBtnLeft'");
    // ButterKnife's debouncing listener lets one click through and ignores further clicks on the
    // bound views until its reset has run on the main thread. Quick repeated taps, such as on the
    // send button, then reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener calls the same onClick with the clicked view, and onClick switches on the
        // view id. Views whose id has no case there, such as the title text and the photo layout,
        // fall to its default and do nothing.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_title_text, "field 'commentTitleText' and method 'onClick'");
    target.commentTitleText = (TextView) finder.castView(view, R.id.comment_title_text, "field 'commentTitleText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.comment_btn_right, "field 'commentBtnRight' and method 'onClick'");
    target.commentBtnRight = (TypefaceButton) finder.castView(view, R.id.comment_btn_right, "field 'commentBtnRight'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The edit box also gets a click listener, so taps on it go through onClick as well, even
    // though no case there acts on them.
    view = finder.findRequiredView(source, R.id.comment_init_edit, "field 'commentInitEdit' and method 'onClick'");
    target.commentInitEdit = (TypefaceEditText) finder.castView(view, R.id.comment_init_edit, "field 'commentInitEdit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit_photo, "field 'commitPhoto' and method 'onClick'");
    target.commitPhoto = (ImageView) finder.castView(view, R.id.commit_photo, "field 'commitPhoto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commite_photo_remove, "field 'commitePhotoRemove' and method 'onClick'");
    target.commitePhotoRemove = (ImageButton) finder.castView(view, R.id.commite_photo_remove, "field 'commitePhotoRemove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit_camera, "field 'commitCamera' and method 'onClick'");
    target.commitCamera = (ImageView) finder.castView(view, R.id.commit_camera, "field 'commitCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commit_gallery, "field 'commitGallery' and method 'onClick'");
    target.commitGallery = (ImageView) finder.castView(view, R.id.commit_gallery, "field 'commitGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.photo_layout, "field 'photoLayout' and method 'onClick'");
    target.photoLayout = (LinearLayout) finder.castView(view, R.id.photo_layout, "field 'photoLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Last lookup: once it returns, all eleven fields are set.
    view = finder.findRequiredView(source, R.id.commit_speak, "field 'commit_speak' and method 'onClick'");
    target.commit_speak = (ImageView) finder.castView(view, R.id.commit_speak, "field 'commit_speak'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the fields so the holder no longer refers to the views. The click listeners stay
   * attached to the views themselves.
   */
  @Override
  public void unbind(T target) {
    target.bottom_sheet_dialog_layout = null;
    target.commentBtnLeft = null;
    target.commentTitleText = null;
    target.commentBtnRight = null;
    target.commentInitEdit = null;
    target.commitPhoto = null;
    target.commitePhotoRemove = null;
    target.commitCamera = null;
    target.commitGallery = null;
    target.photoLayout = null;
    target.commit_speak = null;
  }
}
