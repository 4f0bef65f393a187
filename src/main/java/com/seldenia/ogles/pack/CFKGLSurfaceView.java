/*
 * A GLSurfaceView that installs custom EGL context and config factories, then a CFKRender
 * renderer. It exposes its construction Context statically so the renderer's surface setup can
 * reach it.
 */
package com.seldenia.ogles.pack;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class CFKGLSurfaceView extends GLSurfaceView
{

	CFKRender mRenderer;
	
	/**
	 * This is static, so the most recently constructed view's Context replaces any earlier one.
	 */
	private static Context _ctx = null;
	
	public static Context getInstanceContext()
	{
		return _ctx;
	}
	
	public void GetCFKRenderStopAccelerometer()
	{
		mRenderer.StopAccelerometer( );
	}
	
	public void SetRenderRun( boolean bRun )
	{
		mRenderer.__running = bRun;
	}

	public CFKGLSurfaceView(Context ctx)
	{	
		super(ctx);
		_ctx = ctx;
		
		setDebugFlags( DEBUG_CHECK_GL_ERROR | DEBUG_LOG_GL_CALLS );
		
		setEGLContextFactory( new CFKContextFactory( ) );
		// Both factories must be set before setRenderer, because GLSurfaceView throws if they are
		// set afterwards.
		setEGLConfigChooser( new CFKConfigChooser( ) );

		mRenderer = new CFKRender( );		
		setRenderer( mRenderer );		
		mRenderer.SetContext( _ctx );		
	}
}
