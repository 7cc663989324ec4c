/*
 * Serializable product detail: a status, an error and a DataBean holding id, name, price, a
 * comment list, one ContentBean and picture links.
 */
package seldatec.com.bike.bean;

import java.io.Serializable;
import java.util.List;

public class GoodDetailBean implements Serializable{
    public String status;

    public DataBean data;
    public ErrorBean error;

    /**
     * Leaves error out, so a logged failure shows only data and status.
     */
    @Override
    public String toString() {
        return "GoodDetailBean{" +
                "data=" + data +
                ", status='" + status + '\'' +
                '}';
    }

    public static class DataBean implements Serializable{
        public String id;
        public String name;//名字
        public String price;//价格
        public List<YueYeComentBean.DataBean> comments;
        public ContentBean content;
        public List<String> product_pic;//图表链接地址

        /**
         * Omits content, so the ContentBean's picture and size never appear in this output.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", price='" + price + '\'' +
                    ", comments=" + comments +
                    ", product_pic=" + product_pic +
                    '}';
        }
    }

    /**
     * Has no toString of its own, so printing it gives Object's class-and-hash form.
     */
    public static class ContentBean implements Serializable{
        public String pic;//内容
        public int width;//内容宽
        public int height;//内容长
    }

}
