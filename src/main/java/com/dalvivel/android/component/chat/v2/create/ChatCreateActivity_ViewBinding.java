/*
 * Binds the activity's tab layout and view pager by looking up their ids in a root view and
 * writing them into the activity's public fields, then clears those fields on unbind.
 */
package com.dalvivel.android.component.chat.v2.create;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;

import uk.nihe.mobile.R;

public class ChatCreateActivity_ViewBinding implements Unbinder {
    public ChatCreateActivity target;

    public ChatCreateActivity_ViewBinding(ChatCreateActivity target, View source) {
        this.target = target;

        target.mTabLayout = (TabLayout) source.findViewById(R.id.tab_layout);
        target.mViewPager = (ViewPager) source.findViewById(R.id.view_pager);
    }

    @Override
    public void unbind() {
        ChatCreateActivity target = this.target;
        // A second unbind fails at once, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
    }
}
