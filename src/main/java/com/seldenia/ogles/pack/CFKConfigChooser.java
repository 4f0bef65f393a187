/*
 * Supplies GLSurfaceView with its EGL config: chooseConfig asks EGL for at most one config
 * matching a fixed list of 5/6/5 colour bits, a 16 bit depth buffer and the ES 2.0 renderable bit,
 * and throws when none matches.
 */
package com.seldenia.ogles.pack;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Chooses an RGB565 config with a 16 bit depth buffer that renders OpenGL ES 2.0.
 */
class CFKConfigChooser implements GLSurfaceView.EGLConfigChooser
{
	private static final int EGL_OPENGL_ES2_BIT = 4;

	private static final int[] s_configAttribs = {
		EGL10.EGL_RED_SIZE, 5,
		EGL10.EGL_GREEN_SIZE, 6,
		EGL10.EGL_BLUE_SIZE, 5,
		EGL10.EGL_DEPTH_SIZE, 16,
		EGL10.EGL_RENDERABLE_TYPE, EGL_OPENGL_ES2_BIT,
		EGL10.EGL_NONE
	};

	public EGLConfig chooseConfig(EGL10 egl, EGLDisplay display)
	{
		EGLConfig[] configs = new EGLConfig[1];
		int[] num_config = new int[1];
		// eglChooseConfig can succeed yet report zero matches, so both the result and
		// num_config[0] are checked before configs[0] is read.
		if (!egl.eglChooseConfig(display, s_configAttribs, configs, 1, num_config) || num_config[0] <= 0)
		{
			throw new IllegalArgumentException("No configs match configSpec");
		}
		return configs[0];
	}
}
