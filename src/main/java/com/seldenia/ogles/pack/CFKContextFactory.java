/*
 * Gives GLSurfaceView its EGL contexts: createContext asks for a client version 2 context that
 * shares with no other context, and destroyContext frees the context the view hands back.
 */
package com.seldenia.ogles.pack;

import android.opengl.GLSurfaceView;
import android.util.Log;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;

/**
 * Creates the OpenGL ES 2.0 context the native engine draws with.
 */
class CFKContextFactory implements GLSurfaceView.EGLContextFactory
{
	private static final int EGL_CONTEXT_CLIENT_VERSION = 0x3098;

	public EGLContext createContext(EGL10 egl, EGLDisplay display, EGLConfig eglConfig)
	{
		// The attribute list is key/value pairs ended by EGL_NONE, here asking for client version
		// 2.
		int[] attrib_list = { EGL_CONTEXT_CLIENT_VERSION, 2, EGL10.EGL_NONE };
		Log.d("[ADK_INIT]", "Create OpenGL ES 2.0 context");
		return egl.eglCreateContext(display, eglConfig, EGL10.EGL_NO_CONTEXT, attrib_list);
	}

	public void destroyContext(EGL10 egl, EGLDisplay display, EGLContext context)
	{
		egl.eglDestroyContext(display, context);
	}
}
