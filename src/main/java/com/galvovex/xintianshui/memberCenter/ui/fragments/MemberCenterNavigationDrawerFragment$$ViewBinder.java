/*
 * Binds the navigation drawer fragment's view fields and click handling. bind looks up each
 * required view in the source by resource ID, casts it to the field's type, and assigns it to the
 * target. It also gives the head image and the nickname debounced click listeners that both
 * forward to the fragment's onClick. unbind sets every field that bind assigned back to null, so
 * the fragment holds no view references after its views are released.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.util.RoundCornerImageView;

public class MemberCenterNavigationDrawerFragment$$ViewBinder<T extends MemberCenterNavigationDrawerFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView is used for every field, so a layout without one of these IDs fails at once
    // with an error that names the field in the description string, instead of leaving the field
    // null.
    view = finder.findRequiredView(source, R.id.login_head_left, "field 'loginHeadLeft' and method 'onClick'");
    target.loginHeadLeft = finder.castView(view, R.id.login_head_left, "field 'loginHeadLeft'");
    // The listener goes on the found view itself. DebouncingOnClickListener ignores rapid repeat
    // clicks, so a double tap starts onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = finder.findRequiredView(source, R.id.title_nickname_left, "field 'titleNicknameLeft' and method 'onClick'");
    target.titleNicknameLeft = finder.castView(view, R.id.title_nickname_left, "field 'titleNicknameLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.listLeftDrawer = finder.castView(finder.findRequiredView(source, R.id.list_left_drawer, "field 'listLeftDrawer'"), R.id.list_left_drawer, "field 'listLeftDrawer'");
    target.weatherCity = finder.castView(finder.findRequiredView(source, R.id.left_weather_city, "field 'weatherCity'"), R.id.left_weather_city, "field 'weatherCity'");
    target.weatherIcon = finder.castView(finder.findRequiredView(source, R.id.left_weather_icon, "field 'weatherIcon'"), R.id.left_weather_icon, "field 'weatherIcon'");
    target.weatherText = finder.castView(finder.findRequiredView(source, R.id.left_weather_text, "field 'weatherText'"), R.id.left_weather_text, "field 'weatherText'");
    // mProgressBar is declared as a plain View, so the found view is assigned without a cast.
    target.mProgressBar = finder.findRequiredView(source, R.id.pg_left_drawer, "field 'mProgressBar'");
    target.draw_top = finder.castView(finder.findRequiredView(source, R.id.draw_top, "field 'draw_top'"), R.id.draw_top, "field 'draw_top'");
    target.draw_weather = finder.castView(finder.findRequiredView(source, R.id.drawer_weather, "field 'draw_weather'"), R.id.drawer_weather, "field 'draw_weather'");
  }

  /**
   * Runs through ButterKnife.unbind in the fragment's onDestroyView, after which every view field
   * reads null.
   */
  @Override public void unbind(T target) {
    target.loginHeadLeft = null;
    target.titleNicknameLeft = null;
    target.listLeftDrawer = null;
    target.weatherCity = null;
    target.weatherIcon = null;
    target.weatherText = null;
    target.mProgressBar = null;
    target.draw_top = null;
    target.draw_weather = null;
  }
}
