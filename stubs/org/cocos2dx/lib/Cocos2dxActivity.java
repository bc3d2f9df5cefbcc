/*
 * Stand-in for the cocos2d-x engine's Cocos2dxActivity: it only puts the game view on screen;
 * the engine itself is native and not rebuilt.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only sets the view; the engine's activity also loads the native library and sets a
        // renderer.
        setContentView(new Cocos2dxGLSurfaceView(this));
    }
}
