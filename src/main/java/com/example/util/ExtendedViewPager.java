package com.example.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The gallery's pager. Before it takes a drag, ViewPager asks the page under the finger's
 * canScrollHorizontally, so a zoomed TouchImageView pans until its edge and then the page turns.
 */
public class ExtendedViewPager extends ViewPager {

    /**
     * Layout inflation calls this two-argument constructor, so the pager can be declared in XML.
     */
    public ExtendedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
