/*
 * Draws karaoke-style lyrics as two alternating lines on a translucent SurfaceView, painting the
 * sung part of each line over its unsung text in different colors. Public calls such as show,
 * hide, pause and clear are posted to the view's thread, where they set the active and fadingIn
 * flags. updateProgress moves the upper and lower line slots forward from the playback time. Each
 * change ends in requestDraw, which sends MSG_RENDER to a LyricHandler on a HandlerThread that
 * exists only between surfaceCreated and surfaceDestroyed. handleMessage then locks the surface
 * canvas and runs drawLyrics under the same lock as computeLayout, which sizes text, dots and
 * layers from the view height.
 */
package com.belbevio.muse.lyric;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import com.belbevio.muse.common.utils.DisplayUtils;
import com.belbevio.muse.lyric.decode.Lyric;
import com.belbevio.muse.lyric.decode.LyricHandler;
import com.belbevio.muse.lyric.decode.LyricLine;
import com.belbevio.muse.res.ResourceIds;

/**
 * 主要用于歌词的展示
 */
public class MuseLyricView extends SurfaceView implements Handler.Callback, SurfaceHolder.Callback {
    /**
     * The only message handleMessage acts on; requestDraw calls removePending with it before each
     * send.
     */
    private static final int MSG_RENDER = 0;
    private SurfaceHolder surfaceHolder;
    /**
     * Assigned by handleMessage from lockCanvas and read by drawLyrics; it is only valid between
     * the lock and unlockCanvasAndPost.
     */
    private Canvas drawCanvas;
    /**
     * Created in surfaceCreated and set to null in surfaceDestroyed, together with lyricHandler.
     */
    private HandlerThread renderThread;
    /**
     * While this is null, requestDraw sends nothing, so no frames are drawn before the surface
     * exists or after it is destroyed.
     */
    private LyricHandler lyricHandler;
    // 第一行首位间距
    private int padding = 10;
    // 字体的原始外框宽度
    private int strokeWidth = 8;
    // 字体大小
    private int textSize;
    // 一行唱完后仍保持显示的最长时间
    private int lineGap = 40;
    private Paint textPaint;
    private Paint dotPaint;
    // 已播放歌词的文字外框颜色
    private int playedStrokeColor = -1;
    // 播放过程中歌词文字填充颜色
    private int playedTextColor = 0xff0060ff;
    // 待播放歌词的文字外框颜色
    private int toPlayStrokeColor = 0xff000000;
    // 待播放歌词的文字填充颜色
    private int toPlayTextColor = 0xffffffff;
    // 圆点所在行的高度
    private int lineHeight = 24;
    // 画布大小
    private int viewWidth = 0;
    private int viewHeight = 0;
    /**
     * Playback time plus timeOffset, compared directly with the lines' start and end times.
     */
    private long currentTime;
    // 第一行歌词的位置
    private int playedX, playedY;
    // 第二行歌词的位置
    private int toPlayX, toPlayY;
    //已播放歌词的Bitmap
    private Bitmap playedBitmap;
    /**
     * Draws onto playedBitmap, a full-size ARGB layer whose width drawPlayedLine narrows to the
     * sung part of a line.
     */
    private Canvas playedCanvas;
    
    // 监听布局变化
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> onLayoutChanged();

    // 歌词 view 更新监听
    private ViewUpdateListener updateListener;

    /**
     * When false, updateProgress ignores times and drawLyrics only clears the surface; doShow and
     * doShowFade set it, while doPause, doClear and surfaceDestroyed clear it.
     */
    private boolean active = false;

    // 歌词内容
    private Lyric lyric = new Lyric();

    // 歌词时间偏差
    private int timeOffset = 0;

    // 当前演唱行的索引
    private int currentIndex = -1;

    // 记录动态变化的歌词
    private LyricLine currentLine = new LyricLine();

    /**
     * The lower slot; currentLine is the upper one. An even currentIndex means the upper slot
     * holds the line being sung, and an odd one means the lower slot does. currentIndex starts at
     * -1, so the first update goes through updateLines.
     */
    private LyricLine nextLine = new LyricLine();
    /**
     * Right edge of the third dot plus one radius, the full width of the intro dot layer.
     */
    private int progressWidth;
    // 歌词播放控制
    private LyricPlayer player;
    // 前奏圆点的位置
    private int dotX1, dotX2, dotX3, dotY;
    /**
     * A layer of viewWidth by lineHeight + dotRadius, so a circle centred at dotY = lineHeight -
     * dotRadius / 2 fits inside it.
     */
    private Bitmap dotBitmap;
    private Canvas dotCanvas;
    // 开场前间奏的圆点半径
    private int dotRadius = 10;
    // 通过圆点来显示开场前的间奏
    private boolean fadingIn = false;

    public MuseLyricView (Context context) {
        this (context, null);
    }

    public MuseLyricView (Context context, AttributeSet attrs) {
        this (context, attrs, 0);
    }

    public MuseLyricView (Context context, AttributeSet attrs, int defStyleAttr) {
        super (context, attrs, defStyleAttr);
        init (attrs);
    }

    /**
     * Registers the surface callback before anything else so surfaceCreated starts the render
     * thread. Top Z order and a translucent format let cleared pixels show what lies beneath. The
     * paints exist before the player is bound to this view.
     */
    private void init (AttributeSet attrs) {
        surfaceHolder = getHolder ();
        surfaceHolder.addCallback (this);
        setZOrderOnTop (true);
        surfaceHolder.setFormat (PixelFormat.TRANSLUCENT);
        readStyleAttributes (attrs);
        initPaints ();
        player = new LyricPlayer (getContext ());
        player.bindView (this);
    }

    /**
     * With null attrs every color keeps its field value. With attrs, a missing playedStrokeColor
     * keeps the field value, while a missing playedTextColor becomes 0xff0190fd instead of the
     * field's initial 0xff0060ff.
     */
    private void readStyleAttributes (AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray attributes = getContext ().obtainStyledAttributes (attrs, ResourceIds.Styleable.MuseLyricView);
        playedStrokeColor = attributes.getColor (ResourceIds.Styleable.MuseLyricView_playedStrokeColor, playedStrokeColor);
        playedTextColor = attributes.getColor (ResourceIds.Styleable.MuseLyricView_playedTextColor, 0xff0190fd);
        toPlayStrokeColor = attributes.getColor (ResourceIds.Styleable.MuseLyricView_toPlayStrokeColor, 0xff000000);
        toPlayTextColor = attributes.getColor (ResourceIds.Styleable.MuseLyricView_toPlayTextColor, 0xffffffff);
        attributes.recycle ();
    }

    /**
     * Synchronized with the draw block in handleMessage, so a frame never sees half-updated sizes
     * or layers. Every size scales with the height: at height 100 you get padding 6, textSize 27,
     * strokeWidth 2, dotRadius 8, lineHeight 20, playedY 53 and toPlayY 93.
     */
    private synchronized void computeLayout () {
        viewWidth = getWidth ();
        viewHeight = getHeight ();
        timber.log.Timber.i ("lyricView initView width: %s, height: %s", viewWidth, viewHeight);

        // A zero size leaves every derived value and layer as it was; handleMessage, drawLyrics
        // and surfaceCreated call again while either size is zero.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        padding = (int) (viewHeight * 0.06);
        textSize = (int) (viewHeight * 0.27);
        strokeWidth = calcStrokeWidth (textSize);
        dotRadius = (int) (viewHeight * 0.08);
        lineHeight = (int) (viewHeight * 0.2);
        // Dots sit three radii apart: at height 100, dotX1 = 9 + 8 = 17, dotX2 = 41, dotX3 = 65,
        // dotY = 16, so progressWidth = 73.
        dotX1 = padding * 3 / 2 + dotRadius;
        dotX2 = dotRadius * 3 + dotX1;
        dotX3 = dotRadius * 6 + dotX1;

        dotY = lineHeight - dotRadius / 2;
        // 记录圆点宽度
        progressWidth = dotX3 + dotRadius;
        // 创建圆点动画图层
        dotBitmap = Bitmap.createBitmap (viewWidth, lineHeight + dotRadius, Bitmap.Config.ARGB_8888);
        // The bitmaps are reallocated on every layout pass, replacing the old layers and canvases.
        dotCanvas = new Canvas (dotBitmap);

        //创建已播放歌词图层
        playedBitmap = Bitmap.createBitmap (viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        playedCanvas = new Canvas (playedBitmap);

        playedX = padding;
        playedY = (int) (viewHeight * 0.535);
        toPlayY = (int) (viewHeight * 0.935);

        textPaint.setTextSize (textSize);
        dotPaint.setTextSize (dotRadius * 2);

        timber.log.Timber.i ("lyricView initView padding: %s, strokeWidth: %s, textSize: %s, radius: %s, radiusHeight: %s", padding,
                strokeWidth,
                textSize, dotRadius, lineHeight);

        // Reports the width and text size only after they have been recomputed;
        // setViewUpdateListener covers listeners that register later.
        if (updateListener != null) {
            updateListener.onUpdate (viewWidth, textSize);
        }
    }

    private void initPaints () {
        // Starting size from 50 dp via DisplayUtils.toPx; computeLayout replaces it with 27% of
        // the height once the view has a size.
        textSize = DisplayUtils.toPx (getContext (), 50.0F);
        textPaint = new TextPaint ();
        textPaint.setDither (true);
        textPaint.setAntiAlias (true);
        textPaint.setTextAlign (Paint.Align.LEFT);
        textPaint.setTextSize (textSize);
        textPaint.setFakeBoldText (false);
        dotPaint = new TextPaint ();
        dotPaint.setDither (true);
        dotPaint.setAntiAlias (true);
        dotPaint.setTextAlign (Paint.Align.LEFT);
        dotPaint.setTextSize (dotRadius * 2);
    }


    /**
     * Passes the lyric to the player and starts it rather than setting it here; visibility changes
     * right away, not through post.
     */
    public void loadLyric (Lyric lyric) {
        player.setLyric (lyric);
        player.start ();
        setVisibility (VISIBLE);
    }

    public boolean isShowing () {
        return getVisibility () == VISIBLE;
    }

    /**
     * hide, show, pause and showFade post their work so the state changes run on the view's thread
     * in call order.
     */
    public void hide () {
        post (() -> doHide ());
    }

    /**
     * Stops the player as well as hiding, unlike doPause, which only stops drawing.
     */
    private void doHide () {
        player.stop ();
        setVisibility (GONE);
    }

    public void show () {
        post (() -> doShow ());
    }

    /**
     * Layout runs before active is set, so the first requested frame uses current sizes.
     */
    private void doShow () {
        computeLayout ();
        active = true;
        setVisibility (VISIBLE);
        requestDraw ();
    }

    public void pause () {
        post (() -> doPause ());
    }

    private void doPause () {
        active = false;
        requestDraw ();
    }

    public void setPlayTime (long playTime) {
        player.setPlayTime (playTime);
    }

    /**
     * A listener added after layout gets one immediate onUpdate, because computeLayout only
     * notifies a listener that is already set.
     */
    void setViewUpdateListener (ViewUpdateListener listener) {
        updateListener = listener;

        if (updateListener != null && viewWidth != 0) {
            updateListener.onUpdate (viewWidth, textSize);
        }
    }

    void registerLayoutListener () {
        getViewTreeObserver ().addOnGlobalLayoutListener (layoutListener);
    }

    void unregisterLayoutListener () {
        getViewTreeObserver ().removeOnGlobalLayoutListener (layoutListener);
    }


    /**
     * 设置到当前歌词 View 中
     */
    void setLyric (Lyric lyric) {
        this.lyric = lyric;
        timeOffset = lyric.getTimeOffset ();
        lineGap = lyric.getLineGap ();
        currentLine = lyric.getLine (0);
        nextLine = lyric.getLine (1);
        setCurrentIndex (0);
    }

    /**
     * 渐入模式显示，先显示前奏圆点
     */
    public void showFade () {
        timber.log.Timber.i ("lyricView show");
        post (() -> doShowFade ());
    }

    /**
     * Same as doShow except that fadingIn makes drawLyrics show the intro dots, and visibility is
     * left untouched.
     */
    private void doShowFade () {
        computeLayout ();
        fadingIn = true;
        active = true;
        requestDraw ();
    }

    /**
     * 清空
     */
    void clear () {
        post (() -> doClear ());
    }

    /**
     * Time resets to 0 with active false, so the next frame is blank until show or showFade runs.
     */
    private void doClear () {
        timber.log.Timber.i ("lyricView clear");
        active = false;
        currentTime = 0;
        requestDraw ();
    }

    /**
     * 根据播放时间更新歌词
     */
    void updateProgress (long time) {
        // Ignored while inactive or with no lines, so a paused or cleared view keeps its last
        // state.
        if (!active || lyric == null || lyric.isEmpty ()) {
            return;
        }

        boolean redraw;

        setCurrentTime (time);

        // When the time still falls within the two shown lines, advanceLine steps the slots
        // forward, with its first argument being the slot currentIndex's parity says is being
        // sung. Otherwise updateLines searches the whole lyric and a redraw is forced.
        if (currentIndex >= 0 && !isTimeOutOfRange ()) {
            redraw = currentIndex % 2 == 0 ? advanceLine (currentLine, nextLine, true) : advanceLine (nextLine,
                    currentLine, false);
        } else {
            updateLines ();
            redraw = true;
        }

        // During the intro every update redraws so the dots can shrink, even when no line changed.
        if (fadingIn || redraw) {
            requestDraw ();
        }
    }

    /**
     * 加上全局偏差
     */
    private void setCurrentTime (long time) {
        currentTime = time + timeOffset;
    }

    /**
     * 判断当前回放时间，是否超出歌词范围
     */
    private boolean isTimeOutOfRange () {
        if (currentLine.isEmpty ()) {
            return currentTime < nextLine.getStartTime () || currentTime > nextLine.getEndTime ();
        }

        if (nextLine.isEmpty ()) {
            return currentTime < currentLine.getStartTime () || currentTime > currentLine.getEndTime ();
        }

        return (currentTime > currentLine.getEndTime () && currentTime > nextLine.getEndTime ())
                || (currentTime < currentLine.getStartTime () && currentTime < nextLine.getStartTime ());
    }

    /**
     * 刷新歌词
     */
    private void updateLines () {

        if (lyric == null || lyric.isEmpty ()) {
            timber.log.Timber.i ("lyricView empty lyric!!!");
            return;
        }

        // An empty result blanks both slots but leaves currentIndex as it was.
        LyricLine line = lyric.findLine (currentTime);

        if (line.isEmpty ()) {
            currentLine = line;
            nextLine = line;
            return;
        }

        setCurrentIndex (line.getIndex ());

        // The found line keeps its own slot, and the other slot takes the line at currentIndex +
        // 1.
        if (line.isUpperLine ()) {
            currentLine = line;
            nextLine = lyric.getLine (currentIndex + 1);
        } else {
            currentLine = lyric.getLine (currentIndex + 1);
            nextLine = line;
        }
    }


    /**
     * 动态更新歌词
     * 核心
     *
     * @param viewDown 上下的view
     */
    private boolean advanceLine (LyricLine viewDown, LyricLine viewUp, boolean isDownView) {
        // 更新
        if (viewDown.isActiveAt (currentTime)) {
            // While the sung slot is active its index becomes current. If the other slot holds an
            // earlier line, it is refilled with lyric.getFollowingLine of that line, or emptied
            // when the sung line is last. isDownView says whether the sung slot is currentLine,
            // which decides which field is replaced.
            setCurrentIndex (viewDown.getIndex ());

            if (viewUp.getIndex () < viewDown.getIndex ()) {
                if (!lyric.isLastLine (viewDown.getIndex ())) {
                    if (isDownView) {
                        nextLine = lyric.getFollowingLine (viewUp.getIndex ());
                    } else {
                        currentLine = lyric.getFollowingLine (viewUp.getIndex ());
                    }
                } else {
                    if (isDownView) {
                        nextLine = new LyricLine ();
                    } else {
                        currentLine = new LyricLine();
                    }
                }
            }

            return true;
        }

        // After the sung slot ends, an active other slot takes over the index. If it is not the
        // last line, the slot that just finished is refilled with the line following it.
        if (viewDown.hasEndedAt (currentTime)) {

            if (viewUp.isActiveAt (currentTime)) {
                // 在viewUp 中更新 index
                setCurrentIndex (viewUp.getIndex ());

                if (viewDown.getIndex () < viewUp.getIndex ()
                        && !lyric.isLastLine (viewUp.getIndex ())) {

                    if (isDownView) {
                        currentLine = lyric.getFollowingLine (viewDown.getIndex ());
                    } else {
                        nextLine = lyric.getFollowingLine (viewDown.getIndex ());
                    }
                }

                return true;
            }

            // Keeps redrawing for lineGap after a line ends: with lineGap 40 and an end time of
            // 1000, time 1030 gives diff 30 and returns true, while 1050 returns false.
            int duration = lineGap;
            long diff = currentTime - viewDown.getEndTime ();
            boolean inInterval = diff <= duration;

            if (inInterval) {
                return true;
            }

        }

        // No slot changed and the grace period is over, so updateProgress may skip the redraw.
        return false;
    }

    private void setCurrentIndex (int i) {
        currentIndex = i;
    }


    private void drawIntroDots (Canvas canvas, float percent) {

        // The layer is cropped from the right in proportion to percent: with progressWidth 73 and
        // percent 0.5 the width is 36, which shows the first dot fully and only a sliver of the
        // second.
        int width = (int) (progressWidth * percent);

        // At zero the layer is only cleared and nothing is drawn onto the canvas, so the dots
        // vanish.
        if (width == 0) {
            // 清空
            dotCanvas.drawColor (0, PorterDuff.Mode.CLEAR);
            return;
        }

        // Bitmap.setWidth cannot exceed the allocated width, which is viewWidth here.
        dotBitmap.setWidth (width);

        dotCanvas.drawColor (0, PorterDuff.Mode.CLEAR);
        dotCanvas.setBitmap (dotBitmap);

        dotPaint.setColor (toPlayTextColor);
        dotPaint.setStyle (Paint.Style.FILL);
        dotCanvas.drawCircle (dotX1, dotY, dotRadius, dotPaint);
        dotCanvas.drawCircle (dotX2, dotY, dotRadius, dotPaint);
        dotCanvas.drawCircle (dotX3, dotY, dotRadius, dotPaint);

        canvas.drawBitmap (dotBitmap, 0, 0, dotPaint);
    }

    /**
     * 通知渲染线程重绘
     */
    private void requestDraw () {
        // Reuses a pooled Message; if lyricHandler is null it is simply dropped.
        Message msg = Message.obtain ();
        msg.what = MSG_RENDER;

        if (lyricHandler != null) {
            lyricHandler.removePending (MSG_RENDER);
            lyricHandler.send (msg);
        }
    }

    @Override
    public void surfaceCreated (SurfaceHolder holder) {
        // Each surface gets a fresh render thread, and handleMessage runs on it because this view
        // is the handler's callback.
        renderThread = new HandlerThread ("UserScoreViewThread");
        renderThread.start ();
        lyricHandler = new LyricHandler (renderThread.getLooper (), this);

        // Covers a surface created before any layout pass gave the view a size.
        if (viewWidth == 0 || viewHeight == 0) {
            computeLayout ();
        }
    }

    @Override
    public void surfaceChanged (SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed (SurfaceHolder holder) {
        // Cleared before the thread quits so later updates neither draw nor queue work.
        active = false;

        if (renderThread != null) {
            renderThread.quit ();
            renderThread = null;
            lyricHandler = null;
        }
    }

    @Override
    public boolean handleMessage (Message msg) {
        if (msg.what == MSG_RENDER) {
            if (viewWidth == 0 || viewHeight == 0) {
                computeLayout ();
            }

            // lockCanvas can return null when the surface is not ready; that frame is then
            // skipped.
            drawCanvas = surfaceHolder.lockCanvas ();

            if (drawCanvas != null) {
                try {
                    // Holds the same lock as computeLayout so sizes and layers stay consistent for the frame.
                    synchronized (this) {
                        drawLyrics ();
                    }
                } catch (Exception e) {
                    timber.log.Timber.e (e, "ScoreView draw error");
                }

                // A separate try lets the canvas be posted even when drawing threw, so the lock is
                // not left held.
                try {
                    surfaceHolder.unlockCanvasAndPost (drawCanvas);
                } catch (Exception e) {
                    timber.log.Timber.e (e, "ScoreView unlockCanvasAndPost error");
                }
            }

            return true;
        }

        return false;
    }

    /**
     * 重绘
     */
    private void drawLyrics () {

        // CLEAR mode wipes the translucent surface to transparent pixels; without it the previous
        // frame would show through.
        drawCanvas.drawColor (Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        drawCanvas.drawColor (0);

        if (!active) {
            return;
        }

        if (viewWidth == 0 || viewHeight == 0) {
            computeLayout ();
        }
        // 绘制圆点动画
        if (fadingIn) {
            // The dots stay full until 3000 ms before the first line, then shrink to nothing: 1500
            // ms left gives percent 0.5. Once the time passes the start, fadingIn turns off and
            // the layer is cleared.
            if (currentTime <= lyric.getStartTime ()) {
                float percent = 1f;
                long remainTime = lyric.getStartTime () - currentTime;

                // 剩余不足 3 秒时按比例缩短圆点
                if (remainTime < 3000L) {
                    percent = ((float) remainTime) / 3000f;
                }

                drawIntroDots (drawCanvas, percent);
            } else {
                fadingIn = false;
                drawIntroDots (drawCanvas, 0f);
            }
        }

        textPaint.setColor (playedStrokeColor);

        int width;

        // 第一行不为空时
        if (!currentLine.isEmpty ()) {
            // 当前歌词总共宽度区别于textSize
            width = (int) textPaint.measureText (currentLine.getText ());

            // 第一行画笔，待播放歌词
            drawToPlayLine (drawCanvas, playedX, playedY, currentLine);

            // The sung overlay shows while the line is active, or after it ends until the other
            // line becomes active. Its width is the measured text width times the line's progress,
            // capped at viewWidth: a 400 px line at 0.25 progress gives 100 px.
            if (currentLine.isActiveAt (currentTime) || (currentLine.hasEndedAt (currentTime) && !nextLine.isActiveAt (currentTime))) {
                if (lyric.hasProgress ()) {
                    // 根据 currentLine的演唱百分比计算宽度
                    width = (int) (width * currentLine.getProgress (currentTime));
                }
                // width 不超过 viewWidth
                width = width <= viewWidth ? width : viewWidth;
                if (width > 0) {
                    drawPlayedLine (drawCanvas, width, playedX, playedY, currentLine);
                }
            }
        }

        // 第二行不为空时
        if (!nextLine.isEmpty ()) {
            width = (int) textPaint.measureText (nextLine.getText ());
            // 第二行右对齐
            toPlayX = viewWidth - width - padding;
            // 第二行画笔，待播放歌词
            drawToPlayLine (drawCanvas, toPlayX, toPlayY, nextLine);

            // The lower line is right aligned at viewWidth - textWidth - padding, for example 1000
            // - 400 - 6 = 594.
            if (nextLine.isActiveAt (currentTime) || (nextLine.hasEndedAt (currentTime) && !currentLine.isActiveAt (currentTime))) {
                if (lyric.hasProgress ()) {
                    width = (int) (width * nextLine.getProgress (currentTime));
                }

                width = width <= viewWidth ? width : viewWidth;
                if (width > 0) {
                    drawPlayedLine (drawCanvas, width, toPlayX, toPlayY, nextLine);
                }
            }
        }
    }

    /**
     * 已播放的歌词
     */
    private void drawPlayedLine (Canvas canvas, int width, float x, float y, LyricLine lyricLine) {
        // The layer width limits what is visible, so text past the sung width is cut off when the
        // layer is drawn at x.
        playedBitmap.setWidth (width);
        playedBitmap.setHeight (viewHeight);
        playedCanvas.drawColor (0, PorterDuff.Mode.CLEAR);
        playedCanvas.setBitmap (playedBitmap);
        textPaint.setColor (playedStrokeColor);
        textPaint.setStrokeWidth (strokeWidth);
        textPaint.setStyle (Paint.Style.STROKE);
        // 绘制外框
        playedCanvas.drawText (lyricLine.getText (), 0, y, textPaint);
        textPaint.setColor (playedTextColor);
        textPaint.setStrokeWidth (0);
        textPaint.setStyle (Paint.Style.FILL);
        // 绘制文字的填充
        playedCanvas.drawText (lyricLine.getText (), 0, y, textPaint);

        // The text sits at x = 0 on the layer, and the layer is drawn at top 0, so y keeps its
        // meaning and the overlay lines up with the unsung text underneath.
        canvas.drawBitmap (playedBitmap, x, 0, textPaint);
    }

    /**
     * 待播放的歌词
     */
    private void drawToPlayLine (Canvas canvas, float x, float y, LyricLine lyricLine) {
        // Stroke first, then fill: the fill covers the inner half of the outline, leaving a border
        // of strokeWidth / 2 around each glyph.
        textPaint.setColor (toPlayStrokeColor);
        textPaint.setStrokeWidth (strokeWidth);
        textPaint.setStyle (Paint.Style.STROKE);
        // 绘制外框
        canvas.drawText (lyricLine.getText (), x, y, textPaint);

        textPaint.setColor (toPlayTextColor);
        textPaint.setStrokeWidth (0);
        textPaint.setStyle (Paint.Style.FILL);
        // 绘制文字的填充
        canvas.drawText (lyricLine.getText (), x, y, textPaint);
    }

    /**
     * Takes 10% of the size with a minimum of 2: 27 gives 2 and 50 gives 5.
     */
    private int calcStrokeWidth (int uiMargin) {
        double value = uiMargin;
        int width = (int) (value * 0.1);
        return width < 2 ? 2 : width;
    }

    /**
     * Only a width change triggers relayout; a change in height alone is ignored here.
     */
    private void onLayoutChanged () {
        if (viewWidth != getWidth ()) {
            timber.log.Timber.d ("lyricView onGlobalLayout w: %s, h: %s", getWidth (), getHeight ());

            computeLayout ();
        }
    }

    /**
     * Receives the view width and text size after each layout, and once on registration if layout
     * has already happened.
     */
    public interface ViewUpdateListener {

        void onUpdate (int width, int textSize);
    }

}
