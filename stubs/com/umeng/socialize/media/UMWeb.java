package com.umeng.socialize.media;

/**
 * Stand-in for the Umeng social SDK's UMWeb: a link to share with title, description and
 * thumbnail. The share stand-in sends nothing, so the parts are not kept.
 */
public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
