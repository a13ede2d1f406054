// Stand-in for the host platform's type kd.bos.entity.LinkEntryType: plain, in memory, not the platform.
package kd.bos.entity;

public class LinkEntryType extends EntryType {
    private static final long serialVersionUID = 1L;

    public LinkEntryType(String name) {
        super(name);
    }
}
