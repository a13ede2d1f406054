/*
 * Adds columns at runtime to an entry grid that already exists on a form. build first registers
 * each child's property on the entry type found under this element's name, then appends controls
 * built from the children's layout metadata to the grid, and finally sends the column definitions
 * to the client and refreshes the grid.
 */
package kd.mpscmm.common.page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.container.Container;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.field.FieldEdit;
import kd.bos.metadata.form.control.EntryAp;
import kd.bos.metadata.form.control.FieldAp;
import kd.sdk.annotation.SdkDeprecated;

public class EntryElement extends Element {
	private static final long serialVersionUID = 22L;
	
	private List<Element> items = new ArrayList<>();
	
	/**
	 * Transient, so after deserialization it is null until build runs again.
	 */
	private transient IFormView view;
	

	@SdkDeprecated
	public EntryElement(String name) {
		super(name);
	}

	/**
	 * Each call makes a new layout with the fixed key "entryap", holding every child's FieldAp in
	 * list order and showing row sequence numbers.
	 */
	private EntryAp getEntryAp() {
		EntryAp entryAp = new EntryAp();
		entryAp.setKey("entryap");
		List<Element> items = this.getItems();
		for (Element item : items) {
			FieldAp entryFieldAp = item.getFieldAp();
			entryAp.getItems().add(entryFieldAp);
		}
		entryAp.setShowSeq(true);
		return entryAp;
	}
	
	@SdkDeprecated
	public void setItems(List<Element> items) {
		this.items = items;
		for (Element item : items) {
			item.parentName = this.name;
		}
	}

	@SdkDeprecated
	public List<Element> getItems() {
		return items;
	}
	
	@SdkDeprecated
	public void build(IFormView view) {
		this.view = view;
		this.regPropAndEdit();
		this.regField();
	}

	@SdkDeprecated
	@Override
	public void registerEntryProp(EntryType entryType) {
		List<Element> items = this.getItems();
		for (Element item : items) {
			item.registerEntryProp(entryType);
		}
	}
	
	@Override
	public EntryGrid getControl(IFormView view) {
		EntryGrid entryGrid = (EntryGrid)this.getEntryAp().buildRuntimeControl();
		entryGrid.setKey(this.name);
		entryGrid.setEntryKey(this.name);
		entryGrid.setView(view);
		entryGrid.setModel(view.getModel());
		List<Control> items = entryGrid.getItems();
		for (Control control : items) {
			control.setView(view);
			((FieldEdit)control).getProperty();
		}
		return entryGrid;
	}
	
	private void regPropAndEdit() {
		MainEntityType mainEntityType = (MainEntityType)view.getModel().getDataEntityType();
		// The entry type is looked up by this element's name, so the name must match an entry on
		// the form's main entity.
		EntryType entryType = (EntryType)mainEntityType.getAllEntities().get(this.name);
		this.registerEntryProp(entryType);
		this.registerEntryEdit((EntryGrid)view.getControl(this.name), view);
	}
	
	private void registerEntryEdit(EntryGrid entryGrid, IFormView view) {
		EntryAp entryAp = this.getEntryAp();
		List<Control> items = ((Container)entryAp.buildRuntimeControl()).getItems();
		for (Control control : items) {
			control.setView(view);
			entryGrid.getItems().add(control);
		}
	}
	
	private void regField() {
		EntryAp ap = this.getEntryAp();
		Map<String, Object> mapEntry = new HashMap<>();
		mapEntry.put("id",this.name);
		mapEntry.put("columns",ap.createControl().get("columns"));
		IClientViewProxy clientViewProxy = this.view.getService(IClientViewProxy.class);
		// Column definitions go to the client through createGridColumns before updateView
		// refreshes the grid.
		clientViewProxy.preInvokeControlMethod(this.name, "createGridColumns", new Object[]{mapEntry});
		this.view.updateView(this.name);
	}

}
