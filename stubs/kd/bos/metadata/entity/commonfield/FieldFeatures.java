// Stand-in for the host platform's type kd.bos.metadata.entity.commonfield.FieldFeatures: plain, in memory, not the platform.
package kd.bos.metadata.entity.commonfield;

/** A field's features; not serializable. */
public class FieldFeatures {
}
