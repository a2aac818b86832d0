package com.cylatra.ui;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.cylatra.application.TornadoSharedPreferences;

/**
 * The live wallpaper. Its engine hands the system's surface to an ActorSurface, which draws the
 * frames.
 */
public class ActorWallpaperService extends WallpaperService
{
	@Override
	public Engine onCreateEngine()
	{
		return new ActorEngine();
	}

	public class ActorEngine extends Engine
	{
		private ActorSurface mSurface;

		@Override
		public void onCreate( SurfaceHolder surfaceHolder )
		{
			super.onCreate( surfaceHolder );
			mSurface = new ActorSurface( ActorWallpaperService.this );
			mSurface.registerHolder( surfaceHolder );
			mSurface.setBackgroundType( TornadoSharedPreferences.getBackgroundState() );
			setTouchEventsEnabled( true );
		}

		@Override
		public void onSurfaceCreated( SurfaceHolder holder )
		{
			super.onSurfaceCreated( holder );
			mSurface.surfaceCreated( holder );
		}

		@Override
		public void onSurfaceChanged( SurfaceHolder holder, int format, int width, int height )
		{
			super.onSurfaceChanged( holder, format, width, height );
			mSurface.surfaceChanged( holder, format, width, height );
			// surfaceChanged makes new actors; they take the stored state as a change of it would
			mSurface.setActorsState( TornadoSharedPreferences.getActorState() );
		}

		@Override
		public void onSurfaceDestroyed( SurfaceHolder holder )
		{
			mSurface.surfaceDestroyed( holder );
			super.onSurfaceDestroyed( holder );
		}

		@Override
		public void onTouchEvent( MotionEvent event )
		{
			mSurface.onTouch( mSurface, event );
		}
	}
}
