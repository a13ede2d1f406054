// Stand-in for the host platform's type kd.bos.log.api.OpLogAppInfo: plain, in memory, not the platform.
package kd.bos.log.api;

import java.util.Date;

import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;

public class OpLogAppInfo {
    private long userID;
    private long orgID;
    private String bizObjID;
    private String bizAppID;
    private String opName;
    private String opDescription;
    private String keyWord;
    private Date opTime;

    public long getUserID() {
        return userID;
    }

    public void setUserID(long userID) {
        this.userID = userID;
    }

    public long getOrgID() {
        return orgID;
    }

    public void setOrgID(long orgID) {
        this.orgID = orgID;
    }

    public String getBizObjID() {
        return bizObjID;
    }

    public void setBizObjID(String bizObjID) {
        this.bizObjID = bizObjID;
    }

    public String getBizAppID() {
        return bizAppID;
    }

    public void setBizAppID(String bizAppID) {
        this.bizAppID = bizAppID;
    }

    public String getOpName() {
        return opName;
    }

    public void setOpName(String opName) {
        this.opName = opName;
    }

    /** The operation's name in the current language, the operation key when there is none. */
    public void setOpName(String opName, MultiLangEnumBridge bridge) {
        this.opName = bridge == null ? opName : bridge.loadKDString();
    }

    public String getOpDescription() {
        return opDescription;
    }

    public void setOpDescription(String opDescription) {
        this.opDescription = opDescription;
    }

    /** The description in the current language, formatted with the arguments. */
    public void setOpDesc(MultiLangEnumBridge bridge, String[] args) {
        this.opDescription = String.format(bridge.loadKDString(), (Object[]) args);
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    public void setOpTime(Date opTime) {
        this.opTime = opTime;
    }
}
