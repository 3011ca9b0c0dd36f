/*
 * Collects an analytics event's fields through a nested fluent Builder. Each setter stores its
 * value in a public field and returns the same builder, so calls can be chained. Consumers read
 * the fields directly, and any field never set stays null.
 */
package com.ralnotec.analytics.interfaces;

/**
 * One analytics event: its category, description and up to four free descriptions.
 */
public interface IAnalytics {

    /**
     * As a member class of an interface it is implicitly public and static, so it is created with
     * new IAnalytics.Builder() without any IAnalytics instance.
     */
    class Builder {
        public String desc1;
        public String desc2;
        public String desc3;
        public String desc4;
        public String eventCategory;
        public String eventDesc;

        public Builder setDesc1(String desc1) {
            this.desc1 = desc1;
            return this;
        }

        public Builder setDesc2(String desc2) {
            this.desc2 = desc2;
            return this;
        }

        public Builder setDesc3(String desc3) {
            this.desc3 = desc3;
            return this;
        }

        public Builder setDesc4(String desc4) {
            this.desc4 = desc4;
            return this;
        }

        public Builder setEventCategory(String eventCategory) {
            this.eventCategory = eventCategory;
            return this;
        }

        public Builder setEventDesc(String eventDesc) {
            this.eventDesc = eventDesc;
            return this;
        }
    }
}
