/*
 * Holds three string values, an entry id, a group number and a reference path, set and read
 * through plain accessors with no checks, so any of them may stay null.
 */
package kd.mpscmm.msplan.resourcecheck.consts;

public class CycleReferenceInfo {

    private String entryId;
    private String groupNo;
    private String referencePath;

    public String getEntryId() {
        return entryId;
    }

    public void setEntryId(String entryId) {
        this.entryId = entryId;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getReferencePath() {
        return referencePath;
    }

    public void setReferencePath(String referencePath) {
        this.referencePath = referencePath;
    }

    /**
     * Prints all three fields in quotes; a null field shows as the text null inside its quotes.
     */
    @Override
    public String toString() {
        return "CycleReferenceInfo{" +
                "entryId='" + entryId + '\'' +
                ", groupNo='" + groupNo + '\'' +
                ", referencePath='" + referencePath + '\'' +
                '}';
    }
}
