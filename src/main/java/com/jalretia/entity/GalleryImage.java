package com.jalretia.entity;

import java.io.Serializable;

public class GalleryImage implements Serializable {
    String EventName;
    String ImageUrl;

    public String getEventName() {
        return EventName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
