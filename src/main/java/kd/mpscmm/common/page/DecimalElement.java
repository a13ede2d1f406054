/*
 * Describes a non-negative decimal column for a dynamically built entry: it produces the field
 * metadata, the runtime property registered on the entry type, and the edit control bound to the
 * parent entry.
 */
package kd.mpscmm.common.page;

import kd.bos.dataentity.entity.LocaleString;
import kd.bos.entity.EntryType;
import kd.bos.entity.property.DecimalProp;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.field.DecimalEdit;
import kd.bos.metadata.entity.commonfield.DecimalField;
import kd.sdk.annotation.SdkDeprecated;

public class DecimalElement extends FieldElement {

	private static final long serialVersionUID = 22L;
	
	@SdkDeprecated
	public DecimalElement(String name, String displayName) {
		super(name, displayName);
	}
	
	@SdkDeprecated
	public DecimalElement(String name, String displayName, String parentName) {
		super(name, displayName, parentName);
	}

	@Override
	protected DecimalField _getField() {
		DecimalField decimal = new DecimalField();
		_updateField(decimal);
		return decimal;
	}

	/**
	 * Id and key both take the element name; the field shows two decimals, accepts values from
	 * zero upward and displays zero rather than blank.
	 */
	void _updateField(DecimalField decimal) {
		decimal.setId(name);
		decimal.setKey(name);
		decimal.setUseRegion(true);
		decimal.setDataScope("[0,]");
		decimal.setZeroShow(true);
		decimal.setScale(2);
	}

	@Override
	protected DecimalProp _getProperty() {
		DecimalProp decimal = new DecimalProp();
		_updateProp(decimal);
		return decimal;
	}

	/**
	 * Builds a new property on each call and registers it on the given entry type.
	 */
	@Override
	public void registerEntryProp(EntryType entryType) {
		// 类型：   数值
		// 精度：2位
		// 数据范围：[0,]
		// 使用区域参数：是
		DecimalProp decimal = this._getProperty();
		entryType.registerSimpleProperty(decimal);
	}

	/**
	 * The property is marked to be ignored by the database, so values in this column are held only
	 * in the form model.
	 */
	void _updateProp(DecimalProp decimal) {
		decimal.setName(this.name);
		decimal.setDbIgnore(true); // 设置非持久
		decimal.setAlias(""); //属性别名
		decimal.setZeroShow(true); //空值为零开启
		decimal.setDisplayName(new LocaleString(this.displayName)); //字段显示名称
		decimal.setDbType(0);
		decimal.setDataScope("[0,]");
	}

	@Override
	public Control getControl(IFormView view) {
		DecimalEdit edit = new DecimalEdit();
		edit.setKey(this.name);
		// The entry key comes from parentName, which is null unless passed to the constructor or
		// set by EntryElement.setItems.
		edit.setEntryKey(this.parentName);
		edit.setView(view);
		edit.setModel(view.getModel());
		return edit;
	}

}
