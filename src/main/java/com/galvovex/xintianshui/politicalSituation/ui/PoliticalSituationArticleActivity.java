package com.galvovex.xintianshui.politicalSituation.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.base.BaseActivity;

import java.util.HashMap;

/**
 * 政情: one entry of a political-situation list (a leader or an article) with its picture, name
 * or title, and text. The entry arrives as the string map "thisMap".
 */
public class PoliticalSituationArticleActivity extends BaseActivity {
    private Bundle extras;

    @Override
    protected int getLayoutId() {
        return R.layout.political_situation_article;
    }

    @Override
    protected String getHomeTitle() {
        return extras.getString("parentColumnName", "");
    }

    @Override
    protected void handleIntentExtras(Bundle extras) {
        this.extras = extras;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void initViews() {
        HashMap<String, String> map = (HashMap<String, String>) extras.getSerializable("thisMap");
        if (map == null) {
            map = new HashMap<>();
        }
        ((TextView) findViewById(R.id.ps_article_title)).setText(first(map, "title", "name"));
        ((TextView) findViewById(R.id.ps_article_text)).setText(first(map, "content", "attAbstract", "duty"));
        Glide.with(this).load(extras.getString("imageUrl")).placeholder(R.drawable.content_view_bg)
                .into((ImageView) findViewById(R.id.ps_article_image));
    }

    /** The first of the keys whose value is set; the text "null" counts as unset. */
    private static String first(HashMap<String, String> map, String... keys) {
        for (String key : keys) {
            String value = map.get(key);
            if (value != null && !value.isEmpty() && !"null".equals(value)) {
                return value;
            }
        }
        return "";
    }

    @Override
    protected void initListeners() {
    }
}
