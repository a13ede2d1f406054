/*
 * Base for elements that carry one field: each constructor hands the names up, then builds the
 * field, its property and a layout entry keyed by name.
 */
package kd.mpscmm.common.page;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.form.control.FieldAp;

/**
 * 字段元素基类：由子类给出字段元数据和字段属性
 */
public abstract class FieldElement extends Element {

	private static final long serialVersionUID = 22L;

	public FieldElement(String name, String displayName) {
		super(name, displayName);
		init();
	}

	public FieldElement(String name, String displayName, String parentName) {
		super(name, displayName, parentName);
		init();
	}

	/**
	 * 设置字段元数据、界面元数据和字段属性
	 */
	private void init() {
		// Runs inside the constructor, so a subclass's _getField and _getProperty are called
		// before that subclass's own field initializers run.
		this.field = _getField();
		this.property = _getProperty();
		FieldAp ap = new FieldAp();
		ap.setKey(name);
		ap.setField(field);
		this.fieldAp = ap;
	}

	protected abstract Field _getField();

	protected abstract DynamicProperty _getProperty();
}
