/*
 * Gives the wallpaper surface its new actors, each of the type that R.integer.movement picks.
 */
package com.cylatra.ui;

import android.content.Context;

import com.cylatra.actor.ActorDefinition;
import com.cylatra.actor.ActorFactory;
import com.cylatra.actor.ActorType;
import com.cylatra.mechanic.R;

/**
 * The wallpaper's surface: its actors move as R.integer.movement says.
 */
public class ActorSurface extends ActorSurfaceDefinition {
	public ActorSurface( Context context )
	{
		super( context );
	}

	@Override
	public ActorDefinition getNewActor()
	{
		// The resource is an ActorType ordinal; a value outside the enum's range throws.
		return ActorFactory.getActor( ActorType.values()[getResources().getInteger( R.integer.movement )] );
	}
}
