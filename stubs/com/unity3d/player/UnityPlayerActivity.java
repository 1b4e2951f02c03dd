// Stand-in for the Unity engine's UnityPlayerActivity (not rebuilt here): the plain Activity that
// MainActivity extends.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here, unlike Unity's, which hosts the player view.
 */
public class UnityPlayerActivity extends Activity {
}
