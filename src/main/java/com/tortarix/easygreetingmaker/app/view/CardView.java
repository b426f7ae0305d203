/*
 * Draws a greeting card as a scaled background, a clip-art bitmap and word-wrapped text, and lets
 * the user drag the text or clip art and resize the clip art by its corner handle. setCard must
 * run before anything is drawn, because onDraw skips all drawing while mCard is null. At
 * ACTION_DOWN a hit test picks the touched element, ACTION_MOVE adds the pointer movement to
 * mPosX/mPosY and invalidates, and the next onDraw adds that delta to the picked element's
 * position, then clears it. The position arrays are shared by the getters and setters, by drawing
 * and by hit testing; an element whose left and top are both 0 is placed again from the card's
 * percentages on the next draw. onMeasure holds the view at 3:4 in portrait or 4:3 in landscape.
 */
package com.tortarix.easygreetingmaker.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.MotionEventCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tortarix.easygreetingmaker.app.R;
import com.tortarix.easygreetingmaker.app.model.Card;
import com.tortarix.easygreetingmaker.app.model.ClipArtImage;
import com.tortarix.easygreetingmaker.app.utils.FileHelper;
import com.tortarix.easygreetingmaker.app.utils.FontHelper;

public class CardView extends View {
    private final Context mContext;
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Codes stored in mTouchedElement; 0 means nothing was hit.
     */
    private static final int TOUCHED_CLIP_ART = 1;
    private static final int TOUCHED_TEXT = 2;
    private static final int TOUCHED_CLIP_ART_HANDLE = 3;
    private Card mCard;

    /**
     * Chooses the background file, the axis the clip art is scaled along, and the aspect ratio
     * used in onMeasure.
     */
    private boolean mPortrait = true;

    // If a Clip-Art image is selected its position and size are stored in this array
    // The array is in this order: Left, Top, Width, Height (Where Left, Top are respect to the Top-Left of the Card View)
    private int[] mClipArtBitmapPosition = new int[4];

    // If a text is selected its position and size are stored in this array
    // The array is in this order: Left, Top, Width, Height (Where Left, Top are respect to the Top-Left of the Card View)
    private float[] mTextPosition = new float[4];
    /**
     * Replaced by the card's font in setCard only when null or empty, so a font given through
     * setFont before setCard is kept.
     */
    private String mFont;

    /**
     * Fills the selection rectangle drawn behind the selected element.
     */
    private Paint mOverlayPaint;
    private TextPaint mTextPaint;
    /**
     * Drawn at the clip art's bottom-right corner; its size sets both the handle's hit area and
     * the smallest size a resize may reach.
     */
    private Bitmap mHandleBitmap;
    /**
     * Scaled copy that is actually drawn; every rescale is made from mRawClipArtBitmap, whose
     * aspect ratio also sets the scaled height or width.
     */
    private Bitmap mClipArtBitmap;
    private Bitmap mRawClipArtBitmap;
    private Bitmap mRawBackgroundBitmap;

    // The ‘active pointer’ is the one currently moving our object.
    private int mActivePointerId;
    /**
     * Taken from the view size on each background draw, so it stays 0 until the first draw.
     */
    private int mWidth;
    private int mHeight;
    private boolean mMoving = false;
    /**
     * Kept after ACTION_UP, so the selection overlay stays visible until the next ACTION_DOWN hits
     * something else or nothing.
     */
    private int mTouchedElement;
    /**
     * Last pointer position, used to turn each move event into a delta.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Holds the drag since the last draw, not the total drag. Drawing adds it to the selected
     * element's position while a pointer is down, then clears it.
     */
    private float mPosX;
    private float mPosY;
    private Rect mTextBounds;
    /**
     * When false, onTouchEvent returns false and the view takes no part in the gesture.
     */
    private boolean mTouchEnabled;
    /**
     * Set by setClipArtImage; makes the next drawClipArt rescale the new raw bitmap to the current
     * width in portrait or current height in landscape, then is cleared.
     */
    private boolean mRefreshClipArt = false;
    /**
     * 0 means the size is derived from the card's font size on the next draw.
     */
    private int mTextSize;

    public CardView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void init() {
        mOverlayPaint = new Paint();
        mOverlayPaint.setColor(mContext.getResources().getColor(R.color.transparent_overlay));

        mTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        // Placeholder only; drawText sets the size from mTextSize on every draw.
        mTextPaint.setTextSize(12);

        mHandleBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_item_handle);
    }

    /**
     * Clip-art values are in view pixels and stay 0 until the first draw unless a setter gave
     * them.
     */
    public int getClipArtX() {
        return mClipArtBitmapPosition[0];
    }

    public int getClipArtY() {
        return mClipArtBitmapPosition[1];
    }

    public int getClipArtWidth() {
        return mClipArtBitmapPosition[2];
    }

    public int getClipArtHeight() {
        return mClipArtBitmapPosition[3];
    }

    public void setClipArtX(int imageX) {
        mClipArtBitmapPosition[0] = imageX;
    }

    public void setClipArtY(int imageY) {
        mClipArtBitmapPosition[1] = imageY;
    }

    public void setClipArtWidth(int width) {
        mClipArtBitmapPosition[2] = width;
    }

    public void setClipArtHeight(int height) {
        mClipArtBitmapPosition[3] = height;
    }

    public int getTextX() {
        // The float position is truncated to an int.
        return (int) mTextPosition[0];
    }

    public int getTextY() {
        return (int) mTextPosition[1];
    }

    public Card getCard() {
        return mCard;
    }

    public Bitmap getRawClipArtBitmap() {
        return mRawClipArtBitmap;
    }

    public Bitmap getBackgroundBitmap() {
        return mRawBackgroundBitmap;
    }

    public int getCardWidth() {
        return mWidth;
    }

    public int getCardHeight() {
        return mHeight;
    }


    public void setTextX(int textX) {
        mTextPosition[0] = textX;
    }

    public void setTextY(int textY) {
        mTextPosition[1] = textY;
    }

    public String getFont() {
        return mFont;

    }

    public void setFont(String font) {
        mFont = font;
    }


    /**
     * Loads the card's clip-art file and one background file (portrait or landscape) from the
     * download directory and sets the text color and typeface.
     */
    public void setCard(Card card, boolean portrait, boolean isTouchEnabled) {
        mCard = card;
        mPortrait = portrait;
        mTouchEnabled = isTouchEnabled;

        //if text color is set by user the use else the text color in DB default will be used
        mTextPaint.setColor(!TextUtils.isEmpty(card.getTextColor()) ? Color.parseColor("#" + card.getTextColor()) : Color.BLACK);

        //if font is set by user the use else the font in DB default will be used
        if (mFont == null || mFont.isEmpty()) {
            mFont = card.getFont();
        }
        mTextPaint.setTypeface(new FontHelper(mContext).getTypeface(mFont));
        mTextBounds = new Rect();

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        FileHelper fileHelper = new FileHelper(getContext());
        String downloadDir = fileHelper.getDownloadDirectory();

        mRawClipArtBitmap = BitmapFactory.decodeFile(downloadDir + "/clipart/" + mCard.getClipArtImage().getFileName(), options);

        if (mPortrait) {
            mRawBackgroundBitmap = BitmapFactory.decodeFile(downloadDir + "/bg/" + mCard.getPortraitBackgroundImage().getFileName(), options);
        } else {
            mRawBackgroundBitmap = BitmapFactory.decodeFile(downloadDir + "/bg/" + mCard.getLandscapeBackgroundImage().getFileName(), options);
        }
        invalidate();
        // requestLayout lets onMeasure apply the ratio for the new orientation.
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Clip art is drawn over the background and text over both; the text goes last because
        // drawText leaves the canvas translated.
        super.onDraw(canvas);
        if (mCard != null) {
            drawBackground(canvas);
            drawClipArt(canvas);
            drawText(canvas);
            // Clearing after both draw methods have used the delta makes each move apply exactly
            // once.
            mPosX = 0;
            mPosY = 0;
        }

    }

    private void drawBackground(Canvas canvas) {
         mWidth = getWidth();
         mHeight = getHeight();

        // Scales the raw background to the exact view size on every draw without filtering;
        // onMeasure keeps the view's ratio at 3:4 or 4:3.
        Bitmap backgroundBitmap = Bitmap.createScaledBitmap(mRawBackgroundBitmap, mWidth, mHeight, false);

        canvas.drawBitmap(backgroundBitmap, 0, 0, null);
    }

    private void drawText(Canvas canvas) {
        // The text box width is fixed once at 80% of the view, for example 480 for a
        // 600-pixel-wide view.
        if (mTextPosition[2] == 0 && mTextPosition[3] == 0) {
            mTextPosition[2] = getWidth() * 80 / 100;
        }

        if (mTextSize == 0) {
            // The font size is scaled against a 480-pixel reference for the smaller side: font
            // size 24 in a 600x800 view gives 24*600/480 = 30.
            mTextSize = mCard.getFontSize() * Math.min(getWidth(), getHeight()) / 480;
        }

        mTextPaint.setTextSize(mTextSize);

        mTextPaint.getTextBounds(mCard.getText(), 0, mCard.getText().length(), mTextBounds);
        // Wraps at the same 80% width, centered, and the wrapped height becomes the height of the
        // text box.
        StaticLayout staticLayout = new StaticLayout(mCard.getText(), mTextPaint, getWidth() * 80 / 100, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
        mTextPosition[3] = staticLayout.getHeight();

        if (mTextPosition[0] == 0 && mTextPosition[1] == 0) {
            // Centers the layout on the card's percentage point: textX 50 in a 600-wide view with
            // a 480 layout gives 300 - 240 = 60.
            mTextPosition[0] = getWidth() * mCard.getTextX() / 100 - staticLayout.getWidth() / 2;
            mTextPosition[1] = getHeight() * mCard.getTextY() / 100 - staticLayout.getHeight() / 2;
        }

        // The drag delta moves the text only while a pointer is down and the text is the touched
        // element.
        if (mActivePointerId != INVALID_POINTER_ID && mTouchedElement == TOUCHED_TEXT) {
            mTextPosition[0] += mPosX;
            mTextPosition[1] += mPosY;
        }

        // The overlay is drawn before the layout, so it sits behind the text.
        if (mTouchedElement == TOUCHED_TEXT) {
            Rect border = new Rect((int) mTextPosition[0], (int) mTextPosition[1],
                    (int) (mTextPosition[0] + mTextPosition[2]), (int) (mTextPosition[1] + mTextPosition[3]));

            canvas.drawRect(border, mOverlayPaint);
        }

        // The translation is not undone, so anything drawn after this call would inherit the
        // offset; the text has to stay last in onDraw.
        canvas.translate(mTextPosition[0], mTextPosition[1]);

        staticLayout.draw(canvas);
    }

    private void drawClipArt(Canvas canvas) {

        int clipArtScaledWidth = mClipArtBitmapPosition[2];
        int clipArtScaledHeight = mClipArtBitmapPosition[3];

        // Size is worked out when width or height is unset or a new image is waiting. Portrait:
        // view 600 wide with imageWidth 50 gives 300, and a 200x100 raw image gives height 150.
        // Landscape: a view 450 high gives height 225, and the same raw image gives width 450.
        if (clipArtScaledWidth == 0 || clipArtScaledHeight == 0 || mRefreshClipArt) {
            if (mPortrait) {
                if (clipArtScaledWidth == 0) {
                    clipArtScaledWidth = getWidth() * mCard.getImageWidth() / 100;
                }
                clipArtScaledHeight = clipArtScaledWidth * mRawClipArtBitmap.getHeight() / mRawClipArtBitmap.getWidth();
            } else {
                if (clipArtScaledHeight == 0) {
                    clipArtScaledHeight = (int) (.5 * getHeight());
                }
                clipArtScaledWidth = clipArtScaledHeight * mRawClipArtBitmap.getWidth() / mRawClipArtBitmap.getHeight();
            }

            mClipArtBitmap = Bitmap.createScaledBitmap(mRawClipArtBitmap, clipArtScaledWidth, clipArtScaledHeight, true);
            mClipArtBitmapPosition[2] = clipArtScaledWidth;
            mClipArtBitmapPosition[3] = clipArtScaledHeight;
        }

        // Makes sure a scaled bitmap exists and clears the refresh flag so the new image is
        // rescaled only once.
        if (mClipArtBitmap == null || mRefreshClipArt) {
            mClipArtBitmap = Bitmap.createScaledBitmap(mRawClipArtBitmap, clipArtScaledWidth, clipArtScaledHeight, true);
            mRefreshClipArt = false;
        }

        //Setting new width and height if resized by user
        if (mActivePointerId != INVALID_POINTER_ID && mTouchedElement == TOUCHED_CLIP_ART_HANDLE) {
            // Resizing follows horizontal drag only and the height keeps the raw aspect ratio:
            // width 300 dragged by +40 gives 340, and a 200x100 raw image gives height 170.
            int newImageWidth = (int) (clipArtScaledWidth + mPosX);
            int newImageHeight = newImageWidth * mRawClipArtBitmap.getHeight() / mRawClipArtBitmap.getWidth();

            // A resize that would leave either side no larger than the handle is ignored and the
            // size stays the same.
            if (newImageWidth > mHandleBitmap.getWidth() && newImageHeight > mHandleBitmap.getHeight()) {
                clipArtScaledWidth = newImageWidth;
                mClipArtBitmapPosition[2] = clipArtScaledWidth;
                clipArtScaledHeight = newImageHeight;
                mClipArtBitmapPosition[3] = clipArtScaledHeight;
                // Create new Bitmap
                mClipArtBitmap = Bitmap.createScaledBitmap(mRawClipArtBitmap, clipArtScaledWidth, clipArtScaledHeight, true);
            }
        }

        // First placement centers the clip art on the card's percentage point, in the same way as
        // the text.
        if (mClipArtBitmapPosition[0] == 0 && mClipArtBitmapPosition[1] == 0) {
            mClipArtBitmapPosition[0] = getWidth() * mCard.getImageX() / 100 - clipArtScaledWidth / 2;
            mClipArtBitmapPosition[1] = getHeight() * mCard.getImageY() / 100 - clipArtScaledHeight / 2;
        }

        if (mActivePointerId != INVALID_POINTER_ID && mTouchedElement == TOUCHED_CLIP_ART) {
            // Compound assignment into the int array truncates the float delta, so the fraction of
            // each frame's drag is lost.
            mClipArtBitmapPosition[0] += mPosX;
            mClipArtBitmapPosition[1] += mPosY;
        }

        if (mClipArtBitmap != null) {
            canvas.drawBitmap(mClipArtBitmap, mClipArtBitmapPosition[0], mClipArtBitmapPosition[1], null);
        }

        // The selection box plus the resize handle, whose bottom-right corner matches the clip
        // art's.
        if (mTouchedElement == TOUCHED_CLIP_ART || mTouchedElement == TOUCHED_CLIP_ART_HANDLE) {
            Rect border = new Rect(mClipArtBitmapPosition[0], mClipArtBitmapPosition[1],
                    mClipArtBitmapPosition[0] + mClipArtBitmapPosition[2], mClipArtBitmapPosition[1] + mClipArtBitmapPosition[3]);

            canvas.drawRect(border, mOverlayPaint);

            canvas.drawBitmap(mHandleBitmap, mClipArtBitmapPosition[0] + mClipArtBitmapPosition[2] - mHandleBitmap.getWidth(), mClipArtBitmapPosition[1] + mClipArtBitmapPosition[3] - mHandleBitmap.getHeight(), null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true from every other path keeps the rest of the gesture coming to this view.
        if (!mTouchEnabled) {
            return false;
        }
        final int action = MotionEventCompat.getActionMasked(ev);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float y = MotionEventCompat.getY(ev, pointerIndex);

                // Remember where we started (for dragging)
                mLastTouchX = x;
                mLastTouchY = y;
                // The hit test uses the positions stored by the last draw.
                mTouchedElement = getTouchedElement(x, y);
                mMoving = false;
                // Save the ID of this pointer (for dragging)
                mActivePointerId = MotionEventCompat.getPointerId(ev, 0);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Always assume the moving has happened
                mMoving = true;

                // Find the index of the active pointer and fetch its position
                final int pointerIndex =
                        MotionEventCompat.findPointerIndex(ev, mActivePointerId);

                final float x = MotionEventCompat.getX(ev, pointerIndex);
                final float y = MotionEventCompat.getY(ev, pointerIndex);

                // Calculate the distance moved
                final float dx = x - mLastTouchX;
                final float dy = y - mLastTouchY;
                // Deltas build up until the next onDraw uses them and resets them.
                mPosX += dx;
                mPosY += dy;

                invalidate();
                requestLayout();

                // Remember this touch position for the next move event
                mLastTouchX = x;
                mLastTouchY = y;

                break;
            }

            case MotionEvent.ACTION_UP: {
                invalidate();
                requestLayout();

                // The pointer is marked invalid before the scheduled draw runs, so any delta not
                // yet drawn is ignored there and then cleared.
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                // No redraw is requested here, so the element stays where the last draw put it.
                mActivePointerId = INVALID_POINTER_ID;
                break;
            }

            case MotionEvent.ACTION_POINTER_UP: {
                final int pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

                if (pointerId == mActivePointerId) {
                    // This was our active pointer going up. Choose a new
                    // active pointer and adjust accordingly.
                    final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                    mLastTouchX = MotionEventCompat.getX(ev, newPointerIndex);
                    mLastTouchY = MotionEventCompat.getY(ev, newPointerIndex);
                    mActivePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
                }
                break;
            }
        }

        return true;
    }

    private int getTouchedElement(float x, float y) {
        // The handle is tested first because its area lies inside the clip art's bounds; the clip
        // art is tested before the text, so an overlap goes to the clip art. Strict comparisons
        // leave the edges out, and 0 clears the selection.
        if (x > mClipArtBitmapPosition[0] + mClipArtBitmapPosition[2] - mHandleBitmap.getWidth() &&
                x < mClipArtBitmapPosition[0] + mClipArtBitmapPosition[2] &&
                y > mClipArtBitmapPosition[1] + mClipArtBitmapPosition[3] - mHandleBitmap.getHeight() &&
                y < mClipArtBitmapPosition[1] + mClipArtBitmapPosition[3]) {
            return TOUCHED_CLIP_ART_HANDLE;
        } else if (x > mClipArtBitmapPosition[0] && x < mClipArtBitmapPosition[0] + mClipArtBitmapPosition[2] &&
                y > mClipArtBitmapPosition[1] && y < mClipArtBitmapPosition[1] + mClipArtBitmapPosition[3]) {
            return TOUCHED_CLIP_ART;
        } else if (x > mTextPosition[0] && x < mTextPosition[0] + mTextPosition[2] &&
                y > mTextPosition[1] && y < mTextPosition[1] + mTextPosition[3]) {
            return TOUCHED_TEXT;
        }
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = getMeasuredWidth();
        int heightSize = getMeasuredHeight();

        int measuredWidth = getMeasuredWidth();
        int measuredHeight;

        if (mPortrait) {
            // Portrait, 600x700 available: 700 < 800, so the view becomes 525x700; otherwise the
            // height follows the width, as in 600x800. A height of 0 also falls through to the
            // width.
            if (heightSize > 0 && heightSize < widthSize * 4 / 3) {
                setMeasuredDimension(heightSize * 3 / 4, heightSize);
                return;
            }
            measuredHeight = measuredWidth * 4 / 3;
        } else {
            // Landscape, 1000x600 available: 1000 > 800, so the view becomes 800x600; otherwise
            // the height is width*3/4.
            if (widthSize > 0 && heightSize > 0 && widthSize > heightSize * 4 / 3) {
                setMeasuredDimension(heightSize * 4 / 3, heightSize);
                return;
            }
            measuredHeight = measuredWidth * 3 / 4;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Decodes the new clip-art file and sets the refresh flag without invalidating, so the new
     * image appears on the next draw at the current position and size.
     */
    public void setClipArtImage(ClipArtImage clipArtImage) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        FileHelper fileHelper = new FileHelper(getContext());
        String downloadDir = fileHelper.getDownloadDirectory();
        mRawClipArtBitmap = BitmapFactory.decodeFile(downloadDir + "/clipart/" + clipArtImage.getFileName(), options);
        mRefreshClipArt = true;
    }

    /**
     * A value in pixels; 0 makes the next draw derive the size again from the card.
     */
    public void setTextSize(int textSize) {
        mTextSize = textSize;
    }

    public int getTextSize() {
        return mTextSize;
    }
}
