// Stand-in for the host platform's type kd.bos.context.RequestContext: plain, in memory, not the platform.
package kd.bos.context;

/** The current user and org; the host's login sets them, here setCurrUserId and setOrgId do. */
public class RequestContext {
    private static final RequestContext CURRENT = new RequestContext();
    private long currUserId;
    private long orgId;

    public static RequestContext get() {
        return CURRENT;
    }

    public long getCurrUserId() {
        return currUserId;
    }

    public void setCurrUserId(long currUserId) {
        this.currUserId = currUserId;
    }

    public long getOrgId() {
        return orgId;
    }

    public void setOrgId(long orgId) {
        this.orgId = orgId;
    }
}
