// Stand-in for VasDolly's channel reader (com.leon.channel.helper): there is no signed APK here, so no channel is found.
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {

    /** The channel written into the APK, or null when there is none. */
    public static String getChannel(Context context) {
        return null;
    }
}
