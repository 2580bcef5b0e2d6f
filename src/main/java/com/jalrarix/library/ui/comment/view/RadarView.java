/*
 * Draws a radar chart: count rings of regular polygons, a spoke to each outer vertex, each axis
 * title with its value outside the rings, and a filled polygon whose vertices sit at data[i] /
 * maxValue of the radius. onSizeChanged fixes the centre and radius. onDraw runs its four steps in
 * a fixed order because drawPolygon computes the shared angle that the other three read. setTitles
 * resets count to the title count, and titles and region are skipped unless the list sizes fit
 * count. Several setters store a value without redrawing.
 */
package com.jalrarix.library.ui.comment.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public class RadarView extends View {
    /**
     * Number of axes and also of rings; setTitles overwrites it with the size of a non-empty title
     * list.
     */
    private int count = 5;
    // 中心X
    private int centerX;
    // 中心Y
    private int centerY;
    // 雷达区域半径
    private float radius;
    // 蜘蛛丝之间的角度
    private float angle;

    // 蜘蛛网画笔
    private Paint mainPaint;
    // 文字画笔
    private Paint textPaint;
    private Paint textDataPaint;
    // 雷达区域画笔
    private Paint valuePaint;

    // 内部多边形是否与外部多边形相似：true则等分；false则不等分
    private boolean isInnerPolygonEqualsOthers = true;

    // 是否从12点钟方向开始，true是12点起始；false是3点起始
    private boolean isYStart = false;

    // 文字内容(即：各个指标的名字)
    private List<String> titles = new ArrayList<>();

    // 各个维度分值
    private List<Double> data = new ArrayList<>();
    // 最大值
    private float maxValue = 5;

    /**
     * Radius, in pixels, of the dot drawn at each data vertex.
     */
    private float circleRadius = 8;

    public RadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public RadarView(Context context) {
        // Delegates through the two-argument constructor to the three-argument one, which already
        // calls init, so init runs again here and each run replaces the paints with new ones.
        this(context, null);
        init();
    }

    public RadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    private void init() {
        mainPaint = new Paint();
        mainPaint.setColor(Color.parseColor("#999999"));
        mainPaint.setAntiAlias(true);
        mainPaint.setStrokeWidth(1.5f);
        mainPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(30f);
        textPaint.setStrokeWidth(1);
        textPaint.setAntiAlias(true);

        textDataPaint = new Paint();
        textDataPaint.setColor(Color.parseColor("#666666"));
        textDataPaint.setTextAlign(Paint.Align.CENTER);
        textDataPaint.setTextSize(40f);
        textDataPaint.setStrokeWidth(1);
        textDataPaint.setAntiAlias(true);

        valuePaint = new Paint();
        valuePaint.setColor(Color.parseColor("#ff7300"));
        valuePaint.setAntiAlias(true);
        valuePaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Integer division happens before the float factor: for w = 500 and h = 401, the minimum is
     * 401, 401 / 2 is 200 and radius is 120.0. The centre is likewise truncated to whole pixels.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 计算雷达图 中心点 和 半径
        radius = Math.min(w, h) / 2 * 0.6f;
        centerX = w / 2;
        centerY = h / 2;
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * Screen y grows downward, so angles here advance clockwise from 3 o'clock. Rotating by -90
     * around the centre moves the first axis to 12 o'clock, and drawTitle turns each label back by
     * +90 so the text stays upright.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 从12点方向开始：旋转画布
        if (isYStart) {
            canvas.rotate(-90, centerX, centerY);
        }

        // 绘制内部蜘蛛网
        drawPolygon(canvas);
        // 绘制各顶点连线
        drawLines(canvas);
        // 绘制值和文字
        drawTitle(canvas);
        // 绘制覆盖区域
        drawRegion(canvas);
    }

    // 绘制内部蜘蛛网
    private void drawPolygon(Canvas canvas) {
        // With equal spacing the step is radius / (count - 1) and ring i sits at step * i, so for
        // count = 5 and radius 120 the rings are at 0, 30, 60, 90 and 120. Otherwise the step is
        // radius / count and the rings after the first use step * (i + 1), giving 0, 48, 72, 96
        // and 120, with a wider gap next to the centre. Ring 0 has radius 0 and collapses to the
        // centre point.
        Path path = new Path();
        float r;
        // 蜘蛛丝之间的角度
        angle = (float) (Math.PI * 2 / count);// 2PI是360度，转化为弧度
        if (isInnerPolygonEqualsOthers) {
            r = radius / (count - 1);// 中心蜘蛛丝 成比例
        } else {
            r = radius / (count);// 中心蜘蛛丝 不成比例
        }
        for (int i = 0; i < count; i++) {// 一圈一圈往外画
            float currentR;
            if (isInnerPolygonEqualsOthers) {
                currentR = r * i;// 中心蜘蛛丝 成比例
            } else {
                if (i == 0) {// 第一圈（一个多边形）
                    currentR = r * i;// 中心蜘蛛丝 不成比例
                } else {
                    currentR = r * (i + 1);// 中心蜘蛛丝 不成比例
                }
            }
            path.reset();// 重置
            for (int j = 0; j < count; j++) { // 依次画出每条边
                // The first vertex is the angle-0 point, written out directly since cos 0 is 1 and
                // sin 0 is 0.
                if (j == 0) {// 起始点位置
                    path.moveTo(centerX + currentR, centerY);
                } else {
                    // 根据半径，计算出蜘蛛丝上每个点的坐标
                    float x = (float) (centerX + currentR * Math.cos(angle * j));
                    float y = (float) (centerY + currentR * Math.sin(angle * j));

                    path.lineTo(x, y);
                }
            }
            path.close();// 闭合
            canvas.drawPath(path, mainPaint);
        }
    }


    // 绘制顶点连线
    private void drawLines(Canvas canvas) {
        // Reads angle as set by drawPolygon earlier in the same onDraw pass.
        Path path = new Path();
        for (int i = 0; i < count; i++) {// 逐条画出蜘蛛丝
            path.reset();
            path.moveTo(centerX, centerY);// 中心点起始位置
            // 根据半径，计算出蜘蛛丝上每个点的坐标
            float x = (float) (centerX + radius * Math.cos(angle * i));
            float y = (float) (centerY + radius * Math.sin(angle * i));

            path.lineTo(x, y);
            canvas.drawPath(path, mainPaint);
        }
    }


    // 绘制文字和值
    private void drawTitle(Canvas canvas) {
        // 如果不相等，直接返回
        if (titles == null || count != titles.size() || data == null || data.size() < count) {
            return;
        }

        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float fontHeight = fontMetrics.descent - fontMetrics.ascent;

        Paint.FontMetrics fontMetricsData = textDataPaint.getFontMetrics();
        float fontHeightData = fontMetricsData.descent - fontMetricsData.ascent;

        // 第一象限起始点 + 字体高度
        float r = radius + fontHeight;
        for (int i = 0; i < count; i++) {
            // 对应每条蜘蛛丝的圆的每个点的坐标
            float x = (float) (centerX + r * Math.cos(angle * i));
            float y = (float) (centerY + r * Math.sin(angle * i));

            // The branch follows the axis angle. For count = 5 the angles are 0°, 72°, 144°, 216°
            // and 288°, so axes 0 and 1 take the first branch, which shifts the label right, and
            // the rest shift it left. textSize is an offset, not a font size: a four-character
            // title 120 px wide gives 120 / 6 = 20 px in the first branch and 120 / 8 = 15 px in
            // the others.
            float currentAngle = angle * i;
            if (currentAngle >= 0 && currentAngle < Math.PI / 2) {
                // 第一象限
                float textSize = textPaint.measureText(titles.get(i)) / (titles.get(i).length() * 2 - 2);// 除以(titles.get(i).length()
                // * 2 - 2)，让文字在多边形的顶点位置
                if (isYStart) {
                    canvas.save();
                    canvas.rotate(90, x + textSize, y);
                }
                canvas.drawText(titles.get(i), x + textSize, y, textPaint);
                // The value is printed one value-font height below its title, at the same x.
                canvas.drawText(String.valueOf(data.get(i)), x + textSize, y + fontHeightData, textDataPaint);

                if (isYStart) {
                    canvas.restore();
                }
            } else if (currentAngle >= Math.PI / 2 && currentAngle < Math.PI) {
                // 第二象限
                float textSize = textPaint.measureText(titles.get(i)) / (titles.get(i).length() * 2);
                if (isYStart) {
                    canvas.save();
                    canvas.rotate(90, x - textSize, y);
                }
                canvas.drawText(titles.get(i), x - textSize, y, textPaint);
                canvas.drawText(String.valueOf(data.get(i)), x - textSize, y + fontHeightData, textDataPaint);
                if (isYStart) {
                    canvas.restore();
                }
            } else if (currentAngle >= Math.PI && currentAngle < Math.PI * 3 / 2) {
                // 第三象限
                float textSize = textPaint.measureText(titles.get(i)) / (titles.get(i).length() * 2);
                if (isYStart) {
                    canvas.save();
                    canvas.rotate(90, x - textSize, y);
                }
                canvas.drawText(titles.get(i), x - textSize, y, textPaint);
                canvas.drawText(String.valueOf(data.get(i)), x - textSize, y + fontHeightData, textDataPaint);
                if (isYStart) {
                    canvas.restore();
                }
            } else if (currentAngle >= Math.PI * 3 / 2 && currentAngle <= Math.PI * 2) {
                // 第四象限
                float textSize = textPaint.measureText(titles.get(i)) / (titles.get(i).length() * 2);
                if (isYStart) {
                    canvas.save();
                    canvas.rotate(90, x, y);
                }
                canvas.drawText(titles.get(i), x - textSize, y, textPaint);
                canvas.drawText(String.valueOf(data.get(i)), x - textSize, y + fontHeightData, textDataPaint);
                if (isYStart) {
                    canvas.restore();
                }
            }
        }
    }

    // 绘制覆盖区域
    private void drawRegion(Canvas canvas) {
        // The region is drawn only when data has exactly count values and none exceeds maxValue. A
        // single value above maxValue skips the whole region, while the titles are still drawn.
        if (data == null || count != data.size()) {
            return;
        }

        for (int i = 0; i < count; i++) {
            double ratio = data.get(i);
            if (ratio > maxValue) {
                return;
            }
        }

        // Alpha is reset to opaque because the previous pass ended at 200. The style is still FILL
        // from that pass or from init, so the dots come out solid.
        valuePaint.setAlpha(255);

        Path path = new Path();
        // Each value scales its own axis: with maxValue 5 and radius 120, a value of 3.0 gives
        // percent 0.6 and a vertex 72 px from the centre.
        for (int i = 0; i < count; i++) {
            // 根据比例计算该坐标轴上对应半径
            double percent = data.get(i) / maxValue;
            // 根据半径，计算出蜘蛛丝上每个点的坐标(例如：0.2 * r)
            float x = (float) (centerX + radius * Double.valueOf(percent) * Math.cos(angle * i));
            float y = (float) (centerY + radius * Double.valueOf(percent) * Math.sin(angle * i));
            if (i == 0) {// 起点
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }

            // 绘制点
            canvas.drawCircle(x, y, circleRadius, valuePaint);
        }
        path.close();

        // 覆盖区域边线
        valuePaint.setStyle(Paint.Style.STROKE);
        // The outline is drawn opaque, then the same path is filled at alpha 200, and the paint
        // ends in FILL for the next pass.
        canvas.drawPath(path, valuePaint);

        // 覆盖区域
        valuePaint.setAlpha(200);
        valuePaint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, valuePaint);
    }


    /**
     * Does not redraw, and a later setTitles with a non-empty list replaces this value. If count
     * then differs from the list sizes, the titles or the region are skipped.
     */
    public void setCount(int count) {
        this.count = count;
    }

    public void setMainPaint(Paint mainPaint) {
        this.mainPaint = mainPaint;
        postInvalidate();
    }

    /**
     * alpha uses the Paint range 0 to 255.
     */
    public void setMainPaintAlpha(int alpha) {
        this.mainPaint.setAlpha(alpha);
        postInvalidate();
    }

    public void setMainPaintColor(int color) {
        mainPaint.setColor(color);
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    public void setTextPaintColor(int color) {
        textPaint.setColor(color);
    }

    public void setTextPaintTextSize(float textSize) {
        textPaint.setTextSize(textSize);
    }

    /**
     * count follows the list only when the list is non-empty. A null or empty list leaves count
     * unchanged, and drawTitle then returns early.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
        if (titles != null && !titles.isEmpty()) {
            this.count = titles.size();
        }
    }

    public void setValuePaint(Paint valuePaint) {
        this.valuePaint = valuePaint;
        postInvalidate();
    }

    public void setData(List<Double> data) {
        this.data = data;
        postInvalidate();
    }

    public List<Double> getData() {
        return data;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setInnerPolygonEqualsOthers(boolean isInnerPolygonEqualsOthers) {
        this.isInnerPolygonEqualsOthers = isInnerPolygonEqualsOthers;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
    }

    public void setYStart(boolean isYStart) {
        this.isYStart = isYStart;
    }

    /**
     * Schedules a redraw after setters that only store a value, such as setCount, setTitles,
     * setMaxValue, the colour and size setters, setYStart and setCircleRadius.
     */
    public void notifyLayout() {
        postInvalidate();
    }
}
