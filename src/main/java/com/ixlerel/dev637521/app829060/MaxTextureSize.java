/*
 * Reports the device's GL_MAX_TEXTURE_SIZE, which can only be read while a GL context is current.
 * It gets one by creating a throwaway offscreen EGL context, reading the value and tearing the
 * context down again. Platforms with EGL14 use that API with an OpenGL ES 2 context, and older
 * ones fall back to EGL10 with an ES 1 context. The result is kept in a static field, so the EGL
 * work runs until a query succeeds. Any failure is swallowed and reported as 0, and the next call
 * tries again.
 */
package com.ixlerel.dev637521.app829060;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES10;
import android.opengl.GLES20;
import android.os.Build;

import javax.microedition.khronos.egl.EGL10;

public final class MaxTextureSize {

    /**
     * Zero means "not yet known", so a failed query leaves it at zero and the next call makes
     * another attempt.
     */
    private static int maxTextureSize = 0;

    public static int queryMaxTextureSize() {

        // Once a query has stored a non-zero value, calls skip all EGL work and return it
        // directly.
        if (MaxTextureSize.maxTextureSize == 0) {
            try {
                int max;

                // EGL14 exists from API 17 (Jelly Bean MR1). Below that only the EGL10 classes are
                // usable.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    EGLDisplay egldisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);

                    if (egldisplay == EGL14.EGL_NO_DISPLAY) {
                        throw new RuntimeException("eglGetDisplay failed");
                    }

                    int ver[] = new int[2];

                    // Fills ver[0] and ver[1] with the EGL major and minor version; neither value
                    // is used afterwards.
                    if (!EGL14.eglInitialize(egldisplay, ver, 0, ver, 1)) {
                        throw new RuntimeException("eglInitialize failed");
                    }

                    // Asks for an RGB config that can render ES 2 and back a pbuffer, because
                    // there is no window to draw into here.
                    int confAttr[] = {
                        EGL14.EGL_COLOR_BUFFER_TYPE, EGL14.EGL_RGB_BUFFER,
                        EGL14.EGL_LEVEL, 0,
                        EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                        EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT,
                        EGL14.EGL_NONE
                    };
                    EGLConfig conf[] = new EGLConfig[1];
                    int nconf[] = new int[1];
                    // Requests at most one matching config. nconf reports how many were written,
                    // so zero means nothing matched.
                    EGL14.eglChooseConfig(
                        egldisplay,
                        confAttr,
                        0,
                        conf,
                        0,
                        conf.length,
                        nconf,
                        0
                    );

                    if (nconf[0] == 0) {
                        throw new RuntimeException("chooseConfig failed");
                    }

                    EGLConfig eglconfig = conf[0];
                    // A tiny 4x4 pbuffer is enough because nothing is drawn; the surface only
                    // gives the context something to be current on.
                    int       surfAttr[] = {
                        EGL14.EGL_WIDTH, 4,
                        EGL14.EGL_HEIGHT, 4,
                        EGL14.EGL_NONE
                    };


                    EGLSurface eglsurface = EGL14.eglCreatePbufferSurface(
                        egldisplay,
                        eglconfig,
                        surfAttr,
                        0
                    );

                    if (eglsurface == EGL14.EGL_NO_SURFACE) {
                        throw new RuntimeException("eglCreatePbufferSurface failed");
                    }

                    // Requests an ES 2 context, matching the ES 2 renderable type chosen for the
                    // config above.
                    int ctxAttrib[] = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION,
                        2,
                        EGL14.EGL_NONE
                    };
                    EGLContext eglcontext = EGL14.eglCreateContext(
                        egldisplay,
                        eglconfig,
                        EGL14.EGL_NO_CONTEXT,
                        ctxAttrib,
                        0
                    );
                    // Read right after creation so the error from eglCreateContext is reported
                    // before a later EGL call can replace it.
                    int error = EGL14.eglGetError();

                    if (error != EGL14.EGL_SUCCESS) {
                        throw new RuntimeException("eglCreateContext: EGL error: 0x" + Integer.toHexString(
                            error
                        ));
                    }

                    if ((eglcontext == EGL14.EGL_NO_CONTEXT) || (eglcontext == null)) {
                        throw new RuntimeException("eglCreateContext failed");
                    }

                    // glGetIntegerv reads from the context current on this thread, so the query
                    // below only works once this call succeeds.
                    if (!EGL14.eglMakeCurrent(
                        egldisplay,
                        eglsurface,
                        eglsurface,
                        eglcontext
                    )) {
                        throw new RuntimeException("eglMakeCurrent failed");
                    }

                    int values[] = new int[1];
                    // Writes the limit, in texels per side, into values[0].
                    GLES20.glGetIntegerv(GLES20.GL_MAX_TEXTURE_SIZE, values, 0);

                    max = values[0];
                    // Unbinds first so the surface and context are no longer current when they are
                    // destroyed, then terminates the display connection.
                    EGL14.eglMakeCurrent(
                        egldisplay,
                        EGL14.EGL_NO_SURFACE,
                        EGL14.EGL_NO_SURFACE,
                        EGL14.EGL_NO_CONTEXT
                    );
                    EGL14.eglDestroySurface(egldisplay, eglsurface);
                    EGL14.eglDestroyContext(egldisplay, eglcontext);
                    EGL14.eglTerminate(egldisplay);
                } else {
                    // Same sequence through the EGL10 interface, using its own no-display,
                    // no-surface and no-context sentinels and array-filling calls.
                    EGL10 egl10 = (EGL10) javax.microedition.khronos.egl.EGLContext.getEGL();
                    javax.microedition.khronos.egl.EGLDisplay egldisplay =
                        egl10.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

                    if (egldisplay == EGL10.EGL_NO_DISPLAY) {
                        throw new RuntimeException("eglGetDisplay failed");
                    }

                    int version[] = new int[2];

                    if (!egl10.eglInitialize(egldisplay, version)) {
                        throw new RuntimeException("eglInitialize failed");
                    }

                    // This list has no renderable-type entry, in line with the ES 1 context
                    // requested further down.
                    int configAttr[] = {
                        EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                        EGL10.EGL_LEVEL, 0, EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                        EGL10.EGL_NONE
                    };
                    javax.microedition.khronos.egl.EGLConfig[] configs =
                        new javax.microedition.khronos.egl.EGLConfig
                                [1];
                    int numConfig[] = new int[1];

                    egl10.eglChooseConfig(egldisplay, configAttr, configs, 1, numConfig);

                    if (numConfig[0] == 0) {
                        throw new RuntimeException("chooseConfig failed");
                    }

                    javax.microedition.khronos.egl.EGLConfig config = configs[0];
                    int surfAttr[] = {
                        EGL10.EGL_WIDTH, 4,
                        EGL10.EGL_HEIGHT, 4,
                        EGL10.EGL_NONE
                    };
                    javax.microedition.khronos.egl.EGLSurface eglsurface =
                        egl10.eglCreatePbufferSurface(egldisplay, config, surfAttr);

                    if (eglsurface == EGL10.EGL_NO_SURFACE) {
                        throw new RuntimeException("eglCreatePbufferSurface failed");
                    }

                    // EGL10 does not define EGL_CONTEXT_CLIENT_VERSION; EGL14's is a constant that
                    // javac copies in, so this path never loads EGL14.
                    int ctxAttrib[] = {
                        EGL14.EGL_CONTEXT_CLIENT_VERSION, 0x0001,
                        EGL10.EGL_NONE
                    };
                    javax.microedition.khronos.egl.EGLContext eglcontext =
                        egl10.eglCreateContext(egldisplay, config, EGL10.EGL_NO_CONTEXT, ctxAttrib);
                    // As in the EGL14 branch, the error is read straight after context creation so
                    // it belongs to that call.
                    int error = egl10.eglGetError();

                    if (error != EGL10.EGL_SUCCESS) {
                        throw new RuntimeException("eglCreateContext: EGL error: 0x" + Integer.toHexString(
                            error
                        ));
                    }

                    if ((eglcontext == EGL10.EGL_NO_CONTEXT) || (eglcontext == null)) {
                        throw new RuntimeException("eglCreateContext failed");
                    }

                    if (!egl10.eglMakeCurrent(
                        egldisplay,
                        eglsurface,
                        eglsurface,
                        eglcontext
                    )) {
                        throw new RuntimeException("eglMakeCurrent failed");
                    }

                    int arr[] = new int[1];
                    // With an ES 1 context current, the ES 1 binding reads the limit.
                    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, arr, 0);

                    max = arr[0];
                    egl10.eglMakeCurrent(
                        egldisplay,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_SURFACE,
                        EGL10.EGL_NO_CONTEXT
                    );
                    egl10.eglDestroySurface(egldisplay, eglsurface);
                    egl10.eglDestroyContext(egldisplay, eglcontext);
                    egl10.eglTerminate(egldisplay);
                }

                // Reached only when every step above succeeded; any exception skips this
                // assignment and the field stays 0.
                MaxTextureSize.maxTextureSize = max;
            } catch (Exception e) {
            }
        }

        // Returns 0 when no query has succeeded yet.
        return MaxTextureSize.maxTextureSize;
    }

}
