/*
 * Shows a bar divided into tiers and fills it from a number of people; each tier is drawn with a
 * name, a head count and a scaled coin image. setScale must run first. It places the tiers at the
 * centres of equal segments and stores each tier's start and the progress added per extra person.
 * setProgress interpolates from the highest tier already met and enables the views of that tier
 * and of those below it.
 */
package com.jalrarix.library.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.R;
import com.jalrarix.library.databinding.ViewLadderProgressBinding;

import java.util.ArrayList;

public class LadderReachProgress extends LinearLayout {
    ViewLadderProgressBinding binding;

    ArrayList<Sacle> sacles;

    int size;

    public LadderReachProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_ladder_progress, this, true);
    }


    /**
     * Inserts a zero-count placeholder into the caller's own list, so tier i maps to content child
     * i - 1. An empty list throws ArithmeticException in the size division.
     */
    public void setScale(ArrayList<Sacle> data) {
        this.sacles = data;
        size = binding.mProgress.getMax() / sacles.size() / 2;
        sacles.add(0, new Sacle("", 0));
        binding.mContent.removeAllViews();
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        for (int i = 0; i < sacles.size(); i++) {
            if (i > 0) {
                View child = View.inflate(getContext(),
                        R.layout.item_ladder_detail_reach_progress, null);
                ((TextView) child.findViewById(R.id.m_name)).setText(sacles.get(i).name);
                ((TextView) child.findViewById(R.id.m_number)).setText(sacles.get(i).number + "人");
                // With three tiers the coin scales are 0.8, 0.9 and 1.0.
                float scale = 1 - (sacles.size() - i - 1) * 0.1f;
                child.findViewById(R.id.m_coin).setScaleX(scale);
                child.findViewById(R.id.m_coin).setScaleY(scale);
                setReach(child, true);
                child.setLayoutParams(params);
                binding.mContent.addView(child);
                // With max 100 and two tiers, size is 25 and the starts are 25 and 75.
                sacles.get(i).progressBegin = (2 * (i - 1) + 1) * size;
            }else {
                sacles.get(0).progressBegin = 0;
            }
        }
        for (int i=0;i<sacles.size();i++){
            if (i == sacles.size() -1){
                // With counts 10 and 20 the units are 2.5, 5 and 2.5. Equal neighbouring counts
                // divide by zero and give an infinite or NaN unit.
                sacles.get(i).unit =(float) (binding.mProgress.getMax() - sacles.get(i).progressBegin)/(sacles.get(i).number - sacles.get(i-1).number);
            }else {
                sacles.get(i).unit = (float) (sacles.get(i+1).progressBegin - sacles.get(i).progressBegin)/(sacles.get(i+1).number - sacles.get(i).number);
            }
        }
    }

    public void setProgress(int peoples) {
        if (peoples == 0) {
            binding.mProgress.setProgress(0);
            for (int j = 0; j < binding.mContent.getChildCount(); j++) {
                setReach(binding.mContent.getChildAt(j), false);
            }
            return;
        }
        if (sacles == null) {
            return;
        }
        // Scanning downward, each unmet tier is disabled and the first met tier ends the loop; 15
        // people give 25 + 5 * 5 = 50. A negative count meets not even the placeholder, so the bar
        // keeps its old value.
        for (int i = sacles.size() - 1; i > -1; i--) {
            if (sacles.get(i).number > peoples) {
                if (i > 0) {
                    setReach(binding.mContent.getChildAt(i - 1), false);
                }
            } else {
                int proggress= sacles.get(i).progressBegin + (int) ((peoples - sacles.get(i).number) * sacles.get(i).unit);
                binding.mProgress.setProgress(proggress);
                for (int j = i; j > 0; j--) {
                    setReach(binding.mContent.getChildAt(j - 1), true);
                }
                return;
            }
        }
    }

    private void setReach(View child, boolean value) {
        child.findViewById(R.id.m_coin).setEnabled(value);
        child.findViewById(R.id.m_name).setEnabled(value);
    }

    public static class Sacle {
        String name;
        int number;
        float unit;
        int progressBegin;

        public Sacle(String name, int number) {
            this.name = name;
            this.number = number;
        }
    }
}
