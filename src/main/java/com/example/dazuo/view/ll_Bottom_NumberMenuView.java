/*
 * Subclass of ll_MyViewpagerNumberView whose only addition is setCount, passing the dot count
 * straight to the inherited setLength.
 */
package com.example.dazuo.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 广告页底部的小圆点：即 ll_MyViewpagerNumberView，页数用 setCount 设置
 */
public class ll_Bottom_NumberMenuView extends ll_MyViewpagerNumberView {

    public ll_Bottom_NumberMenuView(Context context) {
        super(context);
    }

    public ll_Bottom_NumberMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param count 圆点个数（页数）
     */
    public void setCount(int count) {
        // No range check here; the count goes to setLength unchanged.
        setLength(count);
    }

}
