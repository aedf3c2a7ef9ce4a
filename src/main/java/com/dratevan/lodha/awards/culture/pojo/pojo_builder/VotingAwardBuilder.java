/*
 * Keeps a process-wide registry of voting groups. Each group is a VotingPatentPojo holding a list
 * of VotingChildPojo cards, an expiry date that may be null and a sub-type string. addItem and
 * removeItem keep the public ITEMS list and the id-keyed ITEM_MAP in step. VotingPatentPojo orders
 * groups by expiry, so a list of them sorts soonest first with undated groups at the end. Child
 * cards also record whether a vote was cast and for which associate.
 */
package com.dratevan.lodha.awards.culture.pojo.pojo_builder;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VotingAwardBuilder {
    /**
     * Items added through addItem.
     */
    public static final List ITEMS = new ArrayList();
    /**
     * Added items, by ID.
     */
    public static final Map<String, VotingPatentPojo> ITEM_MAP = new HashMap<String, VotingPatentPojo>();

    /**
     * Duplicate ids leave both instances in ITEMS, while ITEM_MAP keeps only the last one added.
     */
    public static void addItem(VotingPatentPojo item) {
        ITEMS.add(item);
        ITEM_MAP.put(item.id, item);
    }


    /**
     * Unlike addItem, this accepts a null item: the map is touched only for a non-null item, and
     * only when its id still maps to this same instance, so a newer item stored under that id is
     * kept.
     */
    public static void removeItem(VotingPatentPojo item) {
        ITEMS.remove(item);
        if (item != null && ITEM_MAP.get(item.id) == item) {
            ITEM_MAP.remove(item.id);
        }
    }

    public static class VotingPatentPojo implements Comparable<VotingPatentPojo> {
        /**
         * The public constructor overwrites this default, possibly with null, so the empty string
         * remains only on objects made by the private no-argument constructor.
         */
        private String subType = "";
        private String teamName;
        private String id;
        private Object object;
        private Date dateExpire;
        private List<VotingChildPojo> VotingChildPojos;

        private VotingPatentPojo() {
        }

        public VotingPatentPojo(String id, String teamName, List<VotingChildPojo> VotingChildPojos, Date dateExpire, Object object,String subType) {
            this.teamName = teamName;
            this.id = id;
            this.VotingChildPojos = VotingChildPojos;
            this.object = object;
            this.dateExpire = dateExpire;
            this.subType = subType;
        }

        public String getTeamName() {
            return teamName;
        }

        public List<VotingChildPojo> getVotingChildPojos() {
            return VotingChildPojos;
        }

        public String getSubType() {
            return subType;
        }

        public Date getDateExpire() {
            return dateExpire;
        }

        /**
         * Changing the date does not move the group in a list that is already sorted by compareTo;
         * that list must be sorted again after this call.
         */
        public void setDateExpire(Date dateExpire) {
            this.dateExpire = dateExpire;
        }

        public Object getObject() {
            return object;
        }

        // Entries without an expiry date sort last.
        @Override
        public int compareTo(@NonNull VotingPatentPojo o) {
            // Take group A expiring before group B, and group C with no date. A against B follows
            // Date.compareTo and comes first, and C against either returns 1, so sorting gives A,
            // B, C. Two undated groups compare equal.
            if (this.dateExpire == null) {
                return o.getDateExpire() == null ? 0 : 1;
            }
            return o.getDateExpire() == null ? -1 :this.dateExpire.compareTo(o.dateExpire);
        }
    }


    /**
     * One card that can be voted on. Only selfDept has a setter; every other field is fixed once
     * the public constructor runs.
     */
    public static class VotingChildPojo {
        private String id;
        private String image;
        private String teamName;
        private String membersName;
        private String description;
        private String votedAssociate;
        private Object object;
        private boolean isVoted;
        private String citation;
        private ArrayList finalName,deptName,selfName, selfDept;

        private VotingChildPojo() {
        }
        public void setSelfDept(ArrayList selfDept) {
            this.selfDept = selfDept;
        }
        /**
         * isVoted and votedAssociate are stored separately, and nothing here requires a true flag
         * to come with a non-null associate. The four lists are kept by reference.
         */
        public VotingChildPojo(String id, String image, String teamName, String membersName, String description, boolean isVoted, Object object, String citation,String votedAssociate,ArrayList finalName, ArrayList deptName,ArrayList selfName,ArrayList selfDept) {
            this.id = id;
            this.image = image;
            this.teamName = teamName;
            this.membersName = membersName;
            this.description = description;
            this.isVoted = isVoted;
            this.object = object;
            this.citation = citation;
            this.votedAssociate = votedAssociate;
            this.finalName = finalName;
            this.deptName = deptName;
            this.selfDept = selfDept;
            this.selfName = selfName;
        }

        public String getId() {
            return id;
        }

        public String getCitation() {
            return citation;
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

        public Object getObject() {
            return object;
        }

        public boolean isVoted() {
            return isVoted;
        }

        public String getVotedAssociate() {
            return votedAssociate;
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


    }
}
