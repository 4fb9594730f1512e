/*
 * Screen with two tabs of followed accounts: initViews pairs each tab title with a fragment by
 * index, gives both lists to a FragmentPagerAdapter on the ViewPager, and links the tab bar so
 * tabs and pages stay in step. The back icon closes the activity, and the title text, built-in
 * back button and swipe handlers are switched off.
 */
package com.galvovex.xintianshui.memberCenter.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

import com.galvovex.lib_framework.base.BaseActivity
import com.galvovex.xintianshui.R
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyFocusFragment
import com.galvovex.xintianshui.memberCenter.ui.fragments.MyFollowSunNumFragment
import kotlinx.android.synthetic.main.activity_my_follow.*

/**
 * 我的关注
 */
class MyFollowActivity : BaseActivity() {


    override fun getLayoutResId(): Int {
        return R.layout.activity_my_follow
    }

    override fun shouldUseImmersiveMode(): Boolean {
        return false
    }

    override fun initExtras(extras: Bundle?) {

    }

    override fun initViews() {
        // Titles and fragments must have equal length, because getPageTitle reads titles at the
        // same position getItem uses for fragments, so a shorter titles list would throw.
        val titles = listOf("阳光号","记者")// 设置标题
        val fragments = listOf<Fragment>(MyFollowSunNumFragment(), MyFocusFragment())
        val adapter = FollowPagerAdapter(supportFragmentManager, titles, fragments)
        vp_MyFollow.adapter = adapter
        tb_MyFollow.setupWithViewPager(vp_MyFollow)

        iv_MyFollow_Back.setOnClickListener {
            finish()
        }
    }


    override fun initData() {
    }

    override fun getTitleText(): String? {
        return ""
    }

    override fun hasBackButton(): Boolean {
        return false
    }

    override fun onSwipeRight(x: Float, y: Float): Boolean {
        return false
    }

    override fun onSwipeLeft(x: Float, y: Float): Boolean {
        return false
    }
    // Serves prebuilt fragment instances, and the page count comes only from the fragment list.
    private class FollowPagerAdapter(fm: FragmentManager, private val listTitle: List<String>, private val listFragment: List<Fragment>) : FragmentPagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            return listFragment[position]
        }

        override fun getCount(): Int {
            return listFragment.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return listTitle[position]
        }

    }
}
