/*
 * Base for dynamically added form fields: each element carries its key, display name and owning
 * entry key, plus the field metadata, layout metadata and runtime property that callers attach
 * through setters. Subclasses supply the control and register properties on an entry type, and
 * serialization is customized so field elements carry a replaceable feature object.
 */
package kd.mpscmm.common.page;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.entity.EntryType;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.metadata.entity.commonfield.Field;
import kd.bos.metadata.form.control.FieldAp;
import kd.sdk.annotation.SdkDeprecated;

/**
 * 字段基类
 */
public abstract class Element implements Serializable {

	private static final long serialVersionUID = 22L;
	
	protected String name;

	/**
	 * Key of the containing entry; EntryElement.setItems overwrites it for each child.
	 */
	protected String parentName;

	protected String displayName;
	
	protected Field field;

	/**
	 * Read by EntryElement when it assembles its grid layout, so it must be set on every child
	 * before the entry is built.
	 */
	protected FieldAp fieldAp;
	
	protected DynamicProperty property;
	

	/**
	 * 构造函数
	 */
	public Element(String name) {
		this.name = name;
	}

	public Element(String name, String displayName) {
		this.name = name;
		this.displayName = displayName;
	}
	
	public Element(String name, String displayName, String parentName) {
		this.name = name;
		this.displayName = displayName;
		this.parentName = parentName;
	}
	
	/**
	 * 获取该字段元数据
	 * @return
	 */
	public Field getField() {
		return field;
	}

	/**
	 * 获取该字段属性实例
	 * @return
	 */
	public DynamicProperty getProperty() {
		return property;
	}

	/**
	 * 获取该字段的界面元数据
	 * @return
	 */
	public FieldAp getFieldAp() {
		return fieldAp;
	}
	
	/**
	 * 返回字段的控件
	 * @param view
	 * @return
	 */
	@SdkDeprecated
	public abstract Control getControl(IFormView view);
	
	public abstract void registerEntryProp(EntryType entryType);
	
	/** 获取字段名称
	 * @return 字段名称
	 */
	@SdkDeprecated
	public String getName() {
		return name;
	}
	
	/** 获取字段显示名称
	 * @return 字段显示名称
	 */
	public String getDisplayName() {
		return displayName;
	}

	/**
	 * 设置该字段元数据实例
	 * @param field
	 */
	public void setField(Field field) {
		this.field = field;
	}

	/**
	 * 设置该字段界面元数据
	 * @param fieldAp
	 */
	public void setFieldAp(FieldAp fieldAp) {
		this.fieldAp = fieldAp;
	}
	
	/**
	 * 设置该字段属性
	 * @param property
	 */
	public void setProperty(DynamicProperty property) {
		this.property = property;
	}

	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * For field elements, swaps the field's features for a SerFeature before the default write, so
	 * getField() must be non-null for those instances; other subclasses serialize unchanged.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
		if (this instanceof FieldElement) {
			if (!(this.getField().getFeatures() instanceof SerFeature)) {
				this.getField().setFeatures(new SerFeature());
			}
		}
		oos.defaultWriteObject();
	}
}
