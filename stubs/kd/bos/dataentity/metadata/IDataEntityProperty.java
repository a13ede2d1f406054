// Stand-in for the host platform's type kd.bos.dataentity.metadata.IDataEntityProperty: plain, in memory, not the platform.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {
    String getName();

    IDataEntityType getParent();
}
