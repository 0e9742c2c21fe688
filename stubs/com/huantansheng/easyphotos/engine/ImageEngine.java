/* Stand-in for the photo picker's image loader (com.huantansheng.easyphotos), not served: the app hands one in. */
package com.huantansheng.easyphotos.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {
    void loadPhoto(Context context, String path, ImageView imageView);
}
