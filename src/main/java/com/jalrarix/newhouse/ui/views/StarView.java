/*
 * Draws a five-pointed star sized to the view's width. First a stroked outline of the whole star
 * is drawn in the background color. Then the star color fills either the whole star, when progress
 * is 100 or more, or only the left half. init reads the colors and initial progress from XML
 * attributes, and setProgress changes the fill and redraws.
 */
package com.jalrarix.newhouse.ui.views;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.jalrarix.newhouse.R;

/**
 * 星级展示
 * 
 */
public class StarView extends View {

	/** 绘制色 */
	private int starColor;
	private int starBackground;

	/** 画笔 */
	private Paint paint;
	/**
	 * onDraw only compares this with 100, so any value below 100, 0 included, draws half a star.
	 */
	private int progress;
	private int max = 100;

	public StarView(Context context) {
		super(context);
	}

	public StarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public StarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context, attrs);
	}

	@TargetApi(21)
	public StarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// 获取设备的屏幕信息

		float density = getResources().getDisplayMetrics().density;
		// Attributes are read by index: 0 is the star color, 1 the background color, 2 the
		// progress.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StartView);
		starColor = ta.getColor(0, 0xFFFF5500);//星星颜色
		starBackground = ta.getColor(1, getResources().getColor(R.color.gray3_common));//星星背景
		progress = ta.getInt(2, 100);//进度
		// 初始化画笔
		paint = new Paint();
		paint.setAntiAlias(true);// 去除锯齿
		paint.setColor(starColor);// 星星颜色

		// 当density小于1时,使用1作为pentStrokeWidth
		if (density <= 1) {
			paint.setStrokeWidth(1f);
		} else {
			paint.setStrokeWidth(density);// 外边框宽度
		}

	}

	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		int width = getWidth();

		int r = width / 2;// 半径
		// Both radii come from the width alone, so the star is centered at (r, r) in a square of
		// side width.
		float outR = getWidth() / 2;// 外圆半径
		// The law of sines on a tip triangle gives the inner radius. sin18/sin126 is about 0.382,
		// so a 100-pixel width gives outR 50 and inR about 19.1.
		float inR = (float) (sin(18) * outR / sin(126)); // 内圆半径

		canvas.translate(r, r); // 平移画布使自身中心作为绘图原点
		// Tips lie at 72-degree steps from 0. Turning the canvas by -18 degrees moves the
		// 288-degree tip to 270, which points straight up because y grows downward.
		canvas.rotate(-18f);

		Path path = getCompletePath(outR, inR);
		
		//先绘制整颗星星作为背景
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(starBackground);
		canvas.drawPath(path, paint);
		
		//绘制前景
		//progress不是100时只有一半
		if(progress < 100){
			path = getHalfPath(outR, inR);
		}else{
			//当progress是100时就绘制整颗星星
			path = getCompletePath(outR, inR);
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(starColor);
		canvas.drawPath(path, paint);
	}
	
	/**
	 * 获取半颗星星
	 * @param outR 外接圆半径
	 * @param inR 内接圆半径
	 * @return
	 */
	private Path getHalfPath(float outR,float inR){
		// Runs from the top tip through the vertices from 108 to 252 degrees, which lie left of
		// the vertical axis after the rotation. Closing back to the tip along that axis gives the
		// left half.
		Path path = new Path();
		path.moveTo(cos(288) * outR, sin(288) * outR);
		path.lineTo(cos(108) * inR, sin(108) * inR);
		path.lineTo(cos(144) * outR, sin(144) * outR);
		path.lineTo(cos(180) * inR, sin(180) * inR);
		path.lineTo(cos(216) * outR, sin(216) * outR);
		path.lineTo(cos(252) * inR, sin(252) * inR);
		path.close();
		return path;
	}
	
	/**
	 * 获取整颗五角星
	 * @param outR 外接圆半径
	 * @param inR 内接圆半径
	 * @return
	 */
	private Path getCompletePath(float outR,float inR){
		// Alternates outer vertices at multiples of 72 degrees with inner vertices at the odd
		// multiples of 36 between them.
		Path path = new Path();
		path.moveTo(cos(0) * outR, sin(0) * outR);
		path.moveTo(cos(0) * outR, sin(0) * outR);
		path.lineTo(cos(36) * inR, sin(36) * inR);
		path.lineTo(cos(72) * outR, sin(72) * outR);
		path.lineTo(cos(108) * inR, sin(108) * inR);
		path.lineTo(cos(144) * outR, sin(144) * outR);
		path.lineTo(cos(180) * inR, sin(180) * inR);
		path.lineTo(cos(216) * outR, sin(216) * outR);
		path.lineTo(cos(252) * inR, sin(252) * inR);
		path.lineTo(cos(288) * outR, sin(288) * outR);
		path.lineTo(cos(324) * inR, sin(324) * inR);
		path.close();
		return path;
	}

	/**
	 * Degree-based helpers that return float for Path coordinates.
	 */
	float cos(int num) {
		return (float) Math.cos(num * Math.PI / 180);
	}

	float sin(int num) {
		return (float) Math.sin(num * Math.PI / 180);
	}
}
