/*
 * Pairs a filter's display name and preview drawable id with its CameraView Filters key. It also
 * holds a mutable checked flag for marking one item, which starts false.
 */
package com.syderia.camera.entitys;

import com.otaliastudios.cameraview.filter.Filters;

public class FilterEntity {
    private final String name;
    private final int img;
    private final Filters key;
    private boolean checked;

    public FilterEntity(String name, int img, Filters key) {
        this.name = name;
        this.img = img;
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public int getImg() {
        return img;
    }

    public Filters getKey() {
        return key;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
