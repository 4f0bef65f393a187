package com.seldenia.ogles.pack;

import android.app.Activity;
import android.view.ViewGroup;

/** Plays the GL thread's part on a view's renderer, which the host never calls. */
public class GLThreadPart {
	/**
	 * This expects the content's first child to be a frame with the GL view at index 1. Any other
	 * layout breaks the cast.
	 */
	public static CFKGLSurfaceView glView(Activity act) {
		ViewGroup frame = (ViewGroup) ((ViewGroup) act.findViewById(android.R.id.content)).getChildAt(0);
		return (CFKGLSurfaceView) frame.getChildAt(1);
	}

	public static void surfaceCreated(CFKGLSurfaceView view) {
		// The GL and config arguments are null, so the renderer must not use them.
		view.mRenderer.onSurfaceCreated(null, null);
	}

	public static void drawFrames(CFKGLSurfaceView view, int frames) {
		for (int i = 0; i < frames; i++)
			view.mRenderer.onDrawFrame(null);
	}
}
