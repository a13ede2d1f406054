// Stand-in for the host platform's type kd.bos.dataentity.metadata.IDataEntityType: plain, in memory, not the platform.
package kd.bos.dataentity.metadata;

public interface IDataEntityType {
    String getName();
}
