/*
 * Holds one node of a search bar menu tree: a display name, a value, an optional request parameter
 * and an ordered list of children linked back through parent. Lookups walk the tree depth-first
 * and report "not found" by returning a fresh item whose name is empty, so callers test the name
 * rather than null. Selection is kept as checked flags; getParameterAndValue turns the checked
 * path into request key/value pairs, clear resets it, and copy, copyFrom and setContentFrom
 * duplicate or share subtrees.
 */
package com.jalrarix.newhouse.searchbar;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 搜索栏数据对象
 * 
 */
public class SearchBarItem {

	private String name;

	private String value;

	private String custom;

	private String parameter;

	private SearchBarItem parent;

	/**
	 * Starts at -1; clear and SearchBarUtils set it to an index into stateValues, paired with
	 * value set to the entry at that index.
	 */
	private int state = -1;

	private List<SearchBarItem> children;

	/*
	 * 状态及对应的值
	 */
	private List<String> stateValues;

	private boolean checked;

	/**
	 * At each level it returns right after removing a direct child, so the loop never continues
	 * over the changed list; a match found deeper down does not stop the search in later sibling
	 * subtrees, and a null name fails on equals.
	 */
	public void reomveItemByName(String itemname) {
		if (hasChildren()) {
			for (SearchBarItem newhouseSearchBarItem : children) {
				if (itemname.equals(newhouseSearchBarItem.getName())) {
					children.remove(newhouseSearchBarItem);
					return;
				} else {
					newhouseSearchBarItem.reomveItemByName(itemname);
				}
			}
		}
	}

	/**
	 * Checks this node, then each child subtree in list order; an empty name or no match yields a
	 * new empty item.
	 */
	public SearchBarItem getItemByName(String name) {
		SearchBarItem res = this;

		if (TextUtils.isEmpty(name)) {
			res = new SearchBarItem();
		} else if (name.equals(this.name)) {
			return res;
		} else if (hasChildren()) {
			for (SearchBarItem child : children) {
				res = child.getItemByName(name);
				if (!TextUtils.isEmpty(res.getName())) {
					return res;
				}
			}
			res = new SearchBarItem();
		} else {
			res = new SearchBarItem();
		}
		return res;
	}

	public SearchBarItem getItemByParameter(String parameter, String value) {
		SearchBarItem res = this;

		if (TextUtils.isEmpty(parameter) || TextUtils.isEmpty(value)) {
			res = new SearchBarItem();
			return res;
		}
		// A node whose parameter matches first looks for a direct child with the wanted value,
		// e.g. parameter "room" and value "2" returns the child valued "2"; otherwise every
		// subtree is searched.
		if (parameter.equals(this.parameter) && hasChildren()) {
			for (SearchBarItem child : children) {
				if (value.equals(child.getValue()))
					return child;
			}
		}
		if (hasChildren()) {
			for (SearchBarItem child : children) {
				res = child.getItemByParameter(parameter, value);
				if (!TextUtils.isEmpty(res.getName())) {
					return res;
				}
			}
			res = new SearchBarItem();
		} else {
			res = new SearchBarItem();
		}
		return res;
	}

	public boolean hasChildren() {
		return (children != null && children.size() != 0) ? true : false;
	}

	/**
	 * Unchecks this node and all descendants; children with state values also return to state 0
	 * and their first state value, but this node's own state and value stay as they were.
	 */
	public void clear() {
		this.checked = false;
		if (children != null) {
			for (SearchBarItem searchBarItem : children) {
				searchBarItem.clear();
				if (searchBarItem.getStateValues() != null
						&& searchBarItem.getStateValues().size() > 0) {
					searchBarItem.setState(0);
					searchBarItem.setValue(searchBarItem.getStateValues().get(0));
				}
			}
		}
	}

	/**
	 * 获取选中状态
	 * 
	 */
	public boolean getChecked() {
		return checked;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * 获取选中项的参数，主要是将parameter和value键值对加到要返回数据的map对象当中
	 * 
	 */
	public Map<String, String> getParameterAndValue() {
		Map<String, String> res = new HashMap<String, String>();
		if (!hasChildren()) {
		} else if (TextUtils.isEmpty(parameter)) {
			for (SearchBarItem child : children) {
				if (child.getChecked()) {
					res.putAll(child.getParameterAndValue());
				}
			}
		} else {
			// If several children are checked, the last one in list order wins.
			SearchBarItem checkedchild = null;
			for (SearchBarItem child : children) {
				if (child.getChecked()) {
					checkedchild = child;
				}
			}

			// Comma-separated parameters pair with comma-separated values by position:
			// "from_price,to_price" with "100,200" gives from_price=100 and to_price=200, a single
			// value "100" goes to both keys, and no value gives both keys "".
			String[] params = parameter.split(",");
			if (checkedchild != null) {

				String[] vs = new String[0];
				if(checkedchild.getValue() !=null ){
					vs = checkedchild.getValue().split(",");
				}

				if (params.length > vs.length) {
					if(vs.length > 0){
						for (String param : params) {
							res.put(param, vs[0]);
						}
					}else{
						for (String param : params) {
							res.put(param , "");
						}
					}
				} else {
					int j = 0;
					for (String param : params) {
						res.put(param, vs[j++]);
					}
				}
			} else {
				for (String param : params) {
					res.put(param, "");
				}
			}
			// The checked child's subtree is merged after this level, so its keys override
			// same-named ones set here.
			if (checkedchild != null)
				res.putAll(checkedchild.getParameterAndValue());

		}
		return res;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCustom() {
		return custom;
	}

	public void setCustom(String custom) {
		this.custom = custom;
	}

	public String getParameter() {
		return parameter;
	}

	public void setParameter(String parameter) {
		this.parameter = parameter;
	}

	public List<SearchBarItem> getChildren() {
		return children;
	}

	/**
	 * Setting each child's parent is what lets reverseCheck walk upward.
	 */
	public void setChildren(List<SearchBarItem> children) {
		this.children = children;
		if (children != null)
			for (SearchBarItem child : children) {
				child.setParent(this);
			}
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public List<String> getStateValues() {
		return stateValues;
	}

	public void setStateValues(List<String> stateValues) {
		this.stateValues = stateValues;
	}

	public SearchBarItem getParent() {
		return parent;
	}

	public void setParent(SearchBarItem parent) {
		this.parent = parent;
	}

	/**
	 * Checks this node and every ancestor up to the root.
	 */
	public void reverseCheck() {
		setChecked(true);
		if (getParent() != null) {
			getParent().reverseCheck();
		}
	}

	/**
	 * Deep copy of name, value, checked, custom, parameter and children; state, stateValues and
	 * parent are not copied, so the copy's state is -1.
	 */
	public SearchBarItem copy() {
		SearchBarItem data = new SearchBarItem();
		data.setName(name);
		data.setValue(value);
		data.setChecked(checked);
		data.setCustom(custom);
		data.setParameter(parameter);
		if (hasChildren()) {
			List<SearchBarItem> _children = new ArrayList<SearchBarItem>();
			for (SearchBarItem child : children) {
				_children.add(child.copy());
			}
			data.setChildren(_children);
		}
		return data;
	}

	public void copyFrom(SearchBarItem source) {
		if (source != null) {
			name = source.getName();
			value = source.getValue();
			checked = source.getChecked();
			custom = source.getCustom();
			parameter = source.getParameter();
			// When the source has no children, this node keeps its current children.
			if (source.hasChildren()) {
				children = new ArrayList<SearchBarItem>();
				for (SearchBarItem child : source.getChildren()) {
					children.add(child.copy());
				}
				setChildren(children);
			}
		}
	}
	
	public void setContentFrom(SearchBarItem source) {
		if (source != null) {
			name = source.getName();
			value = source.getValue();
			checked = source.getChecked();
			custom = source.getCustom();
			parameter = source.getParameter();
			// The list is shared rather than copied, and those children's parent links still point
			// to the source.
			children = source.children;
		}
	}
}
