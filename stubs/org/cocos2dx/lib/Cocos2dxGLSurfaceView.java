/*
 * Stand-in for the cocos2d-x engine's game view: a focusable surface with no renderer, reachable
 * through getInstance() as the engine's is.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {
    private static Cocos2dxGLSurfaceView instance;

    public Cocos2dxGLSurfaceView(Context context) {
        // No renderer is ever set, so unlike the engine's view, nothing is drawn.
        super(context);
        setFocusableInTouchMode(true);
        instance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return instance;
    }
}
