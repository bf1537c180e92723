/*
 * Draws and runs a sliding-tile puzzle board as a custom View. The board is a rounded field
 * background, then one path of tile backgrounds whose outer corners are rounded, then each tile's
 * content (text or a masked, scaled bitmap). Content goes in the cell whose positionContents entry
 * names it, and the cell holding -1 is left empty. The touch listener records the press point and
 * the latest drag point, and onDraw uses both to slide a tile next to the free cell; past a
 * threshold it calls moveContent, which swaps the tile into the free cell and notifies the
 * listener. Contents, the content type and positionContents must be set before the board draws
 * content.
 */
package com.velrifen.fifteen.presentation.game.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.domen.entity.Coordinate;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.presentation.TypeField;
import com.velrifen.fifteen.presentation.custom.Content;
import com.velrifen.fifteen.util.Conversion;

import java.util.List;

public class CustomGameField extends View {
    private int fieldBackgroundColor;
    private int tileBackgroundColor;
    private int gap;
    private int tileGap;
    /**
     * Columns come from getX and rows from getY; the attribute constructor always builds a square
     * field from the tileSize attribute.
     */
    private FieldSize fieldSize;

    private int fieldCornerRadius = 0;
    private int tileCornerRadius = 0;

    private Paint paintImage;
    /**
     * SRC_IN keeps only the source pixels that land where the rounded mask was already drawn,
     * which is how draw clips a bitmap to the tile shape.
     */
    private PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    private List<Content> contents;
    /**
     * Indexed by cell; each value is an index into contents, with -1 marking the free cell.
     */
    private int[] positionContents;

    /**
     * Cell of the -1 entry in positionContents, kept in step by
     * setFreeCoordinateWithPositionContents and moveContent.
     */
    private Coordinate freeCoordinate = new Coordinate();

    private OnClickListenerTile listenerTile;

    //Touch
    private boolean isTouch = false;
    /**
     * touch is the press point and distance is the latest move point; the drag offset is distance
     * minus touch.
     */
    private Coordinate touch = new Coordinate();
    private Coordinate distance = new Coordinate();
    /**
     * Cell index of the last tile pressed that could move, read through getSelectTileCoord; it
     * stays 0 until such a press.
     */
    private int selectTileCoordinate;

    //Fill Image or Number
    private TypeField typeField;

    //Number properties
    private int sizeContent;
    private int colorContent;
    private int fontFamily;

    private boolean isShowFullImage = false;
    /**
     * Holds gap and tileGap while the full image is shown, so showFullImage can restore them.
     */
    private int[] tempGap = new int[2];

    public CustomGameField(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomGameField);
        fieldBackgroundColor = typedArray.getColor(R.styleable.CustomGameField_fieldColor, ContextCompat.getColor(context, R.color.transparent));
        tileBackgroundColor = typedArray.getColor(R.styleable.CustomGameField_tileColor, ContextCompat.getColor(context, R.color.transparent));
        fieldCornerRadius = typedArray.getDimensionPixelSize(R.styleable.CustomGameField_fieldCornerRadius, fieldCornerRadius);
        tileCornerRadius = typedArray.getDimensionPixelSize(R.styleable.CustomGameField_tileCornerRadius, tileCornerRadius);
        gap = typedArray.getDimensionPixelSize(R.styleable.CustomGameField_gap, 0);
        tileGap = typedArray.getDimensionPixelSize(R.styleable.CustomGameField_tileGap, 0);

        // A missing tileSize attribute gives 0 tiles per side.
        int numberTiles = typedArray.getInteger(R.styleable.CustomGameField_tileSize, 0);

        sizeContent = typedArray.getDimensionPixelSize(R.styleable.CustomGameField_contentSize, 15);
        colorContent = typedArray.getColor(R.styleable.CustomGameField_contentColor, ContextCompat.getColor(getContext(), R.color.black));
        fontFamily = typedArray.getResourceId(R.styleable.CustomGameField_fontFamily, R.font.animosa_bold);

        fieldSize = FieldSize.getFieldSize(new int[]{numberTiles, numberTiles});

        typedArray.recycle();

        paintImage = new Paint();

        init();
    }

    /**
     * Programmatic constructor: gap, tileGap, colours and radii stay 0, and typeField stays null,
     * so onDraw draws no content until setTypeContent is called.
     */
    public CustomGameField(Context context, FieldSize fieldSize, List<Content> contents) {
        super(context);

        this.fieldSize = fieldSize;
        this.contents = contents;
        // The same number properties the attribute constructor falls back to.
        sizeContent = 15;
        colorContent = ContextCompat.getColor(context, R.color.black);
        fontFamily = R.font.animosa_bold;

        paintImage = new Paint();
        init();

    }

    private void init() {
        // Returning true consumes every event, so the view keeps receiving MOVE and UP after DOWN.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isTouch = true;
                        touch.setY(y);
                        touch.setX(x);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        distance.setX(x);
                        distance.setY(y);
                        invalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Releasing or cancelling clears isTouch and redraws, so a drag that did
                        // not pass the threshold snaps the tile back.
                        isTouch = false;
                        invalidate();
                    case MotionEvent.ACTION_CANCEL:
                        isTouch = false;
                        invalidate();
                        break;
                    default:
                }
                return true;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        setMeasuredDimension(widthMeasureSpec, widthMeasureSpec);
    }

    /**
     * Clips a tile image to the tile's rounded shape, using the shared paintImage and
     * tileCornerRadius.
     */
    private Bitmap drawContent(Bitmap bitmap, int canvasWidth, int canvasHeight, boolean[] sides) {
        return draw(bitmap, paintImage, canvasWidth, canvasHeight, tileCornerRadius, sides);
    }

    /**
     * Builds a fresh ARGB bitmap as a mask: a rounded rect, with the chosen corners squared off
     * again, then draws the bitmap through SRC_IN so only the masked area keeps pixels.
     */
    private Bitmap draw(Bitmap bitmap, Paint paint, int canvasWidth, int canvasHeight, int cornerRadius, boolean[] sides) {
        Bitmap output = Bitmap.createBitmap(canvasWidth, canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Rect rect = new Rect(0, 0, canvasWidth, canvasHeight);
        RectF rectF = new RectF(rect);

        canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

        canvas = removeCornerOfSides(canvas, paint, canvasWidth, canvasHeight, sides);

        paint.setXfermode(porterDuffXfermode);

        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, paint);
        } else {
            canvas.drawBitmap(output, 0, 0, paint);
        }


        // The Xfermode must be cleared because paintImage is reused by onDraw to paint onto the
        // view canvas, where SRC_IN would clip against whatever is already there.
        paint.setXfermode(null);

        return output;
    }

    /**
     * sides holds top-left, top-right, bottom-left and bottom-right. A false entry fills that
     * quadrant as a square, covering the rounded corner. For a 100x100 tile with only sides[0]
     * true, the other three quadrants become square corners.
     */
    private Canvas removeCornerOfSides(Canvas canvas, Paint paint, int canvasWidth, int canvasHeight, boolean[] sides) {
        if (!sides[0]) {
            canvas.drawRect(0, 0, canvasWidth / 2, canvasHeight / 2, paint);
        }
        if (!sides[1]) {
            canvas.drawRect(canvasWidth / 2, 0, canvasWidth, canvasHeight / 2, paint);
        }
        if (!sides[2]) {
            canvas.drawRect(0, canvasHeight / 2, canvasWidth / 2, canvasHeight, paint);
        }
        if (!sides[3]) {
            canvas.drawRect(canvasWidth / 2, canvasHeight / 2, canvasWidth, canvasHeight, paint);
        }
        return canvas;
    }

    /**
     * True only for a cell orthogonally adjacent to the free cell. With the free cell at (1,1):
     * (1,2) gives dy 1, dx 0, so true; (2,2) has both nonzero, so false; (1,3) has dy 2, so false;
     * (1,1) itself gives 0 and 0, so false.
     */
    private boolean isMove(Coordinate coordinate) {
        int isMoveY = Math.abs(coordinate.getY() - freeCoordinate.getY());
        int isMoveX = Math.abs(coordinate.getX() - freeCoordinate.getX());
        return !(isMoveY != 0 && isMoveX != 0) && (isMoveY == 1 || isMoveX == 1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paintBackground = new Paint();

        paintBackground.setColor(fieldBackgroundColor);
        RectF fieldField = new RectF(
                0,
                0,
                getWidth(),
                getHeight()
        );
        canvas.drawRoundRect(fieldField, fieldCornerRadius, fieldCornerRadius, paintBackground);


        Paint paintTile = new Paint();
        paintTile.setColor(tileBackgroundColor);

        int left;
        int top;
        // Integer cell size: width 400 over 4 columns gives 100, and any remainder pixels are left
        // uncovered.
        int width = getWidth() / fieldSize.getX();
        int height = getHeight() / fieldSize.getY();

        //Setup round corner to tile
        Path path = new Path();
        path.reset();
        // Corner radii as x,y pairs in Path order: top-left 0-1, top-right 2-3, bottom-right 4-5,
        // bottom-left 6-7; all are reset for each tile.
        float[] radius = new float[8];
        for (int j = 0; j < fieldSize.getY(); j++) {
            for (int i = 0; i < fieldSize.getX(); i++) {
                left = i * width;
                top = j * height;

                for (int k = 0; k < 8; k++) {
                    radius[k] = 0;
                }

                // Only the outer corner of each of the four corner tiles is rounded; the else
                // chain means a 1x1 field rounds just its top-left.
                if (j + i == 0) {
                    radius[0] = tileCornerRadius;
                    radius[1] = tileCornerRadius;
                } else {
                    if (j == 0 && i == fieldSize.getX() - 1) {
                        radius[2] = tileCornerRadius;
                        radius[3] = tileCornerRadius;
                    } else {
                        if (j == fieldSize.getY() - 1 && i == 0) {
                            radius[6] = tileCornerRadius;
                            radius[7] = tileCornerRadius;
                        } else {
                            if (j == fieldSize.getY() - 1 && i == fieldSize.getX() - 1) {
                                radius[4] = tileCornerRadius;
                                radius[5] = tileCornerRadius;
                            }
                        }
                    }
                }
                // Every tile is inset by gap on all sides and added to one path, so a single
                // drawPath paints all the tile backgrounds.
                path.addRoundRect(left + gap, top + gap, left + width - gap, top + height - gap, radius, Path.Direction.CW);
            }
        }
        canvas.drawPath(path, paintTile);

        //Calculate contentImage tile property
        int sizeX = width - ((gap * 2) + (tileGap * 2));
        int sizeY = height - ((gap * 2) + (tileGap * 2));


        boolean[] side = new boolean[4];

        Coordinate start = new Coordinate();
        for (int i = 0; i < fieldSize.getY() * fieldSize.getX(); i++) {
            // The free cell's index is skipped, except when the full image is shown, in which case
            // every cell draws.
            if (i != Conversion.positionTwoDimensToOneDimens(freeCoordinate, fieldSize) || isShowFullImage) {
                Coordinate coord = Conversion.positionOneDimensToTwoDimens(i, fieldSize);
                for (int j = 0; j < 4; j++) {
                    side[j] = false;
                }
                // Same corner choice as the tile path, but in the sides order used by
                // removeCornerOfSides, not in Path radius order.
                if (coord.getX() + coord.getY() == 0) {
                    side[0] = true;
                } else {
                    if (coord.getY() == 0 && coord.getX() == fieldSize.getX() - 1) {
                        side[1] = true;
                    } else {
                        if (coord.getY() == fieldSize.getY() - 1 && coord.getX() == 0) {
                            side[2] = true;
                        } else {
                            if (coord.getY() == fieldSize.getY() - 1 && coord.getX() == fieldSize.getX() - 1) {
                                side[3] = true;
                            }
                        }
                    }
                }

                left = coord.getX() * width;
                top = coord.getY() * height;
                int moveY = distance.getY() - touch.getY();
                int moveX = distance.getX() - touch.getX();

                // Only the tile under the original press point, and only while a finger is down,
                // can be offset.
                if (isTouch && left < touch.getX() && left + width > touch.getX() && top < touch.getY() && top + width > touch.getY()) {
                    if (isMove(Conversion.positionOneDimensToTwoDimens(i, fieldSize))) {
                        selectTileCoordinate = i;
                        // A tile in the free cell's column slides vertically; otherwise it shares
                        // the row and slides horizontally.
                        if (coord.getX() == freeCoordinate.getX()) {
                            // With square cells, coord.getY() * width equals top, so this only
                            // lets the tile follow a drag that points toward the free cell.
                            if (((freeCoordinate.getY() < coord.getY()) && (top + moveY <= coord.getY() * width))
                                    || ((freeCoordinate.getY() > coord.getY()) && (top + moveY >= coord.getY() * width))) {
                                // Commit threshold: with height 100 and gap 4, a drag beyond 100 /
                                // 1.3 + 4, about 80.9 px, moves the tile. The continue skips
                                // drawing it this frame, since moveContent triggers a redraw.
                                if (Math.abs(moveY) > (height / 1.3) + gap) {
                                    moveContent(i);
                                    continue;
                                }
                                top += moveY;
                            }
                        } else {
                            if (((freeCoordinate.getX() < coord.getX()) && (left + moveX <= coord.getX() * width))
                                    || ((freeCoordinate.getX() > coord.getX()) && (left + moveX >= coord.getX() * width))) {
                                if (Math.abs(moveX) > (width / 1.3) + gap) {
                                    moveContent(i);
                                    continue;
                                }
                                left += moveX;
                            }
                        }
                    }
                }


                int position;
                // The full image shows content i in cell i, ignoring the shuffled order.
                if (isShowFullImage) {
                    position = i;
                } else {
                    position = positionContents[i];
                }

                if (typeField == TypeField.NUMBER) {
                    TextPaint textPaint = new TextPaint();
                    textPaint.setTextSize(sizeContent);
                    textPaint.setColor(colorContent);
                    textPaint.setTypeface(ResourcesCompat.getFont(getContext(), fontFamily));
                    // Half the text width, subtracted from the tile centre below to centre the
                    // text horizontally.
                    int middle = (int) (textPaint.measureText(contents.get(position).getContentString()) / 2);
                    // Ascent is negative, so subtracting half of ascent plus descent puts the
                    // glyphs' vertical middle at the content centre.
                    int textInTileY = (int) (top + (sizeY / 2) + gap + tileGap - ((textPaint.getFontMetrics().ascent + textPaint.getFontMetrics().descent) / 2));
                    canvas.drawText(contents.get(position).getContentString(), left + (sizeX / 2) + gap + tileGap - middle, textInTileY, textPaint);

                } else if (typeField == TypeField.IMAGE) {
                    // Each frame rescales the source bitmap to the content area before masking it
                    // to the tile shape.
                    Bitmap bitmap = Bitmap.createScaledBitmap(contents.get(position).getContentImage().getBitmap(), sizeX, sizeY, true);
                    canvas.drawBitmap(drawContent(bitmap, sizeX, sizeY, side), left + gap + tileGap, top + gap + tileGap, paintImage);
                }

            }
        }
    }

    /**
     * These setters only store values; unlike setPositionContents, they take effect at the next
     * redraw.
     */
    public void setFieldSize(FieldSize fieldSize) {
        this.fieldSize = fieldSize;
    }

    public void setGap(int gap) {
        this.gap = gap;
    }

    public void setTileGap(int tileGap) {
        this.tileGap = tileGap;
    }

    /**
     * Takes a colour resource id and resolves it at once.
     */
    public void setFieldBackgroundColor(int id) {
        this.fieldBackgroundColor = ContextCompat.getColor(getContext(), id);
    }

    public void setTileBackgroundColor(int id) {
        this.tileBackgroundColor = ContextCompat.getColor(getContext(), id);
    }

    public void setFieldCornerRadius(int radius) {
        this.fieldCornerRadius = radius;
    }

    public void setTileCornerRadius(int radius) {
        this.tileCornerRadius = radius;
    }

    public void setContents(List<Content> contents) {
        this.contents = contents;
    }

    /**
     * The array is kept by reference and changed in place by moveContent, so the caller's array
     * tracks the board.
     */
    public void setPositionContents(int[] positionContent) {
        this.positionContents = positionContent;
        setFreeCoordinateWithPositionContents();
        invalidate();
    }

    /**
     * If several entries are -1, the last one wins; if none is, freeCoordinate keeps its old
     * value.
     */
    private void setFreeCoordinateWithPositionContents() {
        for (int i = 0; i < positionContents.length; i++) {
            if (positionContents[i] == -1) {
                freeCoordinate.setCoordinate(Conversion.positionOneDimensToTwoDimens(i, fieldSize));
            }
        }
    }

    /**
     * Example: the free cell is 5 and cell 6 holds content 3. Afterwards cell 6 is -1, cell 5 is
     * 3, and the free cell is 6. A listener must have been set, since it is called without a null
     * check.
     */
    private void moveContent(int position) {
        int temp = positionContents[position];
        positionContents[position] = -1;
        positionContents[Conversion.positionTwoDimensToOneDimens(freeCoordinate, fieldSize)] = temp;
        freeCoordinate = Conversion.positionOneDimensToTwoDimens(position, fieldSize);
        invalidate();
        listenerTile.onClick();
    }

    public void setTypeContent(TypeField type) {
        typeField = type;
    }

    public void setOnClickListenerTile(OnClickListenerTile listenerTile) {
        this.listenerTile = listenerTile;
    }

    public int getSelectTileCoord() {
        return selectTileCoordinate;
    }

    /**
     * Toggles the full-image view. Turning it on saves the gaps and zeroes them so the tiles join
     * seamlessly; turning it off restores the saved gaps.
     */
    public void showFullImage() {
        if (isShowFullImage) {
            isShowFullImage = false;
            gap = tempGap[0];
            tileGap = tempGap[1];
            System.out.println("TEMP GAaa" + tempGap[0] + " " + tempGap[1] + "  " + gap + " " + tileGap);
        } else {
            isShowFullImage = true;
            tempGap[0] = gap;
            tempGap[1] = tileGap;

            System.out.println("TEMP GA" + tempGap[0] + " " + tempGap[1]);
            gap = 0;
            tileGap = 0;
        }
        invalidate();
    }

    public void setColorContent(int id) {
        this.colorContent = ContextCompat.getColor(getContext(), id);
    }

    /**
     * Called after each completed tile move.
     */
    public interface OnClickListenerTile {
        void onClick();
    }
}
