/*
 * Extends the library's base decoder to multiply the sample size it computes by a factor chosen
 * from a process-wide static mode. Normal keeps the sample size unchanged, Low doubles it and
 * ExtremelyLow quadruples it. AsyncImageLoader raises the mode to Low when memory runs short.
 */
package com.jalrarix.core.image;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

public class MinImageDecoder extends BaseImageDecoder{
    private static final String TAG = "MinImageDecoder";
    public static final int Normal=0;
    public static final int Low=1;
    public static final int ExtremelyLow=2;
    /**
     * Static, so one setting applies to every instance and persists until set again.
     */
    private static int minMemoryMode=0;
    /**
     * Constructor
     *
     * @param loggingEnabled <b>true</b> - if debug logs should be written to console, otherwise - <b>false</b>
     */
    public MinImageDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }

    @Override
    protected BitmapFactory.Options prepareDecodingOptions(ImageSize imageSize, ImageDecodingInfo decodingInfo) {

        BitmapFactory.Options options=super.prepareDecodingOptions(imageSize,decodingInfo);
        if(minMemoryMode==Low){
            // Doubling the sample size halves each side and quarters the pixel count, so a base
            // size of 2 becomes 4 in Low and 8 in ExtremelyLow.
            options.inSampleSize = options.inSampleSize*2;
        }else if(minMemoryMode==ExtremelyLow){
            options.inSampleSize = options.inSampleSize*4;
        }
        Log.d(TAG,"inSampleSize"+options.inSampleSize+" minMemoryMode:"+minMemoryMode);
        return options;
    }
    public static int getMinMemoryMode() {
        return minMemoryMode;
    }

    public static void setMinMemoryMode(int minMemoryMode) {
        MinImageDecoder.minMemoryMode = minMemoryMode;
    }
}
