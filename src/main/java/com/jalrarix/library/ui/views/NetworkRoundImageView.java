/*
 * A deprecated Fresco image view that draws its picture as a circle. Every constructor applies
 * circular rounding right after the superclass has built the drawee hierarchy.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.RoundingParams;
import com.jalrarix.library.networkimage.HouseDraweeView;

/**
 * 过期，使用 {@link HouseDraweeView} 替代
 */
@Deprecated
public class NetworkRoundImageView extends HouseDraweeView{
	public NetworkRoundImageView(Context context)
    {
        super(context);
        initVar();
    }

    public NetworkRoundImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initVar();
    }

    public NetworkRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initVar();
    }
	
	private void initVar(){
		// Called from all three constructors, so every instance is circular no matter how it is
		// created.
		getHierarchy().setRoundingParams(RoundingParams.asCircle());
	}
}
