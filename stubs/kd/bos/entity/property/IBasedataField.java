// Stand-in for the host platform's type kd.bos.entity.property.IBasedataField: plain, in memory, not the platform.
package kd.bos.entity.property;

public interface IBasedataField {
}
