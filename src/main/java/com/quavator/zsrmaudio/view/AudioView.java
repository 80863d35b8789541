/*
 * Draws a waveform as a row of orange vertical bars over a white rounded panel. Callers pass raw
 * samples to setWaveData, which uses readyData to turn them into exactly LUMP_COUNT non-negative
 * heights and then requests a redraw. onDraw paints the panel first, then calls drawLump once per
 * bar; drawLump reuses one Paint and one RectF across all bars. Until data arrives, onDraw uses
 * the light grey paint for flat placeholders instead.
 */
package com.quavator.zsrmaudio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.quavator.zsrmaudio.R;
import com.quavator.zsrmaudio.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class AudioView extends View {
    private Context mContent;
    /**
     * White rounded background: full screen width, 125dp tall, starting at the view's top-left;
     * its vertical middle is the bars' baseline.
     */
    private RectF mCenterVoiceRect=null;
    private int screenWidth=0;
    private int screenHeight=0;
    //用来存储矩形小竖线的高度
    private List<Integer> waveData;

    //定义矩形的高
    private static final int LUMP_MIN_HEIGHT= 3;
    //定义矩形的宽
    private static final int LUMP_WIDTH= 3;
    //定义矩形之间的间距
    private static final int LUMP_SPACE = 2;
    /**
     * Reused for every bar so onDraw does not allocate a rectangle per bar.
     */
    private RectF        rectRight = new RectF();
    /**
     * Number of bars drawn per frame and the exact length of the list readyData builds.
     */
    private static final int LUMP_COUNT = 100;


    private Paint lumpPaint;
    /**
     * Stroke width of the bar paint, and also the horizontal step unit in drawLump.
     */
    private Float lineWidth   = 5F;



    public AudioView(Context context) {
        super(context);
        init(context);
    }

    public AudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context){
        mContent = context;
        // Screen size is read once here and not updated afterwards, so the panel width ignores the
        // view's own measured width.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        Point point = new Point();
        defaultDisplay.getSize(point);
        screenWidth = point.x;
        screenHeight = point.y;
        lumpPaint = new Paint();
        lumpPaint.setColor(getResources().getColor(R.color.color_E6E6E6));
        lumpPaint.setStyle(Paint.Style.FILL);
        lumpPaint.setStrokeWidth(lineWidth);
        lumpPaint.setAntiAlias(true);

        mCenterVoiceRect = new RectF();
        mCenterVoiceRect.left = Utils.dp2px(mContent,0);
        mCenterVoiceRect.right = screenWidth;
        mCenterVoiceRect.top = Utils.dp2px(mContent,0);
        mCenterVoiceRect.bottom = Utils.dp2px(mContent,125);
    }

    public void setWaveData(List<Integer> waveData) {
        this.waveData = readyData(waveData);
        invalidate();   //重绘悬浮框中的矩形
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final Paint paint = new Paint();
        //中间大的矩形
        paint.reset();
        paint.setColor(Color.WHITE);
        canvas.drawRoundRect(mCenterVoiceRect,10,10,paint);

        // startX is passed on, but drawLump positions bars from a fixed 12dp inset. centerY is
        // half of 125dp in pixels, and bars grow equally above and below it.
        final float startX =  (mCenterVoiceRect.right +mCenterVoiceRect.left)/2;
        final float centerY =  (mCenterVoiceRect.bottom +mCenterVoiceRect.top)/2;

        // start draw 竖线
        for (int i = 0; i < LUMP_COUNT; i++) {

            if (waveData == null) {
                canvas.drawRect(i * 5, LUMP_MIN_HEIGHT, i * 5+3, LUMP_MIN_HEIGHT, lumpPaint);
            } else {
                drawLump((int)startX, (int)centerY, canvas, i,paint);
            }
        }

    }
    /**
     * Keeps the last LUMP_COUNT samples as absolute values and left-pads with zeros when there are
     * fewer. With 3 samples, slots 97..99 take indices 0..2 and slots 0..96 become 0; with 150
     * samples, slot i takes index 50+i.
     */
    private static List<Integer> readyData(List<Integer> cacheData) {
        List<Integer> data = new ArrayList<>();
        for (int i = 0; i < LUMP_COUNT; i++) {
            int x;
            if (cacheData.size() < LUMP_COUNT) {
                if (LUMP_COUNT - i <= cacheData.size()) {
                    x = Math.abs(cacheData.get(cacheData.size() - LUMP_COUNT + i));
                } else {
                    x = 0;
                }
            } else {
                x = Math.abs(cacheData.get(cacheData.size() - LUMP_COUNT + i));
            }
            data.add(x);
        }
        return data;
    }

    private void drawLump(int startLine,int centerY ,Canvas canvas, int i,Paint mPaint) {
        // The Paint comes from onDraw and has just drawn the white panel, so it is reset and
        // restyled for each bar.
        mPaint.reset();
        mPaint.setColor(getResources().getColor(R.color.color_orange1));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(lineWidth);
        mPaint.setAntiAlias(true);
        float lineHeight = 0;
        if(waveData.size()<0){
            Log.w("waveData", "waveData[i] < 0 cacheData: %s");
        }
        if(i< waveData.size()){
            // Half-height in pixels; the minimum of 3 keeps a zero sample visible as a short bar.
            lineHeight = LUMP_MIN_HEIGHT+ waveData.get(i);
            // Clamps the half-height to 125, so a bar spans at most 250 px around centerY.
            if(lineHeight>125){
                lineHeight = 125;
            }
        }else{
            lineHeight= LUMP_MIN_HEIGHT;
        }

        // Each index moves the bar by 2 × lineWidth = 10 px from a 12dp inset; for i = 3, the
        // edges fall at 12dp + 40 and 12dp + 35.
        rectRight.left = lineWidth *(2+i*2) + Utils.dp2px(mContent,12);
        rectRight.right = lineWidth *(1+i*2) + Utils.dp2px(mContent,12);
        rectRight.top = centerY - lineHeight;
        rectRight.bottom = centerY + lineHeight;
        canvas.drawRoundRect(rectRight,5,5,mPaint);
    }


}
