/*
 * Backs a live-commentary list in which each entry shows a "[description]user" name, content,
 * publish time, and either an audio clip or a grid of attachment thumbnails. getView picks a row
 * type from getItemViewType. Text rows go through normal convertView recycling. Audio rows come
 * from getAudioItemView, which builds one view per fileId and keeps it in viewCache. Image grids
 * get a LiveGridImageAdapter from a soft cache keyed by fileId, and tapping an image opens
 * ImageGalleryActivity with the URLs from getImageUrls. Audio playback state is shared by all rows
 * through isPlaying, playingView and previousPlayView, so only one clip plays at a time.
 */
package com.galvovex.xintianshui.newsdetail.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.xintianshui.R;
import com.galvovex.xintianshui.activity.ImageGalleryActivity;
import com.galvovex.xintianshui.newsdetail.bean.LivingResponse.MainEntity;
import com.galvovex.xintianshui.newsdetail.bean.LivingResponse.MainEntity.AttachmentsEntity;
import com.galvovex.xintianshui.util.AudioPlayer;
import com.galvovex.mobile.common.StringUtils;
import com.galvovex.xintianshui.util.RoundCornerImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 直播评论列表的适配器
 */
public class DetailLivingListAdapter extends BaseAdapter {
    /**
     * Called with the row position when any row is tapped; the row click handler calls it without
     * a null check, so it must be set before a row can be tapped.
     */
    private OnLivingItemClickListener itemClickListener;
    private static String TAG = "DetailLivingListAdapter";
    private Context context;

    /**
     * Grid adapters keyed by entry fileId and held softly, so the garbage collector may clear
     * them; getImageAdapter rebuilds an adapter when its reference is gone.
     */
    HashMap<Integer, SoftReference<LiveGridImageAdapter>> imageAdapterCache = new HashMap<>();
    /**
     * Audio row views keyed by fileId, held strongly; each fileId gets one view for the adapter's
     * lifetime, outside ListView recycling.
     */
    HashMap<Integer, View> viewCache = new HashMap<>();
    private ArrayList<MainEntity> dataList;

    /**
     * Playback state shared by all audio rows: playingView is the animation view of the row tapped
     * last, previousPlayView the one tapped before it, and together they tell a second tap on the
     * same row from a tap on a new row.
     */
    private boolean isPlaying;
    private View previousPlayView;
    private View playingView;

    public DetailLivingListAdapter(Context context, ArrayList<MainEntity> dataList) {
        this.context = context;
        // The field is still null when this runs, so the else branch is always taken and the
        // caller's list is kept by reference; changes the caller makes to it are seen here.
        if (this.dataList != null) {
            this.dataList.clear();
            this.dataList.addAll(dataList);
        } else {
            this.dataList = dataList;
        }
    }

    public void setItemClickListener(OnLivingItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    @Override
    public int getCount() {

        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {

        return dataList == null ? null : dataList.get(position);
    }

    @Override
    public long getItemId(int position) {

        return position;
    }

    /**
     * getViewTypeCount reports three types, so the ListView keeps a separate recycle pool for each
     * value getItemViewType returns.
     */
    final int viewTypeCount = 3;
    final int typeText = 0;
    final int typeImage = 1;
    final int typeAudio = 2;

    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Only audio or text is returned: audio when the entry has a non-null attachment list and
        // a non-empty audio URL, otherwise text. An entry with an audio URL but null attachments
        // is treated as text, and entries with images take the text path.
        List<AttachmentsEntity> attachments = dataList.get(position).getAttachments();
        int count = 0;
        if (attachments != null) {
            count = attachments.size();
            if (!StringUtils.isEmpty(dataList.get(position).getAudioUrl())) {
                return typeAudio;
            }
        }
        return typeText;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Text rows reuse convertView when it carries a holder tag; audio rows ignore convertView
        // and take the view cached for their fileId.
        int viewType = getItemViewType(position);

        LivingItemHolder holder;
        //--------------------- 通用点-----------------------------------
        //数据对象
        final MainEntity item = dataList.get(position);
        final String audioUrl = item.getAudioUrl();
        switch (viewType) {
            case typeText:
            case typeImage:
            default:

                // A convertView without a tag is inflated afresh; every holder field except the
                // audio ones is looked up once here and kept in the tag.
                if (convertView == null || convertView.getTag() == null) {
                    convertView = View.inflate(context, R.layout.detail_living_list_item_grid, null);
                    holder = new LivingItemHolder();
                    holder.headImage = (RoundCornerImageView) convertView.findViewById(R.id.see_detail_living_list_item_head);
                    holder.nameText = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_name2);
                    holder.timeText = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_time);
                    holder.contentText = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_content);
                    holder.imageGrid = (GridView) convertView.findViewById(R.id.see_detail_living_list_item_comment_gridview);
                    holder.dateText = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_date);
                    holder.timeIcon = (ImageView) convertView.findViewById(R.id.see_detail_living_list_item_time_icon);
                    holder.deleteButton = (ImageView) convertView.findViewById(R.id.detail_living_delete);
                    convertView.setTag(holder);
                } else {
                    holder = (LivingItemHolder) convertView.getTag();
                }
                break;
            case typeAudio:
                // The holder was stored as the tag when getAudioItemView first built this view.
                convertView = getAudioItemView(position, item);
                holder = (LivingItemHolder) convertView.getTag();
                break;
        }



        // 设置图片集合
        final ArrayList<String> imageUrls = getImageUrls(position);

        //--------------------- 通用-----------------------------------
        StringBuffer nameStringBuffer = new StringBuffer();
        // Builds "[" + user description + "]" + user; for example, description X and user Y give
        // "[X]Y".
        nameStringBuffer.append("[").append(item.getUserDescription()).append("]").append(item.getUser());
        holder.nameText.setText(nameStringBuffer.toString());
        // Holds the full publish time only until the time block below replaces it with hour and
        // minute or hides it.
        holder.timeText.setText(item.getPublishtime());
        holder.contentText.setText(item.getContent());
        // TODO 头像地址
        holder.headImage.setImageResource(R.drawable.living_icon_header);
        // 当前条目不是语音录入
        if (StringUtils.isEmpty(audioUrl)) {
            //如果当前条目附加其他图文附件
            int imageSize = item.getAttachments() == null ? 0 : item.getAttachments().size();
            // 有图片
            if (imageSize > 0) {
                // The grid is shown only for non-audio entries with at least one attachment; the
                // other two branches hide it.
                holder.imageGrid.setVisibility(View.VISIBLE);
                // Reused per fileId from the soft cache, so a hit keeps the attachment list it was
                // created with.
                LiveGridImageAdapter imageAdapter = getImageAdapter(item.getFileId(), item.getAttachments());

                // Columns and cell ratio follow attachment count: 3 or more give 3 columns and
                // ratio type 3, 2 give 2, and 1 gives 1. A ratio change reaches only cells the
                // grid adapter inflates afterwards.
                if (imageSize >= 3) {
                    holder.imageGrid.setNumColumns(3);
                    imageAdapter.setRatioByType(3);
                } else if (imageSize == 2) {
                    holder.imageGrid.setNumColumns(2);
                    imageAdapter.setRatioByType(2);
                } else {
                    // 1
                    imageAdapter.setRatioByType(1);
                    holder.imageGrid.setNumColumns(1);
                }
                holder.imageGrid.setAdapter(imageAdapter);

                // A new listener is set on every bind so that it captures this row's item and URL
                // list.
                holder.imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, final int pos, long id) {
                        // pos indexes the attachment list. Only type-1 attachments open the
                        // gallery, which gets every collected URL and pos as its start index;
                        // other types do nothing on tap.
                        AttachmentsEntity recLiving = item.getAttachments().get(pos);
                        Intent intent = new Intent();
                        if (recLiving.getType() == 1) {
                            intent.setClass(context, ImageGalleryActivity.class);
                            intent.putStringArrayListExtra("urls", imageUrls);
                            Log.d("test", imageUrls.size() + "");
                            intent.putExtra("position", pos);
                            context.startActivity(intent);
                        }
                    }
                });


            } else {
                holder.imageGrid.setVisibility(View.GONE);
            }
        } else {
            holder.imageGrid.setVisibility(View.GONE);
        }


        //--------------------- 通用 设置时间-----------------------------------
        String date = null;
        // Expects publish time as yyyy-MM-dd HH:mm:ss. Characters 0–10 are the date plus the
        // separating space, and 11–15 are hour and minute. Each part is set to null when it equals
        // the previous row's, so a run of same-day rows shows the date once and rows in the same
        // minute show the time once.
        String time = null;
        try {
            //条目的时间，格式如 yyyy-MM-dd HH:mm:ss
            date = item.getPublishtime().substring(0, 11);
            time = item.getPublishtime().substring(11, 16);
            int prePosition = position - 1;
            if (prePosition >= 0) {
                MainEntity temp = dataList.get(prePosition);
                String date2 = temp.getPublishtime().substring(0, 11);
                String time2 = temp.getPublishtime().substring(11, 16);
                if (date.equals(date2)) {
                    date = null;
                }
                if (time.equals(time2)) {
                    time = null;
                }
            }

        } catch (Exception e) {
            // A null or too-short publish time on this or the previous row lands here, and
            // whatever was set before the throw stays. A string of 11 to 15 characters keeps the
            // date but leaves time null; a failure on the previous row leaves both parts shown.
            e.printStackTrace();
        }

        // Order matters for the icon: the time branch sets live_doc or live_line, then a shown
        // date replaces it with live_doc_half, so any row that shows its date gets the half icon.
        if (time != null) {
            holder.timeText.setText(time);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeIcon.setBackgroundResource(R.drawable.live_doc);
        } else {
            // INVISIBLE rather than GONE, so the hidden time still takes its space in the layout.
            holder.timeText.setVisibility(View.INVISIBLE);
            holder.timeIcon.setBackgroundResource(R.drawable.live_line);
        }

        if (date != null) {
            holder.dateText.setText(date);
            holder.dateText.setVisibility(View.VISIBLE);
            holder.timeIcon.setBackgroundResource(R.drawable.live_doc_half);
        } else {
            holder.dateText.setVisibility(View.GONE);
        }

        //--------------------- 通用 设置点击事件-----------------------------------
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs setItemClickListener to have been called, since the listener is called
                // directly.
                itemClickListener.onItemClick(position);
            }
        });
        //--------------------- 通用 设置点击事件-----------------------------------

        return convertView;
    }

    /**
     * 获取音频展示的view
     *
     * @param position
     * @param item
     * @return
     */
    private View getAudioItemView(final int position, final MainEntity item) {
        // On a cache hit the view built earlier is returned unchanged, so its duration text and
        // tap handler come from the entry as it was first bound.
        View convertView = viewCache.get(item.getFileId());
        final LivingItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.detail_living_list_item_grid, null);
            holder = new LivingItemHolder();
            holder.headImage = (RoundCornerImageView) convertView.findViewById(R.id.see_detail_living_list_item_head);
            holder.nameText = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_name2);
            holder.timeText = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_time);
            holder.contentText = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_content);
            holder.imageGrid = (GridView) convertView.findViewById(R.id.see_detail_living_list_item_comment_gridview);
            holder.dateText = (TextView) convertView.findViewById(R.id.see_detail_living_list_item_comment_date);
            holder.timeIcon = (ImageView) convertView.findViewById(R.id.see_detail_living_list_item_time_icon);
            holder.deleteButton = (ImageView) convertView.findViewById(R.id.detail_living_delete);

            holder.audioLayout = (View) convertView.findViewById(R.id.audio_layout);
            holder.audioLayout.setVisibility(View.VISIBLE);
            holder.recorderTimeText = (TextView) convertView.findViewById(R.id.recorder_time);
            // Duration text is set only here, when the view is built.
            holder.recorderTimeText.setText(item.getAudioDuration());
            holder.recorderLengthView = (View) convertView.findViewById(R.id.recorder_length);
            //音频播放点击事件
            holder.recorderLengthView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // Whenever playingView is set, its animation is reset to the idle drawable and
                    // the player is stopped. Trace: tapping A plays A; tapping A again stops it,
                    // then sees previousPlayView == A with isPlaying, so it only clears isPlaying;
                    // a third tap plays A again; tapping B while A plays stops A and starts B.
                    if (playingView != null) {
                        previousPlayView = playingView;
                        previousPlayView.setBackgroundResource(R.drawable.adj);
                        playingView = null;
                        // 停止当前播放
                        AudioPlayer.stop();
                    }

                    // Looked up inside the tapped recorder_length view, so each row animates its
                    // own view.
                    playingView = v.findViewById(R.id.id_recorder_anim);
                    if (previousPlayView == playingView && isPlaying) {
                        isPlaying = false;
                    } else {
                        // The play drawable is cast to AnimationDrawable on the next line, so it
                        // must be an animation list.
                        playingView.setBackgroundResource(R.drawable.play);
                        ((AnimationDrawable) playingView.getBackground()).start();
                        isPlaying = true;
                        // 播放音频文件
                        AudioPlayer.play(item.getAudioUrl(), new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                // Resets whatever the shared playingView holds at the moment
                                // playback ends.
                                isPlaying = false;
                                playingView.setBackgroundResource(R.drawable.adj);
                            }
                        });
                    }
                }
            });
            //--------------------- 语音-----------------------------------
            convertView.setTag(holder);
            //设置缓存key
            viewCache.put(dataList.get(position).getFileId(), convertView);
        }

        return convertView;
    }

    /**
     * Per-row view holder kept in the row's tag; the audio fields are filled only for views built
     * by getAudioItemView and stay null on text rows.
     */
    private class LivingItemHolder {
        RoundCornerImageView headImage;
        ImageView deleteButton;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        GridView imageGrid;
        TextView dateText;
        ImageView timeIcon;

        //--------------- 音频-----------------------------------基本
        View audioLayout; //如果是语音模式

        TextView recorderTimeText;
        /**
         * 音频播放长度UI
         */
        View recorderLengthView;
        //--------------- 音频-----------------------------------基本
    }

    private LiveGridImageAdapter getImageAdapter(int imageId, List<AttachmentsEntity> list) {
        LiveGridImageAdapter adapter = null;
        // A missing entry or a cleared soft reference both count as a miss, and a new adapter then
        // replaces the map entry.
        SoftReference<LiveGridImageAdapter> softAdapter = imageAdapterCache.get(imageId);
        if (softAdapter != null) {
            adapter = softAdapter.get();
            if (adapter != null) {
                Log.i(TAG, "getImageAdapter,id = " + imageId + " Not null ,softAdapter = " + softAdapter + " ,mapsize = " + imageAdapterCache.size());
            }
        }
        if (adapter == null) {
            adapter = new LiveGridImageAdapter(context, list);
            softAdapter = new SoftReference<LiveGridImageAdapter>(adapter);
            imageAdapterCache.put(imageId, softAdapter);
            Log.i(TAG, "getImageAdapter,id = " + imageId + " null ,softAdapter = " + softAdapter + " ,mapsize = " + imageAdapterCache.size());
            return adapter;
        }
        return adapter;
    }

    /**
     * 获取图片集合
     *
     * @param position 所在集合角标
     * @return 返回图片url
     */
    public ArrayList<String> getImageUrls(int position) {
        // Collects gallery URLs in attachment order: type 1 adds url + ".2", type 2 adds its
        // picUrl, and other types add nothing. For example, an image with url u and a video with
        // picUrl p give [u.2, p].
        ArrayList<String> imageUrls = new ArrayList<String>();
        List<AttachmentsEntity> urlCopyLists = dataList.get(position).getAttachments();
        if (urlCopyLists != null) {
            for (int i = 0; i < urlCopyLists.size(); i++) {
                if (1 == urlCopyLists.get(i).type) {
                    imageUrls.add(i, urlCopyLists.get(i).getUrl() + ".2");
                } else if (2 == urlCopyLists.get(i).type) {
                    imageUrls.add(i, urlCopyLists.get(i).getPicUrl());
                    Log.e(">>>>>>视频图片", ">>>>>>>视频图片地址：" + urlCopyLists.get(i).getPicUrl());
                }
            }
        }

        return imageUrls;
    }

    /**
     * Receives the position of the tapped row.
     */
    public interface OnLivingItemClickListener {
        void onItemClick(int position);
    }


}
