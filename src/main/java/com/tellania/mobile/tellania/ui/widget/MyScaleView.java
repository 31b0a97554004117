/*
 * Draws a horizontal time ruler for one day: marks sit pxmm pixels apart, each standing for a
 * fixed number of minutes, and the user can drag it sideways and step between zoom levels.
 * mainPoint is the x of the first mark. onScroll moves it, setMinutePoint and getMinute convert it
 * to and from minutes, and onDraw lays out marks from it to the right edge. scaleEnum, the number
 * of marks in a day, picks the minutes per mark from a static map that onSizeChanged extends. In
 * archive mode, set through setDetectMotion, marks get coloured fills.
 */
package com.tellania.mobile.tellania.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.tellania.mobile.tellania.R;
import com.tellania.mobile.tellania.mvp.utils.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyScaleView extends View {

    int width;
    int height;
    /**
     * Pixel gap between neighbouring marks, shared by all instances.
     */
    private static float pxmm = 25.11f;

    /**
     * Right edge of drawing; stays 480 until the first onSizeChanged.
     */
    int screenSize = 480;
    int midScreenPoint;
    private int endPoint;

    float startingPoint = 0.f;
    float downPoint = 0.f;
    float movablePoint = 0.f;
    float downPointClone = 0.f;
    /**
     * X of the first mark. Dragging keeps it at 0 or below, down to limitScroll.
     */
    private float mainPoint = 0.f;
    float mainPointClone = 0.f;

    /**
     * Leftmost value a left drag lets mainPoint reach, recomputed whenever scaleEnum changes.
     */
    float limitScroll;

    boolean isRight = false;
    boolean isLeft = false;
    boolean isSizeChanged = false;
    boolean isFirstTime = true;

    float userStartingPoint = 0.f;

    private Paint rulerPaint;
    private Paint textPaint;

    private Calendar calendar = Calendar.getInstance();

    private Set<Integer> detectMotion = new HashSet<>();
    private Set<Integer> cameraStatus = new HashSet<>();
    private int archiveValue = 0;
    private Calendar date = Calendar.getInstance();

    private int scaleLineSmall;
    private int scaleLineMedium;
    private int scaleLineLarge;

    private Paint paintRectGreen;
    private Paint paintRectGreenArch;
    private Paint paintRectRed;

    /**
     * Maps marks per day to minutes per mark, e.g. 90 marks to 16 minutes. Being static, entries
     * added by onSizeChanged stay for all instances.
     */
    private static Map<Integer, Integer> scaleEnumIntegerMap = new HashMap<>();

    private final GestureDetectorCompat gestureDetectorCompat;
    private boolean isMove;

    static {
        scaleEnumIntegerMap.put(1440, 1);
        scaleEnumIntegerMap.put(720, 2);
        scaleEnumIntegerMap.put(360, 4);
        scaleEnumIntegerMap.put(180, 8);
        scaleEnumIntegerMap.put(90, 16);
    }

    /**
     * Marks per day of the current zoom; it must be a key of scaleEnumIntegerMap and an entry of
     * listScale.
     */
    private int scaleEnum = 90;
    /**
     * Zoom steps from finest to coarsest, which setScalePlus and setScaleMinus walk by index.
     */
    private List<Integer> listScale = new ArrayList<>(Arrays.asList(1440, 720, 360, 180, 90));

    public MyScaleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        gestureDetectorCompat = new GestureDetectorCompat(context, new GestureListener());
        rulerPaint = new Paint();
        rulerPaint.setStyle(Paint.Style.STROKE);
        rulerPaint.setStrokeWidth(0);
        rulerPaint.setAntiAlias(false);
        rulerPaint.setColor(ContextCompat.getColor(context, R.color.grey_600));

        textPaint = new TextPaint();
        // createFromAsset throws if this font is not among the app's assets.
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "fonts/segoeuil.ttf");
        textPaint.setTypeface(tf);
        textPaint.setStyle(Paint.Style.STROKE);
        textPaint.setStrokeWidth(0);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(getResources().getDimension(R.dimen.txt_size));
        textPaint.setColor(ContextCompat.getColor(context, R.color.grey_600));


        scaleLineSmall = (int) getResources().getDimension(R.dimen.scale_line_small);
        scaleLineMedium = (int) getResources().getDimension(R.dimen.scale_line_medium);
        scaleLineLarge = (int) getResources().getDimension(R.dimen.scale_line_large);

        paintRectGreen = new Paint();
        paintRectGreen.setColor(ContextCompat.getColor(context, R.color.green_400));
        paintRectGreen.setStyle(Paint.Style.FILL);

        paintRectGreenArch = new Paint();
        paintRectGreenArch.setColor(ContextCompat.getColor(context, R.color.green_800));
        paintRectGreenArch.setStyle(Paint.Style.FILL);

        paintRectRed = new Paint();
        paintRectRed.setColor(ContextCompat.getColor(context, R.color.red));
        paintRectRed.setStyle(Paint.Style.FILL);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        width = w;
        height = h;
        screenSize = width;
        midScreenPoint = (width / 2);
        endPoint = 0;
        // This adds a scale whose marks fill the width. For width 1080: 1080 / 25.11 ≈ 43 marks,
        // 1440 / 43 = 33 minutes per mark. It replaces the scale of an earlier size, after the
        // five fixed scales of listScale.
        scaleEnum = (int) (width / pxmm);
        scaleEnumIntegerMap.put(scaleEnum, (1440 / scaleEnum));
        listScale.subList(5, listScale.size()).clear();
        listScale.add(scaleEnum);
        // For scale 90 at width 1080: -25.11 * (90 - 43.01) ≈ -1180 px, so the last marks can be
        // dragged up to the right edge.
        limitScroll = -pxmm * (scaleEnum - (width / pxmm));

        if (isSizeChanged) {
            isSizeChanged = false;
            // Puts the mark userStartingPoint * 10 marks from the first one at the centre. For 2
            // at width 1080: 540 - 2 * 10 * 25.11 = 37.8.
            mainPoint = midScreenPoint - (userStartingPoint * 10 * pxmm);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        startingPoint = mainPoint;
        int number = 1;

        // Marks left of the view are drawn too. number counts marks from 1, so mark n stands for n
        // times the minutes per mark.
        while (!(startingPoint > screenSize)) {
            int lineHeight;
            // Every sixth mark is long, every third one of the others is medium, and the rest are
            // short.
            if (number % 6 == 0) {
                lineHeight = scaleLineLarge;
            } else if (number % 3 == 0) {
                lineHeight = scaleLineMedium;
            } else {
                lineHeight = scaleLineSmall;
            }
            canvas.drawLine(startingPoint, endPoint + lineHeight, startingPoint, endPoint, rulerPaint);

            // At 16 minutes per mark, mark 6 is 96 minutes, so hour 1 and minutes 36, labelled
            // "1:36".
            int hour = (scaleEnumIntegerMap.get(scaleEnum) * number) / 60;
            int minutes = (scaleEnumIntegerMap.get(scaleEnum) * number) - (hour * 60);
            //label every sixth mark with its time
            if (number % 6 == 0) {
                // At the day's last mark, hour 24 rolls over in the lenient calendar and reads
                // "0:00".
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minutes);
                DateFormat df = new SimpleDateFormat("H:mm");
                String timeText = df.format(calendar.getTime());
                // The label is moved left by one text size and placed below the mark's tip.
                canvas.drawText(timeText, startingPoint - textPaint.getTextSize(), endPoint + lineHeight + textPaint.getTextSize(), textPaint);
            }

            Calendar current = Calendar.getInstance();
            Date day = TimeUtils.getDateStartTime(date.getTime());
            Date today = TimeUtils.getDateStartTime(current.getTime());
            // && binds tighter than ||. Fills are drawn only in archive mode, for a day before
            // today, or for today up to the current minute.
            if (archiveValue == 1 && day.before(today)
                    || archiveValue == 1 && day.equals(today)
                    && (hour * 60 + minutes) < (current.get(Calendar.HOUR_OF_DAY) * 60 + current.get(Calendar.MINUTE))) {
                // Set entries are minutes of the day, and only one equal to a mark's minute, a
                // multiple of the minutes per mark, gets a fill. Motion comes before camera
                // status.
                if (detectMotion.contains(hour * 60 + minutes)) {
                    // Each fill covers the lower half of the view, from this mark to the next.
                    canvas.drawRect((int) startingPoint, height / 2, (int) (startingPoint + pxmm), height, paintRectGreenArch);
                } else if (cameraStatus.contains(hour * 60 + minutes)) {
                    canvas.drawRect((int) startingPoint, height / 2, (int) (startingPoint + pxmm), height, paintRectRed);
                } else {
                    // This mark's moment on the ruler's day must be in the past.
                    if (TimeUtils.getDateOfMinute(date.getTime(), hour * 60 + minutes).before(current.getTime())) {
                        canvas.drawRect((int) startingPoint, height / 2, (int) (startingPoint + pxmm), height, paintRectGreen);
                    }
                }
            }
            startingPoint += pxmm;
            number++;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetectorCompat.onTouchEvent(event);
        // Returning true keeps the view receiving the rest of the gesture, which the detector
        // needs.
        return true;
    }

    /**
     * Takes effect only at the next onSizeChanged and does not redraw.
     */
    public void setStartingPoint(float point) {
        userStartingPoint = point;
        isSizeChanged = true;

        if (isFirstTime) {
            isFirstTime = false;
        }
    }

    public void setMinutePoint(int minutePoint, Date dateCurrent) {
        // At 16 minutes per mark, minute 160 gives 160 * -25.11 / 16 = -251.1 px, ten marks to the
        // left.
        mainPoint = (minutePoint * -pxmm / scaleEnumIntegerMap.get(scaleEnum));
        date.setTime(dateCurrent);
        invalidate();
    }

    public int getSizeMinute() {
        // Width 1080 at 16 minutes per mark: 43.01 * 16 ≈ 688 minutes across the view.
        float size = width / pxmm;
        return (int) (size * scaleEnumIntegerMap.get(scaleEnum));
    }

    public int getMinute() {
        // Inverse of setMinutePoint: -251.1 px at 16 minutes per mark gives 160.
        return (int) (scaleEnumIntegerMap.get(scaleEnum) * mainPoint / -pxmm);
    }

    /**
     * Both sets are copied into the view's own sets; archive 1 turns the fills on.
     */
    public void setDetectMotion(Set<Integer> point, Set<Integer> camPoint, int archive) {
        detectMotion.clear();
        detectMotion.addAll(point);

        archiveValue = archive;

        cameraStatus.clear();
        cameraStatus.addAll(camPoint);
        invalidate();
    }

    public void setScalePlus() {
        // Steps towards 1440 marks, one minute each. Neither scale method moves mainPoint or
        // redraws.
        if (scaleEnum != listScale.get(0)) {
            scaleEnum = listScale.get(listScale.indexOf(scaleEnum) - 1);
            limitScroll = -pxmm * (scaleEnum - (width / pxmm));
        }
    }

    public void setScaleMinus() {
        // Steps towards fewer marks, ending at the width-based scale.
        if (scaleEnum != listScale.get(listScale.size() - 1)) {
            scaleEnum = listScale.get(listScale.indexOf(scaleEnum) + 1);
            limitScroll = -pxmm * (scaleEnum - (width / pxmm));
        }
    }

    public void invalidate(Date date) {
        // Changes the ruler's day, which decides the fills, and redraws.
        this.date.setTime(date);
        invalidate();
    }


    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true lets the detector go on to report scrolls.
            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {

            mainPointClone = mainPoint;
            if (mainPoint < 0)
                mainPointClone = -mainPoint;

            // When e1 is the down event, the direction flags and reference x are reset and right
            // drags are allowed again.
            if (e1.getAction() == MotionEvent.ACTION_DOWN) {
                isMove = true;
                isRight = false;
                isLeft = false;
                downPoint = e1.getX();
                downPointClone = e1.getX();
            }
            if (e2.getAction() == MotionEvent.ACTION_MOVE) {
                movablePoint = e2.getX();

                //"Scroll Left"
                if (distanceX > 0) {

                    // A change of direction restarts the reference at the current finger x, so the
                    // earlier opposite travel is not added.
                    if (isLeft) {
                        downPoint = e2.getX();
                        downPointClone = downPoint;
                    }

                    isRight = true;
                    isLeft = false;
                    // Moves under one pixel are ignored. The offset moves by the finger's travel
                    // since the last applied step.
                    if (downPointClone - movablePoint > 1.f) {
                        mainPoint = (mainPoint + -(downPointClone - movablePoint));
                        downPointClone = movablePoint;

                        // Stops the last marks from being dragged past the right edge.
                        if (mainPoint < limitScroll) {
                            mainPoint = limitScroll;
                        }
                        invalidate();
                    }
                } else { //"Scroll Right"
                    // A right drag that hit 0 clears isMove, which blocks further right drags
                    // until the reset above.
                    if (isMove) {
                        if (isRight) {
                            downPoint = e2.getX();
                            downPointClone = downPoint;
                        }

                        isRight = false;
                        isLeft = true;
                        if (movablePoint - downPoint > 1.f) {
                            mainPoint = (mainPoint + (movablePoint - downPointClone));
                            downPointClone = movablePoint;
                            // 0 puts the first mark at the left edge.
                            if (mainPoint > 0) {
                                mainPoint = 0;
                                isMove = false;
                            }
                            invalidate();
                        }
                    }
                }
            }
            return true;
        }
    }
}
