/*
 * Stand-in for Unity's player activity, which the Unity engine supplies in a real build.
 * The engine is not rebuilt here: this is a plain Activity that MainActivity can extend.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
