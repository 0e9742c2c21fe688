/* Stand-in for the photo picker's picked picture (com.huantansheng.easyphotos), not served. */
package com.huantansheng.easyphotos.models.album.entity;

public class Photo {
    public final String path;

    public Photo(String path) {
        this.path = path;
    }
}
