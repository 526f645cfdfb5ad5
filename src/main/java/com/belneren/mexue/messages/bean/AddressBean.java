package com.belneren.mexue.messages.bean;

import java.util.List;

/**
 * The class's address book: its people and the class group chat.
 */
public class AddressBean {
    private List<ContactBean> contact;
    private ClassGroup classGroup;

    public List<ContactBean> getContact() {
        return contact;
    }

    public ClassGroup getClassGroup() {
        return classGroup;
    }

    /**
     * The class group: its chat id (easeNo), its name and the class it belongs to.
     */
    public static class ClassGroup {
        private String easeNo;
        private String name;
        private String classId;

        public String getEaseNo() {
            return easeNo;
        }

        public String getName() {
            return name;
        }

        public String getClassId() {
            return classId;
        }
    }
}
