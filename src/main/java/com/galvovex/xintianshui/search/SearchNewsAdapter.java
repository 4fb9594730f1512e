/*
 * ListView adapter over rows of string maps, as SearchLoader builds them. Each row's title goes
 * through KeywordHighlighter when keywords are set, is then rendered as HTML, and has publishtime
 * beside it.
 */
package com.galvovex.xintianshui.search;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvovex.lib_framework.utils.KeywordHighlighter;
import com.galvovex.xintianshui.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Found articles: the title, with the searched words marked, and the publish time.
 */
public class SearchNewsAdapter extends BaseAdapter {
    private final Context context;
    private ArrayList<HashMap<String, String>> data;
    private List<String> keywords;

    public SearchNewsAdapter(Context context, ArrayList<HashMap<String, String>> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Both setters replace the reference and call notifyDataSetChanged, so the list redraws at
     * once.
     */
    public void setData(ArrayList<HashMap<String, String>> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data counts as no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row view when one is given; a new one is inflated only when none is
        // available.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.search_news_item, parent, false);
        }
        HashMap<String, String> item = data.get(position);
        // A missing title becomes empty text, so the highlighter and Html.fromHtml never get null.
        String title = item.get("title") == null ? "" : item.get("title");
        if (keywords != null && !keywords.isEmpty()) {
            // Highlighting runs before HTML parsing, so whatever markup it returns is rendered,
            // and any markup already in the title is rendered too.
            title = KeywordHighlighter.highlight(keywords, title);
        }
        ((TextView) convertView.findViewById(R.id.news_item_title)).setText(Html.fromHtml(title));
        ((TextView) convertView.findViewById(R.id.detail0)).setText(item.get("publishtime"));
        return convertView;
    }
}
