/*
 * An Activity subclass with no members of its own, so it behaves as a plain Activity.
 */
package com.bellebex.rejuvanatenext.vlcc.media;

import android.app.Activity;

public class VideoAudioStreaming extends Activity{
}
