// Stand-in for the host platform's type kd.bos.entity.EntryType: plain, in memory, not the platform.
package kd.bos.entity;

public class EntryType extends EntityType {
    private static final long serialVersionUID = 1L;

    public EntryType(String name) {
        super(name);
    }
}
