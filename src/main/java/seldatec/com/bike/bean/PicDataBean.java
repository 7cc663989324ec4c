package seldatec.com.bike.bean;

import java.io.Serializable;

//上传图片返回的数据
public class PicDataBean implements Serializable{
    public String name;//name,											//文件地址
    /**
     * These are boxed Longs, so they can be null, and unboxing a null into long throws
     * NullPointerException.
     */
    public Long height;//height
    public Long width;//width
}
