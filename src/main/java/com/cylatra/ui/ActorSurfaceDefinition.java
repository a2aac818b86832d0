/*
 * Animates a set of actors over a scaled background bitmap on a SurfaceView. init builds a
 * Handler-driven draw loop that reposts itself every MS_BETWEEN_FRAMES while the surface is
 * visible, renders the frame and moves each actor inside the surface bounds. surfaceCreated starts
 * the loop and surfaceDestroyed stops it. surfaceChanged rebuilds the actors from the subclass's
 * getNewActor and rescales the background to the new size. A shared-preferences listener pushes
 * actor state and background changes into the running surface, and a touch down advances the state
 * of the actor under the finger.
 */
package com.cylatra.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.cylatra.actor.ActorDefinition;
import com.cylatra.application.LoaderImage;
import com.cylatra.application.TornadoSharedPreferences;
import com.cylatra.mechanic.R;
import com.cylatra.util.Util;

public abstract class ActorSurfaceDefinition extends SurfaceView implements
	SurfaceHolder.Callback,
	View.OnTouchListener
{
	/* BEGIN Member Variables */
	public static final int FPS = 30;
	/**
	 * Integer division: 1000 / 30 gives 33 ms, so the loop runs slightly faster than 30 frames per
	 * second.
	 */
	public static final int MS_BETWEEN_FRAMES = 1000 / FPS;
	private Handler mHandler;
	private Runnable mDrawRunner;
	private boolean mIsVisible;
	protected SurfaceHolder mHolder;
	private ActorDefinition[] mActors;
	protected Bitmap mBackground;
	private String mBackgroundType;
	private int mHeight;
	private int mWidth;
	private SharedPreferences.OnSharedPreferenceChangeListener mPrefsListener;
	/* END Member Variables */

	/* BEGIN Abstract Methods */
	public abstract ActorDefinition getNewActor();
	/* END Abstract Methods */

	/* BEGIN Implemented Methods */
	public ActorSurfaceDefinition( Context context )
	{
		super( context );
		init();
	}

	public ActorSurfaceDefinition( Context context, AttributeSet attrs )
	{
		super( context, attrs );
		init();
	}

	public ActorSurfaceDefinition( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
		init();
	}

	@TargetApi( Build.VERSION_CODES.LOLLIPOP )
	public ActorSurfaceDefinition( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes )
	{
		super( context, attrs, defStyleAttr, defStyleRes );
		init();
	}

	protected void init()
	{
		mHandler = new Handler();
		mDrawRunner = new Runnable()
		{
			@Override
			public void run()
			{
				// Removing pending posts first keeps a single frame chain, even when
				// surfaceCreated posts the runner while a frame is already queued.
				mHandler.removeCallbacks( mDrawRunner );
				if( mIsVisible )
				{
					// The next frame is scheduled before drawing, so the delay counts from before
					// render and move; once mIsVisible is false, the chain ends after this frame.
					mHandler.postDelayed( mDrawRunner, MS_BETWEEN_FRAMES );
				}
				render();
				if( mActors != null )
				{
					for( ActorDefinition actor : mActors )
					{
						// Actors move within a rect of the current surface size, and a new Rect is
						// built for each actor every frame.
						actor.move( new Rect( 0, 0, mWidth, mHeight ) );
					}
				}
			}
		};
		mIsVisible = true;
		mHolder = getHolder();
		mHolder.addCallback( this );
		setOnTouchListener( this );
		mPrefsListener = new SharedPreferences.OnSharedPreferenceChangeListener()
		{
			public void onSharedPreferenceChanged( SharedPreferences prefs, String key )
			{
				// Only the actor_state and background_state keys are handled; other keys are
				// ignored.
				switch( key )
				{
					case "actor_state":
						setActorsState( TornadoSharedPreferences.getActorState() );
						break;
					case "background_state":
						setBackgroundType( TornadoSharedPreferences.getBackgroundState() );
						break;
				}
			}
		};
		TornadoSharedPreferences.getPrefs().registerOnSharedPreferenceChangeListener( mPrefsListener );
	}

	/**
	 * Holder setter
	 */
	public void registerHolder( SurfaceHolder holder )
	{
		mHolder = holder;
	}

	public void setBackgroundType( String backgroundType )
	{
		mBackgroundType = backgroundType;
		// The background is reloaded and center-cropped to the last size recorded by
		// surfaceChanged.
		mBackground = Util.scaleCenterCrop( LoaderImage.getBitmapBackground( mBackgroundType ), mWidth, mHeight );
	}

	@Override
	public void surfaceCreated( SurfaceHolder holder )
	{
		mIsVisible = true;
		mHandler.post( mDrawRunner );
	}

	@Override
	public void surfaceChanged( SurfaceHolder holder, int format, int width, int height )
	{
		// Each size change discards the old actors and creates getNumberOfActors new ones at
		// random positions inside the new width and height.
		mActors = new ActorDefinition[getNumberOfActors()];
		for( int i = 0; i < mActors.length; ++i )
		{
			mActors[i] = getNewActor();
			mActors[i].randomizeLocation( width, height );
		}
		mWidth = width;
		mHeight = height;
		mBackground = Util.scaleCenterCrop( LoaderImage.getBitmapBackground( mBackgroundType ), mWidth, mHeight );
	}

	public int getNumberOfActors()
	{
		return getContext().getResources().getInteger( R.integer.number_of_actors );
	}

	public int getActorRenderScale()
	{
		// Divisor for actor size in render: on a 1080 x 1920 surface, actors get min(1080, 1920) /
		// 5 = 216 pixels.
		return 5;
	}

	@Override
	public void surfaceDestroyed( SurfaceHolder holder )
	{
		mIsVisible = false;
		mHandler.removeCallbacks( mDrawRunner );
	}

	private void render()
	{
		Canvas c = null;
		try
		{
			c = mHolder.lockCanvas();
			if( c != null )
			{
				// Clearing to transparent first stops the previous frame from persisting when
				// mBackground is null.
				c.drawColor( Color.TRANSPARENT, PorterDuff.Mode.CLEAR );
				if( mBackground != null )
				{
					c.drawBitmap( mBackground, 0, 0, null );
				}
				for( ActorDefinition actor : mActors )
				{
					actor.render( c, Math.min( mWidth, mHeight ) / getActorRenderScale() );
				}
			}
		}
		finally
		{
			if( c != null )
			{
				mHolder.unlockCanvasAndPost( c );
			}
		}
	}

	@Override
	public boolean onTouch( View v, MotionEvent event )
	{
		// Only a press is handled, and its return value reports whether an actor was hit; every
		// other action returns false.
		if( event.getAction() == MotionEvent.ACTION_DOWN )
		{
			return touch( event.getX(), event.getY() );
		}
		return false;
	}

	public boolean touch( float x, float y )
	{
		boolean touched = false;
		// Only the first actor whose bounds contain the point changes state, so one tap does not
		// advance every overlapping actor.
		for( ActorDefinition actor : mActors )
		{
			if( actor.getBounds().contains( (int) x, (int) y ) )
			{
				actor.incrementState();
				touched = true;
				break;
			}
		}
		return touched;
	}

	public void setActorsState( int actorState )
	{
		// Before the first surfaceChanged there are no actors, so a state change from preferences
		// is skipped then.
		if( mActors != null )
		{
			for( ActorDefinition actor : mActors )
			{
				actor.setCurrentState( actorState );
			}
		}
	}
	/* END Implemented Methods */
}
