/*
 * Turns monthly price series into configured MPAndroidChart line charts, choosing a padded y-axis
 * range snapped to hundreds and mapping each x index to a text label. setChart draws one series
 * against the right axis; it is called directly or through setChartByNew and setChartBySecond,
 * which parse raw models into TrendData. setCFJChartData sets up the axes and then calls setData
 * to draw a current-level line and an upper-level line on a shared month axis. setFillLineChart
 * draws filled lines from ChartEntry groups after initFillLineChart has sized the left axis. These
 * paths share static state: xAxisLabels is read by the single-argument getFormatX formatter, and
 * setData depends on setCFJChartData having assigned mContext, currentLevel and upperLevel first.
 */
package com.jalrarix.module.chart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;
import com.jalrarix.newhouse.model.HousePriceTrendList;
import com.jalrarix.newhouse.model.HousePriceTrendModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static members, and each public entry point takes the LineChart to configure, so one
 * set of static fields serves every chart drawn through this class.
 */
public class ChartUtil {
    /**
     * Assigned only by setCFJChartData, which uses it for legend and axis colors and the fade
     * animation, and then read by setData for line colors; setChart and setFillLineChart do not
     * read it.
     */
    private static Context mContext;
    /**
     * Cleared at the start of each setCFJChartData call so no points from an earlier chart remain;
     * TrendData.compareTo then orders it by price.
     */
    private static List<TrendData> totalYData = new ArrayList<TrendData>();//合并多条数据，获取极值
    /**
     * Legend labels for the two setData lines; upperLevel is "" when the four-argument overload is
     * used.
     */
    private static String currentLevel;
    private static String upperLevel;
    /**
     * Refilled by setData, setChart and setFillLineChart and read by getFormatX(float) each time
     * an axis is drawn, so a chart redrawn after another call can show the newer labels.
     */
    private static List<String> xAxisLabels = new ArrayList<String>();//x坐标轴标签

    /**
     * Pads 1 to 9 to two digits, e.g. 3 gives "03" and 11 gives "11"; any month outside 1..12
     * yields "", which makes setData build a key such as "24-".
     */
    private static String getFormatMonth(int m) { //将月份数字自动加0
        String month = "";
        if (m > 0 && m < 13) {
            if (m < 10) {
                month = "0" + String.valueOf(m);
            } else {
                month = String.valueOf(m);
            }
        }
        return month;
    }

    //在筛选等时候 x轴只显示获得到的x轴标签
    private static String getFormatX(float value){
        return getFormatX(value, xAxisLabels);
    }

    /**
     * The float axis value is truncated to an index, so 2.7 reads label 2; negative or
     * past-the-end values give "", and so do labels of three characters or fewer, which hides the
     * "0-0" labels of the padding points resloverData adds around a single month.
     */
    private static String getFormatX(float value, List<String> labels){
        String d="";
        if(value>=0&&labels!=null&&value<labels.size()){
            d=labels.get((int)value);
            if(d.length()<=3){
                d="";
            }
        }
        return d;
    }
    /**
     * Pools the entries of every ChartEntry only to find the y extremes, then sets touch, legend,
     * the x formatter and the left axis range; setFillLineChart builds the datasets afterwards. A
     * null or empty map, or one whose lists are all empty, hides the chart.
     */
    private static void initFillLineChart(LineChart mChart ,Map<String,ChartEntry> listMap){
        if(listMap!=null&&!listMap.isEmpty()){
            List<Entry> entrys=new ArrayList<>();
            for(Map.Entry<String,ChartEntry> baseEntry:listMap.entrySet()){
                entrys.addAll(baseEntry.getValue().getEntryList());
            }
            if(!entrys.isEmpty()){
                mChart.setVisibility(View.VISIBLE);
                mChart.setDrawGridBackground(false);
                mChart.getDescription().setEnabled(false);
                mChart.setTouchEnabled(true);
                mChart.setDragEnabled(true);
                mChart.setScaleEnabled(false);
                //图例
                Legend l = mChart.getLegend();
                l.setForm(Legend.LegendForm.CIRCLE);
                l.setTextSize(12);
                l.setTextColor(Color.parseColor("#404040"));
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                //x坐标轴
                XAxis xAxis = mChart.getXAxis();
                xAxis.setGranularity(1f);
                xAxis.setDrawGridLines(false);
                xAxis.setDrawAxisLine(false);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        return getFormatX(value);
                    }
                });
                //左边坐标轴
                mChart.getAxisRight().setEnabled(false);
                YAxis leftAxis = mChart.getAxisLeft();
                leftAxis.removeAllLimitLines();
                leftAxis.setDrawGridLines(true);
                leftAxis.setDrawAxisLine(false);
                leftAxis.enableGridDashedLine(50f, 15f, 0f);
                leftAxis.resetAxisMinimum();//一定需要重置，不然会出现多重之后左坐标轴不清空的情况

                // Bounds are snapped outward to multiples of gap, widened by 40% of one label step
                // on each side, and then widened by a further full step in setAxisMaximum/Minimum.
                // Example: y from 1234 to 1266 gives 1200..1300, step 20 and margin 8, so
                // 1192..1308 and an axis of 1172..1328.
                double gap=100;//坐标轴最小单位
                int labelCount=5;

                double minValue= 0;
                double maxValue=0;

                // Sorting this pooled list by y puts the extremes at its two ends; the ChartEntry
                // lists keep their own order because entrys is a separate list.
                Collections.sort(entrys, new Comparator<Entry>() {
                    @Override
                    public int compare(Entry o1, Entry o2) {
                        if(o1.getY()>o2.getY()){
                            return 1;
                        }else if(o1.getY()<o2.getY()){
                            return -1;
                        }else {
                            return 0;
                        }
                    }
                });
                minValue = entrys.get(0).getY();
                maxValue = entrys.get(entrys.size()-1).getY();

                double miny=(int)(minValue/gap)*gap;
                // Rounds up unless the value is already a multiple: 1266 gives 1300, while 1200
                // stays 1200.
                double maxy=((int)(maxValue/gap)+(maxValue%gap==0?0:1))*gap;

                double difference=Math.abs(maxy-miny);
                // All points fall on the same hundred, e.g. all 1200, giving 600..1600, so the
                // flat line sits 600 above the lower bound and 400 below the upper bound.
                if(difference==0){
                    miny-=3*2*gap;
                    maxy+=2*2*gap;
                    difference=Math.abs(maxy-miny);
                }
                double average=difference/labelCount;

                double minyRemain=(int)Math.floor(average*0.4);
                miny=miny-minyRemain;
                maxy=maxy+minyRemain;

                // Near zero, the lower bound becomes the fractional part of minValue and the upper
                // bound becomes maxValue plus the integer part of minValue. Example: 30..50 rounds
                // to 0..100, and the margin pushes the low end to -8, so the range becomes 0..80
                // with step 4 and an axis of -4..84.
                if(miny<0){
                    miny=minValue-((int)minValue);
                    maxy=maxValue+((int)minValue);
                    difference=Math.abs(maxValue-minValue);
                    average=difference/labelCount;
                    // A single repeated small value v takes its spacing from the integer v/4: v =
                    // 40 gives remain 10, bounds 10..60 and step 10, then 0..70, and an axis of
                    // -10..80 once the step is added.
                    if(difference==0){
                        int remain=(int)(minValue/4);
                        double lower=minValue-remain*3;
                        double upper=maxValue+remain*2;
                        average=Math.abs(upper-lower)/labelCount;
                        miny=lower-remain;
                        maxy=upper+remain;
                    }
                }
                leftAxis.setAxisMaximum((float)(maxy+average));//在坐标轴最上面预留一定空间
                leftAxis.setAxisMinimum((float)(miny-average));//在坐标轴最小处预留一定空间
                leftAxis.setValueFormatter(new IAxisValueFormatter() {
                    @Override
                    public String getFormattedValue(float value, AxisBase axis) {
                        // The grouping pattern prints whole numbers with grouping separators, e.g.
                        // 12345.6 as "12,346".
                        DecimalFormat format = new DecimalFormat("###,###,###,###");
                        return format.format(value);
                    }
                });
            }else{
                mChart.setVisibility(View.GONE);
            }
        }else{
            mChart.setVisibility(View.GONE);
        }

    }

    /**
     * Sorts the caller's list in place by year and month, then walks month by month from the first
     * item to the last, keeping the first item found for each month. Months with no item are
     * skipped rather than filled, so x positions are consecutive only among the months present:
     * for 2023-11 and 2024-02 nothing is added for December or January.
     */
    private static List<TrendData> resloverData(List<TrendData> list) {
        if (list == null || list.size() == 0) return list;
        Collections.sort(list, new Comparator<TrendData>() {
            @Override
            public int compare(TrendData trendData, TrendData t1) {
                if (trendData == null || t1 == null) {
                    return 0;
                }
                // Encodes a month as one number, e.g. 2024-03 as 202403, so the difference orders
                // by year first; a null element compares as equal.
                return (trendData.year * 100 + trendData.month) - (t1.year * 100 + t1.month);
            }
        }); //按年月排序
        TrendData min = list.get(0), max = list.get(list.size() - 1);
        TrendData temp = new TrendData();
        temp.year = min.year;
        temp.month = min.month;
        List<TrendData> dest = new ArrayList<TrendData>();
        // equals compares only year and month, so indexOf and this stop test ignore price; temp
        // reaches max because add steps forward one month at a time from the earliest month.
        while (!temp.equals(max)) {
            int index = list.indexOf(temp);
            if (index >= 0) {
                dest.add(list.get(index));
            }
            temp.add();
        }

        // The last item is appended outside the loop, so among duplicates of the last month the
        // last one is kept, while for earlier months indexOf keeps the first match.
        dest.add(max);
        // A single month is wrapped in two dummy points with price -1 and date 0-0. setChart skips
        // them as entries because their price is not above 0, but they take x 0 and 2, which
        // centres the real point at x 1, and getFormatX blanks their "0-0" labels.
        if (dest.size() == 1) {
            dest.add(0, new TrendData(0, 0, -1f));
            dest.add(new TrendData(0, 0, -1f));
        }
        return dest;
    }


    /**
     * 乘风价相关图表相关
     */
    public static void setCFJChartData(Context context, LineChart chart, List<TrendData> dYData, String currentLev) {
        // Single-series form: no upper line and an empty upper legend label.
        setCFJChartData(context, chart, dYData, null, currentLev, "");
    }

    /**
     * 乘风价相关图表相关
     */
    public static void setCFJChartData(Context context, LineChart chart, List<TrendData> dYData, List<TrendData> uYData, String currentLev, String upperLev) {

        /**合并数据用于获取最大值和最小值**/
        totalYData.clear();
        // Both lists are pooled so the y range covers both lines; if neither list has items the
        // chart is hidden before the level and context fields are assigned.
        if (dYData != null && dYData.size() > 0) {
            for (int i = 0; i < dYData.size(); i++) {
                totalYData.add(dYData.get(i));
            }
        }
        if (uYData != null && uYData.size() > 0) {
            for (int i = 0; i < uYData.size(); i++) {
                totalYData.add(uYData.get(i));
            }
        }
        if (totalYData == null || totalYData.size() == 0) {
            chart.setVisibility(View.GONE);
            return;
        }
        // All three must be set before setData runs at the end, since it reads them for the legend
        // labels and colors.
        currentLevel = currentLev;
        upperLevel = upperLev;
        mContext = context;
        {//图表基础设置
            chart.setVisibility(View.VISIBLE);
            chart.getDescription().setEnabled(false);

            chart.setDrawGridBackground(false);
            chart.setHighlightPerDragEnabled(true);
            chart.setHighlightPerTapEnabled(true);
            chart.setTouchEnabled(true);

            // enable dragging
            chart.setDragEnabled(true);

            chart.setScaleEnabled(false);
            chart.setDoubleTapToZoomEnabled(false);
            chart.setPinchZoom(false);

            YAxis y = chart.getAxisLeft();
            y.resetAxisMaximum();//一定需要重置，不然会出现多重之后左坐标轴不清空的情况
            y.resetAxisMinimum();
            // Forcing exactly five labels keeps five evenly spaced left-axis positions, whose text
            // the blank formatter below then hides.
            y.setLabelCount(5, true);
            y.setDrawGridLines(false);
            y.setDrawLabels(true);
            y.setEnabled(true);
            chart.resetTracking();

            Legend l = chart.getLegend();
            l.setForm(Legend.LegendForm.CIRCLE);
            l.setTextSize(12);
            l.setTextColor(mContext.getResources().getColor(R.color.text_black_color));
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);

            XAxis xl = chart.getXAxis();
            xl.setTextSize(11f);
            xl.setTextColor(mContext.getResources().getColor(R.color.text_gray_color));
            xl.setDrawGridLines(true);
            xl.setDrawAxisLine(true);
            xl.setGranularity(1f);
            xl.setDrawLabels(true);
            xl.setPosition(XAxis.XAxisPosition.BOTTOM);
            xl.setValueFormatter(new IAxisValueFormatter() {
                @Override
                public String getFormattedValue(float value, AxisBase axis) {
                    return getFormatX(value);
                }
            });
        }

        {//y坐标轴范围
            // compareTo orders by price, so the two ends of totalYData hold the lowest and highest
            // prices across both series.
            Collections.sort(totalYData);
            if (totalYData != null) {
                chart.setVisibility(View.VISIBLE);
                chart.setAnimation(AnimationUtils.loadAnimation(mContext, R.anim.fade_in));
                double minV = totalYData.get(0).price;
                double maxV = totalYData.get(totalYData.size() - 1).price;
                // Applies the same range rule as initFillLineChart to the prices: snap to
                // hundreds, widen by 40% of a fifth of the span, and fall back to the fractional
                // and integer parts when the low end goes negative. The result goes on the right
                // axis, which both datasets use.
                double mPerV = 100;
                double miny = (int) ((int) (minV / mPerV) * mPerV);
                double maxy = ((int) ((int) (maxV / mPerV) + (((maxV % mPerV) == 0) ? 0 : 1)) * mPerV);
                double difference = Math.abs(maxy - miny);
                if (difference == 0) {
                    miny -= 3 * 2 * mPerV;
                    maxy += 2 * 2 * mPerV;
                    difference = Math.abs(maxy - miny);
                }
                double average = difference / 5;

                double minyRemain = (int) Math.floor(average * 0.4);
                miny = miny - minyRemain;
                maxy = maxy + minyRemain;
                if (miny < 0) {
                    miny = minV - ((int) minV);
                    maxy = maxV + ((int) minV);
                    difference = Math.abs(maxV - minV);
                    average = difference / 5;
                    if (difference == 0) {
                        int remain = (int) (minV / 4);
                        double lower = minV - remain * 3;
                        double upper = maxV + remain * 2;
                        average = Math.abs(upper - lower) / 5;
                        miny = lower - remain;
                        maxy = upper + remain;
                    }
                }
                /* 扩大average是为了在坐标轴最上面仍然预留一定空间 */
                /* 扩大average是为了在坐标轴最小处仍然预留一定空间 */


                {
                    YAxis yAxisLeft = chart.getAxisLeft();
                    YAxis yAxisRight = chart.getAxisRight();
                    yAxisRight.resetAxisMaximum();//一定需要重置，不然会出现多重之后左坐标轴不清空的情况
                    yAxisRight.resetAxisMinimum();
                    // One more step of average is added at each end, so prices 1234..1266 give a
                    // right axis of 1172..1328.
                    yAxisRight.setAxisMaximum((float) (maxy + average));
                    yAxisRight.setAxisMinimum((float) (miny - average));
                    yAxisRight.setLabelCount(5, true);
                    yAxisRight.setDrawGridLines(false);
                    yAxisRight.setDrawLabels(true);
                    yAxisRight.setEnabled(true);


                    // 两侧y坐标轴都不显示刻度文字
                    yAxisLeft.setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            return "";
                        }
                    });
                    yAxisRight.setValueFormatter(new IAxisValueFormatter() {
                        @Override
                        public String getFormattedValue(float value, AxisBase axis) {
                            return "";
                        }
                    });
                }
            }
        }
        // Called last so the axes and formatters above are already in place when the data is
        // attached.
        setData(chart, dYData, uYData);
    }

    /**
     * Draws one series on the right axis, with padding computed here and its own tick renderer;
     * resloverData re-sorts the caller's list.
     */
    public static void setChart(LineChart lineChart, List<TrendData> dataList) {
        if (dataList == null || dataList.size() == 0) {
            lineChart.setVisibility(View.GONE);
            return;
        }
        lineChart.setVisibility(View.VISIBLE);

        lineChart.setDrawGridBackground(false);
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setHighlightPerTapEnabled(true);
        lineChart.setTouchEnabled(true);
        lineChart.setDragEnabled(true);
        lineChart.setScaleEnabled(false);
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setPinchZoom(false);


        Description description = lineChart.getDescription();
        description.setEnabled(false);

        Legend l = lineChart.getLegend();

        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setEnabled(false);

        YAxis axisRight = lineChart.getAxisLeft();
        axisRight.setEnabled(false);

        lineChart.resetTracking();
        ArrayList<ILineDataSet> dataSets = new ArrayList<>();
        // Read before padding, because resloverData turns one item into three, so a size of 1 here
        // marks the single-month case.
        final boolean isDefault = dataList.size() == 1;
        List<TrendData> list = resloverData(dataList);
        xAxisLabels.clear();
        for (TrendData priceData:list){
            // Labels are year-month without zero padding, e.g. "2024-3", and map one to one onto
            // the list indices.
            xAxisLabels.add(priceData.year + "-" + priceData.month);
        }
        // The formatter reads this copy, so later calls that refill xAxisLabels do not relabel
        // this chart.
        final List<String> chartLabels = new ArrayList<>(xAxisLabels);
        int count = list.size();
        List<String> dateList = new ArrayList<>();
        List<Entry> entries = new ArrayList<>();
        double min = Double.MAX_VALUE;
        double max = 0;
        // Each point keeps its list index as x, so a skipped point (price 0, negative, or the -1
        // padding) leaves a gap without shifting the others; min and max cover only the kept
        // prices.
        for (int i = 0; i < count; i++) {
            try {
                TrendData data = list.get(i);
                dateList.add(data.toDate());
                float val = data.price;
                if (!(val > 0)) {
                    continue;
                }
                entries.add(new Entry(i, val));
                try {
                    min = Math.min(val, min);
                } catch (Exception ex) {
                }
                try {
                    max = Math.max(val, max);
                } catch (Exception ex) {
                }
            } catch (Exception ex) {

            }
        }

        LineDataSet set = new LineDataSet(entries, "价格走势");


        set.setLineWidth(2.5f);
        set.setCircleRadius(4f);
        set.setAxisDependency(YAxis.AxisDependency.RIGHT);
        // mColors holds five colors, so this picks the one at index 4.
        int color = mColors[4 % mColors.length];
        set.setColor(color);
        set.setCircleColor(color);
        set.setDrawValues(false);

        dataSets.add(set); // add the datasets

        // create a data object with the datasets
        LineData data = new LineData(dataSets);
        lineChart.getXAxis().setGranularity(1f);
        lineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        lineChart.getXAxis().setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return getFormatX(value, chartLabels);
            }
        });
        double axisMin;
        double axisMax;
        if (isDefault) {//当数据只有1条时，下方留出600，上方留出400
            int difference_max = 400;
            int difference_min = 600;
            axisMax = max + difference_max;
            axisMin = min - difference_min;
        }else{
            double gap=100;//坐标轴最小单位
            // With several points the bounds snap outward to hundreds, as in initFillLineChart:
            // 1234..1266 becomes 1200..1300.
            axisMax=((int)(max/gap)+(max%gap==0?0:1))*gap;
            axisMin=(int)(min/gap)*gap;
        }
        double difference=Math.abs(axisMax-axisMin);
        // Reached only when several points round to the same hundred, e.g. all 1200, which becomes
        // 600..1600.
        if(difference==0){
            axisMin-=2*3*100;
            axisMax+=2*2*100;
            difference=Math.abs(axisMax - axisMin);
        }
        int labelCount=5;
        double average = difference / labelCount;
        // The margin is 40% of one step, floored. A single price of 8000 gives a span of 1000,
        // step 200, margin 80 and an axis of 7320..8480; unlike the other charts, no extra full
        // step is added here.
        int buttomDurn = (int) Math.floor(average * 0.4);
        double realMax = axisMax + buttomDurn;
        double realMin = axisMin - buttomDurn;
        // Near zero, the margin becomes the integer part of min: prices 30 and 50 give 0..100,
        // margin 8 and a low end of -8, so the range turns into 0..80 with margin 30 and step 4.
        if (realMin < 0) {
            buttomDurn = (int) min;
            realMin = min - buttomDurn;
            realMax = max + buttomDurn;
            difference = Math.abs(max - min);
            average = difference / labelCount;
            // Equal extremes near zero, e.g. a single price of 40: the margin becomes 40/4 = 10,
            // the bounds 10..60, the step 10, and the axis 0..70.
            if (difference == 0) {
                buttomDurn = (int) (min / 4);
                double lower = min - buttomDurn * 3;
                double upper = max + buttomDurn * 2;
                average = Math.abs(upper - lower) / labelCount;
                realMin = lower - buttomDurn;
                realMax = upper + buttomDurn;
            }
        }
        YAxis rightAxis = lineChart.getAxisRight();
        rightAxis.resetAxisMaximum();//一定需要重置，不然会出现多重之后左坐标轴不清空的情况
        rightAxis.resetAxisMinimum();
        rightAxis.setAxisMinimum((float) realMin);// 在坐标轴最小处预留一定空间
        rightAxis.setAxisMaximum((float) realMax);// 在坐标轴最上面预留一定空间

        rightAxis.setDrawGridLines(false);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat format = new DecimalFormat("###,###,###,###");
                return format.format(value);
            }
        });
        lineChart.setData(data);

        // With more than five x positions, only a five-wide window is shown, and the view scrolls
        // to the end so the latest months appear first.
        if (count > 5) {
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setLabelCount(5);
            lineChart.setVisibleXRange(1, 5);
            lineChart.moveViewToX(count >= 0 ? count : 0);
        }
        lineChart.setExtraLeftOffset(18);/** 设置左侧空白标示 */
        // Copied into locals so the anonymous renderer can capture them, since average and
        // buttomDurn are reassigned above; they must match the margin used for realMin and
        // realMax.
        double finalAverage = average;
        int finalButtomDurn = buttomDurn;
        lineChart.setRendererRightYAxis(new YAxisRenderer(lineChart.getViewPortHandler(),
                rightAxis, lineChart.getTransformer(YAxis.AxisDependency.RIGHT)) {

            // Replaces the library's tick spacing: it removes the margin added above so ticks
            // start at the lower data bound, then steps by the whole-number part of average. When
            // the full 7320..8480 range is passed in, the ticks are 7400, 7600 and so on up to
            // 8400, six in all, with no decimals.
            @Override
            protected void computeAxisValues(float min, float max) {

                // 刻度只覆盖去掉上下预留空间后的范围
                min += finalButtomDurn;
                max -= finalButtomDurn;
                float yMin = min;
                float yMax = max;

                // If average is below 1, the fractional step is used as is; a zero step yields a
                // single tick.
                double basePer = finalAverage >= 1 ? Math.floor(finalAverage) : finalAverage;
                double realYMin = yMin;
                double realYMax = yMax;

                double yForwardValue = realYMin;
                int numAxis = 0;
                // Counts ticks from the lower bound while they stay at or below the upper bound; a
                // step of zero or less stops after one tick so the loop cannot run forever.
                while (yForwardValue <= realYMax) {
                    yForwardValue += basePer;
                    numAxis++;
                    if (basePer <= 0) {
                        break;
                    }
                }

                mYAxis.mEntryCount = numAxis;
                // The entries array only ever grows; mEntryCount tells the renderer how many
                // leading values are valid.
                if (mYAxis.mEntries.length < numAxis) {
                    mYAxis.mEntries = new float[numAxis];
                }
                double yForthValue = realYMin;
                for (int j = 0; j < numAxis; j++) {
                    mYAxis.mEntries[j] = (float) yForthValue;
                    yForthValue += basePer;
                }

                // A fractional step gets enough decimals to show it, e.g. 0.25 gives ceil(0.60) =
                // 1.
                if (basePer > 0 && basePer < 1) {
                    mYAxis.mDecimals = (int) Math.ceil(-Math.log10(basePer));
                } else {
                    mYAxis.mDecimals = 0;
                }
            }

        });
        lineChart.postInvalidate();
    }


    public static void setChartByNew(LineChart lineChart, List<HousePriceTrendList> dataList) {
        List<TrendData> list = new ArrayList<>();
        // Any item whose dateline or price fails to parse is dropped without notice; an empty
        // result hides the chart in setChart.
        for (HousePriceTrendList data : dataList) {
            try {
                TrendData priceData = new TrendData();
                // dateline is read as epoch seconds, and multiplying by 1000 gives the
                // milliseconds Date expects; Calendar then reads the date in the default time
                // zone.
                Date date = new Date(Long.parseLong(data.getDateline()) * 1000);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                priceData.year = calendar.get(Calendar.YEAR);
                // Calendar.MONTH starts at 0 for January, hence the +1.
                priceData.month = calendar.get(Calendar.MONTH) + 1;
                priceData.price = Float.parseFloat(data.getPrice());
                list.add(priceData);
            } catch (Exception ex) {
            }
        }

        setChart(lineChart, list);
    }

    public static void setChartBySecond(LineChart lineChart, List<HousePriceTrendModel> dataList) {
        List<TrendData> list = new ArrayList<>();
        for (HousePriceTrendModel data : dataList) {
            try {
                TrendData priceData = new TrendData();
                // getMonth is read as yyyyMM, e.g. "202403" gives year 2024 and month 3; a shorter
                // string throws and the item is skipped.
                priceData.year = Integer.parseInt(data.getMonth().substring(0, 4));
                priceData.month = Integer.parseInt(data.getMonth().substring(4, 6));
                priceData.price = Float.parseFloat(data.getAverprice());
                list.add(priceData);

            } catch (Exception ex) {
            }
        }

        setChart(lineChart, list);
    }


    /**
     * Builds one dataset for each non-empty series on a shared, sorted month axis so the two lines
     * align by month; a month present in only one series gets a point only in that line.
     */
    private static void setData(LineChart lineChart, List<TrendData> dYData, List<TrendData> uYData) {

        /**数据*/
        LinkedHashMap<String, Float> dYmap = new LinkedHashMap<String, Float>();
        LinkedHashMap<String, Float> uYmap = new LinkedHashMap<String, Float>();
        ArrayList<ILineDataSet> dataSets = new ArrayList<ILineDataSet>();
        HashSet<String> xAxisSet = new HashSet<String>();
        int duY = 0, uuY = 0;
        //本级
        if (dYData != null && dYData.size() > 0) {
            duY = dYData.size();
            for (int i = 0; i < duY; i++) {
                // Keys are a two-digit year plus a padded month, e.g. 2024 and 3 give "24-03"; a
                // repeated month overwrites the earlier price, and a year shorter than four digits
                // makes substring throw.
                String time = String.valueOf(dYData.get(i).year).substring(2, 4) + "-" + getFormatMonth(dYData.get(i).month);
                dYmap.put(time, dYData.get(i).price);
                xAxisSet.add(time);
            }
        }
        //上级
        if (uYData != null && uYData.size() > 0) {
            uuY = uYData.size();
            for (int i = 0; i < uuY; i++) {
                String time = String.valueOf(uYData.get(i).year).substring(2, 4) + "-" + getFormatMonth(uYData.get(i).month);
                uYmap.put(time, uYData.get(i).price);
                xAxisSet.add(time);
            }
        }
        // x轴数据
        List<String> valList = new ArrayList<String>();
        if (xAxisSet.size() > 0) {
            Iterator<String> it = xAxisSet.iterator();
            while (it.hasNext()) {
                valList.add(it.next());
            }
            // String order of "yy-MM" keys matches month order while all the years share a
            // century.
            Collections.sort(valList);
        }
        xAxisLabels.clear();
        // getFormatX(float) reads this list, so x index i shows valList[i]; five-character labels
        // pass its length check.
        xAxisLabels.addAll(valList);
        {
            ArrayList<Entry> dYEntry = new ArrayList<Entry>();
            if (duY > 0) {//本级
                for (int i = 0; i < valList.size(); i++) {
                    if (dYmap.containsKey(valList.get(i))) {
                        // x is the position in the merged month list, so both lines use the same x
                        // for the same month.
                        dYEntry.add(new Entry(i, dYmap.get(valList.get(i))));
                    }
                }
                LineDataSet departmentDataSet = new LineDataSet(dYEntry, currentLevel);
                departmentDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                //给定数据线的颜色
                departmentDataSet.setColor(mContext.getResources().getColor(R.color.title_org_color));
                departmentDataSet.setCircleColor(mContext.getResources().getColor(R.color.title_org_color));// 小圆点

                departmentDataSet.setLineWidth(2f);
                departmentDataSet.setCircleRadius(3f);//设置每个坐标点的圆形大小
                departmentDataSet.setFillColor(mContext.getResources().getColor(R.color.title_org_color));
                departmentDataSet.setHighLightColor(mContext.getResources().getColor(R.color.title_org_color));
                departmentDataSet.setDrawCircleHole(false);
                dataSets.add(departmentDataSet);
            }

            ArrayList<Entry> uYEntry = new ArrayList<Entry>();
            if (uuY > 0) {//上级
                for (int i = 0; i < valList.size(); i++) {
                    if (uYmap.containsKey(valList.get(i))) {
                        uYEntry.add(new Entry(i, uYmap.get(valList.get(i))));
                    }
                }
                LineDataSet dataSet = new LineDataSet(uYEntry, upperLevel);
                dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                //给定数据线的颜色
                dataSet.setColor(mContext.getResources().getColor(R.color.textColor_green));
                dataSet.setCircleColor(mContext.getResources().getColor(R.color.textColor_green));// 小圆点

                dataSet.setLineWidth(2f);
                dataSet.setCircleRadius(3f);//设置每个坐标点的圆形大小


                dataSet.setFillColor(mContext.getResources().getColor(R.color.textColor_green));
                // 小圆点绘制为实心
                dataSet.setDrawCircleHole(false);
                dataSet.setHighLightColor(mContext.getResources().getColor(R.color.textColor_green));
                dataSets.add(dataSet);
            }
            // 一个LineDataSet就是一条线，一个ArayList可以画多条线
            LineData data = new LineData(dataSets);
            data.setValueTextColor(mContext.getResources().getColor(R.color.text_gray_color));
            // 文本大小
            data.setValueTextSize(10f);
            //绘制多条线到线图中
            lineChart.setData(data);
        }

        int count = valList.size();
        if (count > 5) {
            XAxis xAxis = lineChart.getXAxis();
            xAxis.setLabelCount(5);
            lineChart.setVisibleXRange(1, 5);
            lineChart.moveViewToX(count >= 0 ? count : 0);
        }

        // Draws the lines in from left to right over 2500 ms.
        lineChart.animateX(2500);

    }

    /**
    * @Desc setFillLineChart(根据数据集合绘制线图和填充面积)
    **/
    public static void setFillLineChart(LineChart mChart ,Map<String,ChartEntry> listMap){

        // Runs first so the chart is shown or hidden and the left axis sized before the datasets
        // are set; listMap must be non-null because the loop below iterates it.
        initFillLineChart(mChart,listMap);


        List<ILineDataSet> sets=new ArrayList<ILineDataSet>();
        List<String> xLabels=new ArrayList<>();
        int lastIndex=0;
        for(Map.Entry<String,ChartEntry> entry:listMap.entrySet()){
            // Ends up as the entry count of the last group in map iteration order, and that count
            // alone decides whether the view is narrowed to five positions.
            lastIndex=entry.getValue().getEntryList().size();
            xLabels.addAll(entry.getValue().getxLabels());
            LineDataSet dataSet = new LineDataSet(entry.getValue().getEntryList(), entry.getKey());
            dataSet.setDrawIcons(false);

            dataSet.setDrawFilled(true);//是否填充数据线与x轴之间的部分
            dataSet.setColor(entry.getValue().getColor());
            dataSet.setCircleColor(entry.getValue().getColor());
            dataSet.setDrawValues(false);//是否显示每条数据折线上每个点的值
            // From API 18 on the fill uses the group's drawable; earlier versions get a solid fill
            // in the line color.
            if (Utils.getSDKInt() >= 18) {
                // 填充背景
                dataSet.setFillDrawable(entry.getValue().getFillDrawable());
            } else {
                dataSet.setFillColor(entry.getValue().getColor());
            }
            sets.add(dataSet);

        }
        if(!xLabels.isEmpty()){
            // Labels from all groups are merged, duplicates are dropped, and the rest are sorted
            // as strings, so x index i shows the i-th label in string order.
            HashSet<String> xLabelSet=new HashSet<>(xLabels);
            xAxisLabels.clear();
            xAxisLabels.addAll(xLabelSet);
            Collections.sort(xAxisLabels);
        }

        LineData data = new LineData(sets);
        mChart.setData(data);

        if(lastIndex>5){
            XAxis xAxis=mChart.getXAxis();
            xAxis.setLabelCount(5);
            mChart.setVisibleXRange((float) (1),5);
            mChart.moveViewToX(lastIndex>0?lastIndex:0);
        }

    }

    /**
     * One monthly price; equals compares year and month only, while the natural order is by price,
     * so sorting and equality use different keys.
     */
    public static class TrendData implements Comparable<TrendData> {
        public int year;
        public int month;
        /**
         * -1 marks a missing price; setChart treats any value not above 0 as missing.
         */
        public float price = -1;

        public TrendData() {

        }

        public TrendData(int year, int month, float price) {
            this.year = year;
            this.month = month;
            this.price = price;
        }

        /**
         * Steps forward one month, rolling month 12 into January of the next year; resloverData
         * uses it to walk from the first month to the last.
         */
        public void add() {
            this.month += 1;
            if (month > 12) {
                year += 1;
                month = 1;
            }

        }

        /**
         * Copies only the date, so the copy's price is the default -1.
         */
        public TrendData clone() {
            TrendData data = new TrendData();
            data.month = month;
            data.year = year;
            return data;
        }

        @Override
        public int compareTo(TrendData data) {
            if (price > data.price) {
                return 1;
            } else if (price < data.price) {
                return -1;
            }
            return 0;
        }

        @Override
        public boolean equals(Object o) {
            if (o instanceof TrendData && o != null) {
                TrendData data = (TrendData) o;
                return year == data.year && month == data.month;
            }
            return false;
        }

        /**
         * Unpadded, e.g. "2024-3"; a month outside 1..12 gives "".
         */
        public String toDate() {
            if (month < 1 || month > 12) return "";
            return year + "-" + month;
        }

        /**
         * Packs the date into a number, e.g. 2024 and 3 give 202403. A year of 0 or below is left
         * out, an invalid month adds nothing, an empty result gives 0, and a parse failure gives
         * -1.
         */
        public float toDateNoSplit() {
            StringBuffer sb = new StringBuffer("");
            if (year > 0) {
                sb.append(year);
            }
            sb.append(getFormatMonth(month));
            if (sb.length() > 0) {
                try {
                    return Float.parseFloat(sb.toString());
                } catch (Exception ex) {

                }
                return -1;
            } else {
                return 0;
            }
        }

        @Override
        public String toString() {
            // For example "2024-3,8000.0".
            return this.toDate() + "," + this.price;
        }
    }

    /**
     * @Desc (填充线图Entry集合)
     **/
    public static class ChartEntry{

        /**
         * Supplies the drawn points, and its size also drives the scroll decision in
         * setFillLineChart.
         */
        private List<Entry> entryList;//线图数据集合

        /**
         * Merged with the other groups' labels into the shared sorted label list.
         */
        private List<String> xLabels;

        /**
         * Used for the line and its circles, and for the solid fill below API 18.
         */
        private int color;//颜色

        /**
         * Used as the area fill from API 18 on.
         */
        private Drawable fillDrawable;//面积填充图标

        public List<Entry> getEntryList() {
            return entryList;
        }

        public List<String> getxLabels() {
            return xLabels;
        }

        public int getColor() {
            return color;
        }

        public Drawable getFillDrawable() {
            return fillDrawable;
        }

        public void setEntryList(List<Entry> entryList) {
            this.entryList = entryList;
        }

        public void setxLabels(List<String> xLabels) {
            this.xLabels = xLabels;
        }

        public void setColor(int color) {
            this.color = color;
        }

        public void setFillDrawable(Drawable fillDrawable) {
            this.fillDrawable = fillDrawable;
        }
    }

    /**
     * The first five Vordiplom template colors; setChart uses the one at index 4.
     */
    private static int[] mColors = {ColorTemplate.VORDIPLOM_COLORS[0], ColorTemplate.VORDIPLOM_COLORS[1],
            ColorTemplate.VORDIPLOM_COLORS[2], ColorTemplate.VORDIPLOM_COLORS[3], ColorTemplate.VORDIPLOM_COLORS[4]};


}
