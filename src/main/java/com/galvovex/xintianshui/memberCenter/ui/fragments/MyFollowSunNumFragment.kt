/*
 * Shows the subscription accounts the user follows as a paged list, driven by a MemberPresenter
 * through the BaseListFragment base. createAdapter hands the base class's items list to the
 * adapter, so when an entry is removed from items and the adapter is notified, the rows update.
 * Tapping a row opens SubscriberDetailsActivity for a result with request code 202 and the row's
 * position. If that screen returns RESULT_OK with isCancelFollow true, onActivityResult removes
 * the entry at the returned followIndex. Caching is turned off, and the empty state has its own
 * icon and text.
 */
package com.galvovex.xintianshui.memberCenter.ui.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.bumptech.glide.Glide
import com.galvovex.xintianshui.R
import com.galvovex.xintianshui.ReaderApplication
import com.galvovex.xintianshui.subscribe.bean.SubcriebXYBean
import com.galvovex.xintianshui.memberCenter.presenter.BasePagedPresenter
import com.galvovex.xintianshui.memberCenter.presenter.MemberPresenter
import com.galvovex.xintianshui.subscribe.ui.SubscriberDetailsActivity
import com.galvovex.xintianshui.util.RoundCornerImageView

class MyFollowSunNumFragment : BaseListFragment() {

    private var cache: HashMap<*, *>? = null


    private var listAdapter: MyListAdapter? = null

    /**
     * The fragment passes itself so the presenter can deliver loaded pages back into the list.
     */
    override fun createPresenter(): BasePagedPresenter {
        return MemberPresenter(context, this, ReaderApplication.getInstance2())
    }

    override fun createAdapter(): BaseAdapter {
        // The cast hands the adapter the same list object as items, so removals in
        // onActivityResult show up once notifyDataSetChanged runs.
        listAdapter = MyListAdapter(context, items as MutableList<SubcriebXYBean>)
        return listAdapter as MyListAdapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only the request code used by the row click listener is handled. `and` evaluates both
        // sides, which does not change the outcome here.
        if ((Activity.RESULT_OK == resultCode) and (requestCode == 202)) {
            // A default of -1 means no index came back, and the check below then removes nothing.
            val followIndex = data!!.getIntExtra("followIndex", -1)
            val isCancelFollow = data.getBooleanExtra("isCancelFollow", false)
            // Drop the entry that was unfollowed on the details screen
            if (isCancelFollow && followIndex != -1) {
                // For example, with three items and a followIndex of 1, the second item is removed
                // and the list shrinks to two. The adapter must be notified because the list
                // changed underneath it.
                items.removeAt(followIndex)
                listAdapter!!.notifyDataSetChanged()
            }
        }

    }

    override fun isCacheable(): Boolean {
        return false
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Empties the cache map whenever the view is torn down.
        clearCache()
    }


    override fun getEmptyIconRes(): Int {
        return R.drawable.no_follow_data
    }

    override fun getEmptyText(): String {
        return "您还没有添加关注"
    }


    fun clearCache() {
        // Does nothing while cache is still null.
        if (cache != null) {
            cache!!.clear()
        }
    }

    /**
     * Reads straight from data. Count, item and id all map onto list positions.
     */
    private inner class MyListAdapter(val context: Context?, val data: List<SubcriebXYBean>?) : BaseAdapter() {

        override fun getCount(): Int {
            return data!!.size
        }

        override fun getItem(position: Int): Any {
            return data!!.get(position)
        }

        override fun getItemId(position: Int): Long {
            // The id equals the position, so ids shift after an item is removed.
            return position.toLong()
        }

        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            var convertView = convertView
            val holder: MyViewHolder
            // The row is inflated only when there is no view to recycle. Its holder is stored in
            // the tag so recycled views skip the findViewById lookups.
            if (convertView == null) {
                val layoutInflater = LayoutInflater.from(context)
                convertView = layoutInflater.inflate(R.layout.my_focus_item, parent, false)
                holder = MyViewHolder(convertView)
                convertView.tag = holder
            } else {
                holder = convertView.tag as MyViewHolder
            }
            var glide = Glide.with(context)
            // Loads the account icon as a center-cropped bitmap, with the default head image shown
            // until the load finishes.
            glide.load(data!!.get(position).xyaccount.icon).asBitmap().centerCrop().placeholder(R.drawable.me_icon_head).into(holder.getPhoto())
            holder.getNameView().text = data!![position].xyaccount.topic
            holder.getInfoView().text = data!![position].xyaccount.description
            // A fresh listener is set on every bind, so a recycled view opens the account at its
            // current position.
            holder.itemView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    val intent = Intent(context, SubscriberDetailsActivity::class.java)
                    val bundle = Bundle()
                    bundle.putString("xyID", data!![position].xyaccount.xyID.toString())
                    // The details screen sends followIndex back unchanged, and onActivityResult
                    // uses it to find the row to drop. isCancelFollow starts false.
                    bundle.putInt("followIndex", position)
                    bundle.putBoolean("isCancelFollow", false)
                    intent.putExtras(bundle)
                    // Called on the fragment, so the result arrives in this fragment's
                    // onActivityResult.
                    startActivityForResult(intent, 202)
                }
            })
            return convertView
        }


        /**
         * Looks up the photo, name and info views once, when the row is first inflated.
         */
        internal inner class MyViewHolder(private val convertView: View) {
            val itemView: View
                get() = convertView

            private val photo: RoundCornerImageView
            private val nameView: TextView
            private val infoView: TextView

            init {
                photo = convertView.findViewById(R.id.img_myfocus_photo)
                nameView = convertView.findViewById(R.id.text_myfocus_name)
                infoView = convertView.findViewById(R.id.text_myfocus_info)
            }

            fun getPhoto(): RoundCornerImageView {
                return photo
            }

            fun getNameView(): TextView {
                return nameView
            }

            fun getInfoView(): TextView {
                return infoView
            }
        }
    }
}
