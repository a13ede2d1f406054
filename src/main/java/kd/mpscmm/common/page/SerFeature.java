/*
 * Field features that can pass through Java serialization, with nothing added beyond that.
 */
package kd.mpscmm.common.page;

import java.io.Serializable;

import kd.bos.metadata.entity.commonfield.FieldFeatures;

/**
 * 可序列化的字段特性，序列化字段元素前设置到字段上
 */
public class SerFeature extends FieldFeatures implements Serializable {

	private static final long serialVersionUID = 22L;
}
