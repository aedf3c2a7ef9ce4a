/*
 * Keeps a process-wide list of culture award display rows, plus an index of those rows by award
 * winner id. addItem appends every row to ITEMS and also files it in ITEM_MAP only when the row's
 * wrapped object is a winner-response Data. Both collections are static, and nothing in this class
 * clears them, so rows accumulate across calls. CultureAwardPojo pairs the raw record with the
 * strings and the flag that a list row shows.
 */
package com.dratevan.lodha.awards.culture.pojo.pojo_builder;

import com.dratevan.lodha.awards.culture.pojo.network_pojo.winner.get.response.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static registry of the culture award winners shown, shared across the process.
 */
public class WinnerAwardBuilder {

    /**
     * Every row added, in insertion order, including rows whose object is not a Data and that
     * therefore have no ITEM_MAP entry.
     */
    public static final List<CultureAwardPojo> ITEMS = new ArrayList<CultureAwardPojo>();

    /**
     * Added items, by award winner id.
     */
    public static final Map<String, CultureAwardPojo> ITEM_MAP = new HashMap<String, CultureAwardPojo>();

    public static void addItem(CultureAwardPojo item) {
        ITEMS.add(item);
        if (item.getObject() instanceof Data) {
            // The award winner id, turned into a String, is the key; a second row with the same id
            // replaces the first in ITEM_MAP, while both stay in ITEMS.
            ITEM_MAP.put(String.valueOf(((Data) item.getObject()).getAwardWinnerId()), item);
        }
    }

    /**
     * One winner: the winner's record and what the list shows of it.
     */
    public static class CultureAwardPojo {

        /**
         * The source record, held as Object, so addItem must check its type before reading the
         * winner id.
         */
        private Object object;
        private String citation;
        private String department;
        private String designation;
        private String name;
        private String members;
        /**
         * Defaults to the empty string rather than null, unlike the other text fields.
         */
        private String teamFlag = "";
        private String category;
        private String allotmentYearMonth;
        private boolean congratulated;

        public Object getObject() {
            return object;
        }

        public void setObject(Object object) {
            this.object = object;
        }

        public String getCitation() {
            return citation;
        }

        public void setCitation(String citation) {
            this.citation = citation;
        }

        public String getDepartment() {
            return department;
        }

        public void setDepartment(String department) {
            this.department = department;
        }

        public String getDesignation() {
            return designation;
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMembers() {
            return members;
        }

        public void setMembers(String members) {
            this.members = members;
        }

        public String getTeamFlag() {
            return teamFlag;
        }

        public void setTeamFlag(String teamFlag) {
            this.teamFlag = teamFlag;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getAllotmentYearMonth() {
            return allotmentYearMonth;
        }

        public void setAllotmentYearMonth(String allotmentYearMonth) {
            this.allotmentYearMonth = allotmentYearMonth;
        }

        public boolean isCongratulated() {
            return congratulated;
        }

        public void setCongratulated(boolean congratulated) {
            this.congratulated = congratulated;
        }
    }
}
