/*
 * Draws and runs a tile-tapping game on a custom View. Six Column bands are stacked vertically;
 * each is a horizontal row of columnCount cells with one target cell. While the game runs, onDraw
 * moves every band down by speed dp per frame. A tapped band that leaves the screen is recycled
 * above the others, while one that leaves untapped ends the game. onTouchEvent starts play from
 * the START cell, scores taps on targets and ends the game on any other cell; setup or
 * setupWithMusic must come first, and the music's end schedules the game end two seconds later.
 */
package com.test.firemsg.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Random;

public final class TileView extends View implements MediaPlayer.OnCompletionListener {

    private final Paint linePaint = new Paint();
    /**
     * Six bands, each a quarter of the view high, cover more than the screen, so at least one
     * always waits above the top edge.
     */
    private final Column[] columns = new Column[6];

    private MediaPlayer player;
    private GameListener listener;

    /**
     * Cells per band and number of lanes drawn.
     */
    private int columnCount = 4;
    private Random random = new Random();
    private float baseSpeed = 5;

    private int score;
    private int duration;
    /**
     * Percent at which speed was last raised, so increaseSpeed raises it only once per step.
     */
    private int lastPercent;
    private Runnable trackEnd;

    private volatile boolean shuffle;
    private volatile boolean running;
    private volatile boolean over;

    public interface GameListener {

        void onReset();

        void onGameStart();

        void onGameOver( int score, int percent, boolean success );

        void onScoreChanged( int score, int percent );
    }

    public TileView( Context context, AttributeSet attrs ) {
        this( context, attrs, 0 );
    }

    int tileDrawableId;
    /**
     * Index of the band that ended the game by leaving the screen untapped; the end animation
     * watches this band.
     */
    private int bottomIndex;
    /**
     * Track progress from 0 to 100, taken at the last scoring tap.
     */
    private int percent;
    private float speed;

    public TileView( Context context, AttributeSet attrs, int defStyle ) {
        super( context, attrs, defStyle );
        linePaint.setStrokeWidth( 1 );
        linePaint.setColor( Color.parseColor( "#eeeeee" ) );

        for ( int i = 0; i < columns.length; i++ )
            columns[ i ] = new Column();
    }

    private void startGame() {
        running = true;
        if ( listener != null ) listener.onGameStart();
        if ( player != null ) player.start();
        postInvalidate();
    }

    private void gameOver( boolean success ) {
        if ( listener != null ) listener.onGameOver( score, percent, success );
        if ( player != null && player.isPlaying() ) player.pause();

        // Only a successful end vibrates, for 500 ms, using the one-shot effect API on Android O
        // and later.
        if ( success ) {
            try {
                Vibrator v = ( Vibrator ) getContext().getSystemService( Context.VIBRATOR_SERVICE );
                if ( v != null ) {
                    if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
                        v.vibrate( VibrationEffect.createOneShot( 500, VibrationEffect.DEFAULT_AMPLITUDE ) );
                    } else {
                        v.vibrate( 500 );
                    }
                }
            } catch ( SecurityException e ) {
                e.printStackTrace();
            }
        }
    }

    private float dpToPx( float dp ) {
        // The 0.5 is a rounding offset: at density 2, 5 dp gives 10.5 px.
        return dp * getResources().getDisplayMetrics().density + 0.5f;
    }

    public void increaseSpeed( float delta, int percentSpeedChange ) {
        // With percentSpeedChange 10 and delta 1, reaching percent 20 after a raise at 10 adds 1
        // to speed, and later calls at 20 do nothing; below percentSpeedChange nothing is raised.
        if ( percent != lastPercent && percent >= percentSpeedChange && percent % percentSpeedChange == 0 ) {
            lastPercent = percent;
            speed += delta;
        }

        Log.e( "SPEED", String.format( "percent %s => speed %s", percent, speed ) );
    }

    public void setup( float baseSpeed, boolean shuffle, GameListener listener ) {
        this.baseSpeed = baseSpeed;
        this.shuffle = shuffle;
        this.listener = listener;
        if ( player != null ) {
            player.setOnCompletionListener( this );
            // Duration is read only here, and the scoring percent in onTouchEvent divides by it.
            this.duration = player.getDuration();
        }
        reset();
    }

    public void setupWithMusic( int musicRes, float baseSpeed, int tileDrawableId, GameListener listener ) {
        player = MediaPlayer.create( getContext(), musicRes );
        // Music games never shuffle, so no band becomes a long tile.
        setup( baseSpeed, false, listener );
        this.tileDrawableId = tileDrawableId;
    }

    public void pauseGame() {
        if ( player != null && running ) player.pause();
    }

    public void releasePlayer() {
        if ( player != null ) {
            if ( player.isPlaying() ) player.stop();
            player.release();
        }
    }

    /**
     * Clears the score and state, drops a pending track end and rewinds the music. Because
     * running is now false, the next onDraw lays the bands out fresh.
     */
    public void reset() {
        over = false;
        running = false;
        score = 0;
        percent = 0;
        lastPercent = 0;
        speed = baseSpeed;
        removeCallbacks( trackEnd );
        if ( listener != null ) {
            listener.onReset();
            listener.onScoreChanged( score, percent );
        }
        if ( player != null ) player.seekTo( 0 );
        postInvalidate();
    }

    public void resumeGame() {
        if ( !running ) {
            if ( listener != null ) listener.onReset();
            over = false;
            postInvalidate();
        }
        if ( player != null && running ) player.start();
    }

    @Override
    public void onCompletion( MediaPlayer mp ) {
        // After two seconds, the first band still untapped has its target painted red, and
        // gameOver gets true only if such a band exists; the over flag keeps a game that already
        // ended from ending twice.
        postDelayed( trackEnd = new Runnable() {
            @Override
            public void run() {
                boolean hadReadyTile = false;
                for ( Column column : columns ) {
                    if ( column.ready ) {
                        column.cells[ column.targetCell ].setPressed( true );
                        hadReadyTile = true;
                        break;
                    }
                }

                if ( !over ) {
                    over = true;
                    gameOver( hadReadyTile );
                }
            }
        }, 2000 );
    }

    @Override
    protected void onDraw( Canvas canvas ) {
        super.onDraw( canvas );

        int scrollDelta = canvas.getHeight() / 4;
        for ( int i = 1; i < columnCount; i++ ) {
            // Integer division places the lane lines at multiples of width / columnCount: a 1080
            // px width gives 270, 540 and 810.
            int lineX = canvas.getWidth() / columnCount * i;
            canvas.drawLine( lineX, 0, lineX, canvas.getHeight(), linePaint );
        }

        if ( over ) {
            for ( Column column : columns ) {
                // After the end, every band rises 2 dp per frame until the bottom of the
                // bottomIndex band reaches scrollDelta above the view's bottom; that clears
                // running and stops the redraws.
                column.top -= dpToPx( 2 );

                if ( columns[ bottomIndex ].top + columns[ bottomIndex ].height <= canvas.getHeight() - scrollDelta )
                    running = false;

                column.draw( canvas, false );
            }
        } else {
            // One random band per frame may become a long tile, only when shuffle is on and only
            // as it is laid out or recycled.
            int longIndex = random.nextInt( columns.length );

            synchronized ( columns ) {
                for ( int i = 0; i < columns.length; i++ ) {
                    if ( !running ) {
                        columns[ i ].reset();
                        columns[ i ].longTile = i == longIndex && shuffle;
                        columns[ i ].height = columns[ i ].longTile ? scrollDelta * 2 : scrollDelta;
                        // Before the start, band 0 sits with its bottom one scrollDelta above the
                        // view's bottom, and each later band sits directly above the one before:
                        // at height 1600, the tops are 800, 400, 0, -400 and so on.
                        columns[ i ].top = ( i == 0 ? canvas.getHeight() - scrollDelta : columns[ i - 1 ].top ) - columns[ i ].height;
                        columns[ i ].draw( canvas, i == 0 );
                        continue;
                    }

                    columns[ i ].top += dpToPx( speed );

                    if ( columns[ i ].top > canvas.getHeight() ) {
                        // A band that passes the bottom while still untapped ends the game, and
                        // its target is painted red.
                        if ( columns[ i ].ready ) {
                            columns[ i ].cells[ columns[ i ].targetCell ].setPressed( true );
                            bottomIndex = i;
                            over = true;
                            gameOver( true );
                        } else {
                            // From 97 percent on, passed bands are not recycled, so no new tiles
                            // appear near the track's end.
                            if ( percent < 97 ) {
                                columns[ i ].reset();
                                columns[ i ].longTile = i == longIndex && shuffle;
                                columns[ i ].height = columns[ i ].longTile ? scrollDelta * 2 : scrollDelta;
                                // A recycled band goes above its predecessor; band 0 goes above
                                // the last band, plus one step, because that band has not moved
                                // yet this frame.
                                columns[ i ].top = i - 1 >= 0 ? columns[ i - 1 ].top - columns[ i ].height : columns[ columns.length - 1 ].top - columns[ i ].height + dpToPx( speed );
                            }
                        }
                    }

                    columns[ i ].draw( canvas, false );
                }
            }
        }

        if ( running )
            postInvalidate();
    }

    @Override
    public boolean onTouchEvent( MotionEvent event ) {
        int action = event.getActionMasked();
        int pointerIndex = event.getActionIndex();

        // Only a first or extra finger going down counts, and no touch is taken once the game is
        // over.
        if ( ( action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_POINTER_DOWN ) || over )
            return false;

        float x = event.getX( pointerIndex );
        float y = event.getY( pointerIndex );

        for ( Column column : columns ) {
            for ( Cell cell : column.cells ) {
                if ( x > cell.bounds.left && x < cell.bounds.right && y > cell.bounds.top && y < cell.bounds.bottom ) {
                    // The START cell is band 0's target; since running is now true, the same tap
                    // goes on to score it.
                    if ( cell.pressed && cell.showStart )
                        startGame();

                    if ( !running ) continue;

                    // setPressed only repaints, so the pressed field still marks the target cell:
                    // tapping the target fades it and scores, and tapping any other cell paints it
                    // red and ends the game.
                    cell.setPressed( !cell.pressed );

                    if ( cell.pressed ) {
                        if ( column.ready ) {
                            column.ready = false;
                            // Progress is position times 100 over duration: 30000 ms into a 120000
                            // ms track gives 25.
                            percent = player != null ? player.getCurrentPosition() * 100 / duration : 0;
                            // A long tile is worth 2 and a normal one 1; clearing ready lets each
                            // band score only once.
                            score += column.longTile ? 2 : 1;
                            if ( listener != null )
                                listener.onScoreChanged( score, percent );
                        }
                    } else {
                        over = true;
                        running = false;
                        gameOver( true );
                    }
                }
            }
        }
        return true;
    }

    private final class Column {
        final Cell[] cells = new Cell[ columnCount ];

        float top, height;
        int targetCell;

        boolean ready, longTile;

        Column() {
            reset();
        }

        void reset() {
            // Only a tapped band, with ready false, draws a new random target; an untapped band
            // keeps its target and only has its cells repainted.
            if ( !ready ) targetCell = random.nextInt( cells.length );

            for ( int i = 0; i < cells.length; i++ ) {
                if ( cells[ i ] == null )
                    cells[ i ] = new Cell();

                cells[ i ].setActive( i == targetCell );
            }

            ready = true;
        }

        void draw( Canvas canvas, boolean isStartColumn ) {
            int cellWidth = canvas.getWidth() / columnCount;
            for ( int i = 0; i < cells.length; i++ ) {
                Cell cell = cells[ i ];
                float columnLeft = cellWidth * i;
                float cellTop = top;
                float cellLeft = columnLeft + 1;
                float cellRight = columnLeft + cellWidth - 1;
                float cellBottom = cellTop + height - 1;
                cell.draw( canvas, cellLeft, cellTop, cellRight, cellBottom, cell.pressed && isStartColumn );
            }
        }
    }

    private final class Cell {
        final Paint fillPaint = new Paint();
        final RectF bounds = new RectF();

        Drawable icon;
        boolean pressed;
        boolean showStart;

        Cell() {
            fillPaint.setColor( Color.TRANSPARENT );
        }

        /**
         * Changes only the paint and the icon alpha, never the pressed field: true paints the cell
         * red, while false fades its current color to alpha 30 and shows the icon at 135.
         */
        void setPressed( boolean pressed ) {
            if ( pressed )
                fillPaint.setColor( Color.parseColor( "#b71c1c" ) );
            else
                fillPaint.setAlpha( 30 );
            if ( icon != null )
                icon.setAlpha( pressed ? 0 : 135 );
        }

        void setActive( boolean active ) {
            pressed = active;
            fillPaint.setColor( active ? Color.parseColor( "#0472f7" ) : Color.TRANSPARENT );
            // Each call loads a fresh mutated drawable, so alpha changes on one cell's icon do not
            // reach other cells; a tileDrawableId of 0 leaves the icon as it was, which is null
            // for a new cell.
            if ( tileDrawableId != 0 ) icon = getResources().getDrawable( tileDrawableId ).mutate();
            if ( icon != null ) icon.setAlpha( 0 );
        }

        void draw( Canvas canvas, float left, float top, float right, float bottom, boolean isStartCell ) {
            showStart = isStartCell;
            bounds.set( left, top, right, bottom );
            canvas.drawRect( bounds, fillPaint );

            if ( isStartCell ) {
                TextPaint paint = new TextPaint( Paint.ANTI_ALIAS_FLAG );
                paint.setColor( Color.WHITE );
                paint.setTextSize( dpToPx( 26 ) );
                paint.setTextAlign( Paint.Align.CENTER );
                canvas.drawText( "START", bounds.centerX(), bottom - dpToPx( 10 ), paint );
            }

            if ( icon != null ) {
                int width = icon.getIntrinsicWidth();
                int height = icon.getIntrinsicHeight();

                // The icon is offset by an eighth of its intrinsic width and a twelfth of its
                // height and drawn at twice its size: a 64 by 48 icon starts 8 and 4 px in and
                // spans 128 by 96.
                int l = ( int ) ( left + width / 8 );
                int t = ( int ) ( top + height / 12 );
                int r = width * 2 + l;
                int b = height * 2 + t;

                icon.setBounds( l, t, r, b );
                icon.draw( canvas );
            }
        }
    }

}
