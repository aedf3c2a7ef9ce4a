/*
 * Keeps a process-wide registry of nomination groups, each a NominationAwardPatentPojo holding a
 * list of NominationAwardChildPojo cards. addItem logs a group, appends it to the ITEMS list and
 * indexes it by id in ITEM_MAP; removeItem undoes both. The two static collections are public and
 * shared by every caller. Entries stay until removeItem runs or a caller clears the collections.
 */
package com.dratevan.lodha.awards.culture.pojo.pojo_builder;

import com.dratevan.android.component.logging.DratevanLogger;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NominationAwardBuilder {
    /**
     * Items added through addItem.
     */
    public static final List ITEMS = new ArrayList();
    /**
     * Added items, by ID.
     */
    public static final Map<String, NominationAwardPatentPojo> ITEM_MAP = new HashMap<String, NominationAwardPatentPojo>();
    private static final int COUNT = 0;

    /**
     * Appends even when an item with the same id is already present: ITEMS then holds both, while
     * ITEM_MAP keeps only the latest. A null item throws NullPointerException at the log call,
     * before anything is stored.
     */
    public static void addItem(NominationAwardPatentPojo item) {
        // NominationAwardPatentPojo does not override toString, so this logs the default
        // class-name-and-hash form.
        DratevanLogger.debug("NominationAwardBuilder::addItem()::item::"+item.toString());
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }


    public static void removeItem(NominationAwardPatentPojo item) {
        DratevanLogger.debug("NominationAwardBuilder::addItem()::item::"+item.toString());

        // ITEMS.remove matches by equals, which these classes do not override, so only this exact
        // instance is removed.
        ITEMS.remove(item);
        // The map entry is dropped only while it still points to this same instance, so a newer
        // item that replaced it under the same id stays indexed.
        if (ITEM_MAP.get(item.id) == item) ITEM_MAP.remove(item.id);

    }

    /**
     * One nominee card: display strings plus four raw lists of names and departments, all set once
     * in the constructor, with no setters.
     */
    public static class NominationAwardChildPojo {
        private String id;
        private String image;
        private String teamName;
        private String membersName;
        private String description;
        private Object object;
        private String citation;
        private ArrayList finalName,deptName,selfName,selfDept;

        /**
         * The four lists are stored as given, not copied, and are not checked for null.
         */
        public NominationAwardChildPojo(String id, String image, String teamName, String membersName, String description, Object object, String citation,ArrayList finalName, ArrayList deptName,ArrayList selfName,ArrayList selfDept) {
            this.id = id;
            this.image = image;
            this.teamName = teamName;
            this.membersName = membersName;
            this.description = description;
            this.object = object;
            this.citation = citation;
            this.finalName = finalName;
            this.deptName = deptName;
            this.selfDept = selfDept;
            this.selfName = selfName;

        }

        public String getCitation() {
            return citation;
        }

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getTeamName() {
            return teamName;
        }

        public String getMembersName() {
            return membersName;
        }

        public String getDescription() {
            return description;
        }

        public ArrayList getFinalName() {
            return finalName;
        }

        public ArrayList getDeptName() {
            return deptName;
        }

        public ArrayList getSelfName() {
            return selfName;
        }

        public ArrayList getSelfDept() {
            return selfDept;
        }

        public Object getObject() {
            return object;
        }

        /**
         * Leaves out the four lists, so log output shows only the scalar fields and the object
         * field's own toString.
         */
        @Override

        public String toString() {
            return "NominationAwardChildPojo{" +
                    "id='" + id + '\'' +
                    ", image='" + image + '\'' +
                    ", teamName='" + teamName + '\'' +
                    ", membersName='" + membersName + '\'' +
                    ", description='" + description + '\'' +
                    ", object=" + object +
                    ", citation='" + citation + '\'' +
                    '}';
        }
    }


    /**
     * A group of nominee cards with an expiry. Its id has no getter and is read only by addItem
     * and removeItem, as the ITEM_MAP key.
     */
    public static class NominationAwardPatentPojo {
        private String teamName;
        private String id;
        private Object object;
        private Date dateExpire;
        private List<NominationAwardChildPojo> nominationAwardChildPojos;

        /**
         * The child list is kept by reference, so changes made to it through
         * getNominationAwardChildPojos change this group.
         */
        public NominationAwardPatentPojo(String id, String teamName, List<NominationAwardChildPojo> nominationAwardChildPojos, Date dateExpire, Object object) {
            this.teamName = teamName;
            this.id = id;
            this.nominationAwardChildPojos = nominationAwardChildPojos;
            this.object = object;
            this.dateExpire = dateExpire;
        }

        public Object getObject() {
            return object;
        }

        public String getTeamName() {
            return teamName;
        }

        public Date getDateExpire() {
            return dateExpire;
        }

        public List<NominationAwardChildPojo> getNominationAwardChildPojos() {
            return nominationAwardChildPojos;
        }

    }
}
