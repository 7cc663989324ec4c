/*
 * Holds a status string and a list of per-entry records, each with level names, display fields and
 * progress figures. All state sits in private fields behind plain setters and getters, with no
 * checks or derived values.
 */
package seldatec.com.bike.bean;

import java.util.List;

public class AchiverMentBean {


    private String status;
    /**
     * Stays null until setData is called, so an empty list and a missing list stay distinct, and
     * callers that iterate it must check for null first.
     */
    private List<DataBean> data;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public String getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static, so a record can be built without an outer instance; each field is written only by
     * its own setter.
     */
    public static class DataBean {
        private String current_level;
        private String title;
        private String type;
        private String total;
        private String color;
        /**
         * Held as int while total and the level fields are strings, so arithmetic on it needs no
         * parsing; if it is never set it reads 0.
         */
        private int upgrade_experience;
        /**
         * A double returned exactly as set; if it is never set it reads 0.0, the same as a real
         * zero, so the two cannot be told apart here.
         */
        private double experience_percentage;
        private String next_level;

        public void setCurrent_level(String current_level) {
            this.current_level = current_level;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setTotal(String total) {
            this.total = total;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public void setUpgrade_experience(int upgrade_experience) {
            this.upgrade_experience = upgrade_experience;
        }

        public void setExperience_percentage(double experience_percentage) {
            this.experience_percentage = experience_percentage;
        }

        public void setNext_level(String next_level) {
            this.next_level = next_level;
        }

        public String getCurrent_level() {
            return current_level;
        }

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public String getTotal() {
            return total;
        }

        public String getColor() {
            return color;
        }

        public int getUpgrade_experience() {
            return upgrade_experience;
        }

        public double getExperience_percentage() {
            return experience_percentage;
        }

        public String getNext_level() {
            return next_level;
        }
    }
}
