/*
 * Models one node of a filter menu tree, holding a display name, a request parameter name, a
 * value, a checked flag and optional children linked back through a parent reference. The lookups
 * search the tree depth-first and return a new blank node, never null, when nothing matches.
 * Selection spreads upward through reverseCheck and its variants and is reset downward through
 * clear. getParameterAndValue and getParameterAndName walk only checked branches to build request
 * maps keyed by comma-separated parameter names. setChildren is the setter that sets parent links,
 * and the upward walks depend on those links.
 */
package com.jalrarix.library.searchbar;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchBarItem {

    /**
     * Splits parameter, value and name strings into parallel parts, and joins repeated values for
     * one key in the built maps.
     */
    public final static String SEPARATOR = ",";

    /**
     * 名称
     */
    private String name;

    private String isHot;
    private String brandImg;
    private String brandCount;

    public String getIsHot() {
        return isHot;
    }

    public void setIsHot(String isHot) {
        this.isHot = isHot;
    }

    public String getBrandImg() {
        return brandImg;
    }

    public void setBrandImg(String brandImg) {
        this.brandImg = brandImg;
    }

    public String getBrandCount() {
        return brandCount;
    }

    public void setBrandCount(String brandCount) {
        this.brandCount = brandCount;
    }

    /**
     * 自定义
     */
    private String custom;

    /**
     * 参数，即筛选时使用的参数名
     */
    private String parameter;

    /**
     * Set through setParent, which setChildren calls for each child; reverseCheck,
     * reverseCheckSingle and reverseClear climb through it until they reach null at the root.
     */
    private SearchBarItem parent;

    /**
     * The map builders and the name getters descend only into children that have this flag set.
     */
    private boolean checked;

    private List<SearchBarItem> children;

    /**
     * 值，即筛选时使用的参数值
     */
    private String value;

    /**
     * 状态值，按状态序号取对应的值
     */
    private List<String> stateValues;
    /**
     * 状态
     */
    private int state = -1;

    /**
     * Opaque payload; copy, copyFrom and setContentFrom do not carry it over.
     */
    private Object bean;

    /**
     * Defaults to true; copy carries it over, copyFrom and setContentFrom do not.
     */
    private boolean enableCancel = true;

    /**
     * 选中之后，点内容为不限时，选中态是否改为false。
     */
    private boolean changeCheckedFalseByReset = true;

    /**
     * 递归删除节点
     *
     * @param name
     */
    public void reomveItemByName(String name) {
        // At each level only the first direct child with a matching name is removed, and the break
        // ends the for-each loop right after the list has changed. Children before the match are
        // searched recursively, children after it are not, and this node's own name is never
        // tested. A null name throws as soon as any child exists.
        if (hasChildren()) {
            for (SearchBarItem item : children) {
                if (name.equals(item.getName())) {
                    children.remove(item);
                    break;
                } else {
                    item.reomveItemByName(name);
                }
            }
        }
    }

    /**
     * Pre-order search that tests this node before its children and returns the first hit; an
     * empty name or a miss gives a new blank node, so callers test the result's name rather than
     * comparing it with null.
     */
    public SearchBarItem getItemByName(final String name) {
        if (TextUtils.isEmpty(name)) {
            return new SearchBarItem();
        }
        if (name.equals(this.name)) {
            return this;
        }
        if (hasChildren()) {
            for (SearchBarItem item : children) {
                SearchBarItem returnItem = item.getItemByName(name);
                // A child's result counts as found only when its name is non-empty, because a miss
                // comes back as a blank node.
                if (!TextUtils.isEmpty(returnItem.getName())) {
                    return returnItem;
                }
            }
        }
        return new SearchBarItem();
    }

    /**
     * Same search as getItemByName, but compares values.
     */
    public SearchBarItem getItemByValue(final String value) {
        if (TextUtils.isEmpty(value)) {
            return new SearchBarItem();
        }
        if (value.equals(this.value)) {
            return this;
        }
        if (hasChildren()) {
            for (SearchBarItem item : children) {
                SearchBarItem returnItem = item.getItemByValue(value);
                // A hit is still judged by its name, so a node whose value matches but whose name
                // is empty is passed over.
                if (!TextUtils.isEmpty(returnItem.getName())) {
                    return returnItem;
                }
            }
        }
        return new SearchBarItem();
    }

    /**
     * Same search as getItemByName, but compares parameter names.
     */
    public SearchBarItem getItemByParameter(final String parameter) {
        if (TextUtils.isEmpty(parameter)) {
            return new SearchBarItem();
        }
        if (parameter.equals(this.parameter)) {
            return this;
        }
        if (hasChildren()) {
            for (SearchBarItem item : children) {
                SearchBarItem returnItem = item.getItemByParameter(parameter);
                if (!TextUtils.isEmpty(returnItem.getName())) {
                    return returnItem;
                }
            }
        }
        return new SearchBarItem();
    }

    /**
     * Finds a child with the given value under a node with the given parameter; for example,
     * parameter "room" and value "2" return the child of the room node whose value is "2". Both
     * arguments must be non-empty.
     */
    public SearchBarItem getItemByParameter(final String parameter, final String value) {
        if (TextUtils.isEmpty(parameter) || TextUtils.isEmpty(value)) {
            return new SearchBarItem();
        }
        if (parameter.equals(this.parameter)) {
            if (hasChildren()) {
                for (SearchBarItem item : children) {
                    if (value.equals(item.getValue())) {
                        return item;
                    }
                }
            }
        }
        // Reached when this node's parameter differs or none of its children has the value; the
        // search then goes on through each child's subtree in order.
        if (hasChildren()) {
            for (SearchBarItem item : children) {
                SearchBarItem returnItem = item.getItemByParameter(parameter, value);
                if (!TextUtils.isEmpty(returnItem.getName())) {
                    return returnItem;
                }
            }
        }
        return new SearchBarItem();
    }

    /**
     * A null list and an empty list both count as no children.
     */
    public boolean hasChildren() {
        return (children != null && children.size() != 0);
    }

    /**
     * Unchecks every descendant. Each descendant with state values also goes back to state 0, with
     * its value set to the first state value, but this node's own state and value stay unchanged.
     */
    public void clear() {
        this.checked = false;
        if (children != null) {
            for (SearchBarItem item : children) {
                item.clear();
                if (item.getStateValues() != null && item.getStateValues().size() > 0) {
                    item.setState(0);
                    item.setValue(item.getStateValues().get(0));
                }
            }
        }
    }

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
     * 获取此节点下的所有参数，不包括此节点
     *
     * @return
     */
    public Map<String, String> getParameterAndValue() {
        // The result holds only the selections below this node; for example, the root of a menu
        // returns the parameters of its checked branches. A node without a parameter just merges
        // what each checked child builds. Otherwise the parameter may list several names split by
        // SEPARATOR, and each checked child's value is split the same way and paired with them.
        Map<String, String> tempMap = new HashMap<String, String>();

        if (!hasChildren()) {
            return tempMap;
        }
        if (TextUtils.isEmpty(parameter)) {
            for (SearchBarItem item : children) {
                if (item.getChecked()) {
                    tempMap.putAll(item.getParameterAndValue());
                }
            }
        } else {
            String[] parameterArray = parameter.split(SEPARATOR);

            for (SearchBarItem item : children) {
                if (!item.getChecked()) {
                    continue;
                }
                String[] valueArray = new String[]{};
                if (item.getValue() != null) {
                    valueArray = item.getValue().split(SEPARATOR);
                }

                // Fewer values than names: every name gets the first value, or an empty string
                // when the value is null. For example, parameter "from_area,to_area" with value
                // "50" gives both keys "50".
                if (parameterArray.length > valueArray.length) {
                    if (valueArray.length > 0) {
                        for (String parametertemp : parameterArray) {
                            tempMap.put(parametertemp, valueArray[0]);
                        }
                    } else {
                        for (String parametertemp : parameterArray) {
                            tempMap.put(parametertemp, "");
                        }
                    }
                } else {
                    // Names take values by position, and extra values are ignored. A name already
                    // filled by an earlier checked sibling gets the new value appended after a
                    // comma: two checked children valued "1" and "2" under parameter "room" give
                    // room="1,2".
                    int valueArrayNum = 0;
                    for (String parametertemp : parameterArray) {
                        String value = tempMap.get(parametertemp);
                        if (TextUtils.isEmpty(value)) {
                            tempMap.put(parametertemp, valueArray[valueArrayNum++]);
                        } else {
                            tempMap.put(parametertemp, value + SEPARATOR + valueArray[valueArrayNum++]);
                        }
                    }
                }

                // The child's own subtree is merged last, so deeper keys overwrite equal keys from
                // this level.
                tempMap.putAll(item.getParameterAndValue());
            }
        }

        return tempMap;
    }

    /**
     * 获取此节点下的所有名称，不包括此节点
     *
     * @return
     */
    public Map<String, String> getParameterAndName() {
        // Same walk and pairing rules as getParameterAndValue, but it maps parameter names to the
        // checked children's display names instead of their values.
        Map<String, String> tempMap = new HashMap<String, String>();

        if (!hasChildren()) {
            return tempMap;
        }
        if (TextUtils.isEmpty(parameter)) {
            for (SearchBarItem item : children) {
                if (item.getChecked()) {
                    tempMap.putAll(item.getParameterAndName());
                }
            }
        } else {
            String[] parameterArray = parameter.split(SEPARATOR);

            for (SearchBarItem item : children) {
                if (!item.getChecked()) {
                    continue;
                }
                String[] nameArray = new String[]{};
                if (item.getName() != null) {
                    nameArray = item.getName().split(SEPARATOR);
                }

                if (parameterArray.length > nameArray.length) {
                    if (nameArray.length > 0) {
                        for (String parametertemp : parameterArray) {
                            tempMap.put(parametertemp, nameArray[0]);
                        }
                    } else {
                        for (String parametertemp : parameterArray) {
                            tempMap.put(parametertemp, "");
                        }
                    }
                } else {
                    int nameArrayNum = 0;
                    for (String parametertemp : parameterArray) {
                        String value = tempMap.get(parametertemp);
                        if (TextUtils.isEmpty(value)) {
                            tempMap.put(parametertemp, nameArray[nameArrayNum++]);
                        } else {
                            tempMap.put(parametertemp, value + SEPARATOR + nameArray[nameArrayNum++]);
                        }
                    }
                }

                tempMap.putAll(item.getParameterAndName());
            }
        }

        return tempMap;
    }

    /**
     * 获取此节点下的所有参数，不包括此节点
     *
     * @return
     */
    public Map<String, String> getParameterAndValue1() {
        // Treats this node's parameter as a single key without splitting it, and joins the values
        // of all checked children with commas; for example, checked children valued "1" and "3"
        // give parameter="1,3".
        Map<String, String> tempMap = new HashMap<String, String>();

        if (!hasChildren()) {
            return tempMap;
        }
        if (TextUtils.isEmpty(parameter)) {
            for (SearchBarItem item : children) {
                if (item.getChecked()) {
                    tempMap.putAll(item.getParameterAndValue1());
                }
            }
        } else {
            for (SearchBarItem item : children) {
                if (!item.getChecked()) {
                    continue;
                }
                String value = null;
                if (item.getValue() != null) {
                    value = item.getValue();
                }

                String valueTemp = tempMap.get(parameter);
                if (TextUtils.isEmpty(valueTemp)) {
                    tempMap.put(parameter, value);
                } else {
                    tempMap.put(parameter, valueTemp + SEPARATOR + value);
                }

                // Deeper selections are merged with getParameterAndValue, the splitting builder,
                // not with this method.
                tempMap.putAll(item.getParameterAndValue());
            }
        }

        return tempMap;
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
     * Stores the given list itself and points each child's parent at this node.
     */
    public void setChildren(List<SearchBarItem> children) {
        this.children = children;
        if (children != null) {
            for (SearchBarItem item : children) {
                item.setParent(this);
            }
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

    public Object getBean() {
        return bean;
    }

    public void setBean(Object bean) {
        this.bean = bean;
    }

    public boolean isEnableCancel() {
        return enableCancel;
    }

    public void setEnableCancel(boolean enableCancel) {
        this.enableCancel = enableCancel;
    }

    public boolean isChangeCheckedFalseByReset() {
        return changeCheckedFalseByReset;
    }

    public void setChangeCheckedFalseByReset(boolean changeCheckedFalseByReset) {
        this.changeCheckedFalseByReset = changeCheckedFalseByReset;
    }

    /**
     * 往上出发检查
     */
    public void reverseCheck() {
        // Checks this node and each ancestor up to the root, so the whole path to a chosen node
        // reads as selected.
        setChecked(true);
        if (getParent() != null) {
            getParent().reverseCheck();
        }
    }

    /**
     * Single selection: climbs to the root, clears the entire tree, including the state resets
     * clear does, then checks only the path from this node to the root. The first setChecked is
     * undone by the clear and done again by reverseCheck.
     */
    public void reverseCheckSingle() {
        setChecked(true);
        SearchBarItem item = this;
        while (item.getParent() != null) {
            item = item.getParent();
        }
        item.clear();
        reverseCheck();
    }

    /**
     * Clears this subtree, then climbs while no child of the current node's parent is checked, and
     * clears the node where the climb stops. For example, when leaf L under P has no checked
     * sibling, the climb moves to P; if P itself is still checked among its parent's children the
     * loop stops there and P is cleared, unchecking it.
     */
    public void reverseClear() {
        clear();
        SearchBarItem showItem = this;
        while (showItem.getParent() != null) {
            boolean showItemChecked = false;
            for (SearchBarItem item : showItem.getParent().getChildren()) {
                if (item.getChecked()) {
                    showItemChecked = true;
                    break;
                }
            }
            if (showItemChecked) {
                break;
            } else {
                showItem = showItem.getParent();
            }
        }

        // The starting node was cleared above, so only a node reached by climbing needs clearing.
        if (showItem != this) {
            showItem.clear();
        }
    }

    /**
     * Copies names, values, flags and the whole subtree. The new children are attached through
     * setChildren, so their parent links point into the new tree. The copy's own parent, state,
     * stateValues, bean and isHot keep their defaults.
     */
    public SearchBarItem copy() {
        SearchBarItem item = new SearchBarItem();
        item.setName(this.name);
        item.setValue(this.value);
        item.setChecked(this.checked);
        item.setCustom(this.custom);
        item.setParameter(this.parameter);
        item.setBrandCount(this.brandCount);
        item.setBrandImg(this.brandImg);
        item.setEnableCancel(this.enableCancel);
        item.setChangeCheckedFalseByReset(this.changeCheckedFalseByReset);
        if (hasChildren()) {
            List<SearchBarItem> children = new ArrayList<SearchBarItem>();
            for (SearchBarItem temp : this.children) {
                children.add(temp.copy());
            }
            item.setChildren(children);
        }
        return item;
    }

    /**
     * Takes the content fields and a deep copy of the source's children. The copies are assigned
     * directly rather than through setChildren, so their parent stays unset. When the source has
     * no children, this node keeps its current list.
     */
    public void copyFrom(SearchBarItem item) {
        if (item == null) {
            return;
        }
        this.name = item.getName();
        this.value = item.getValue();
        this.checked = item.getChecked();
        this.custom = item.getCustom();
        this.parameter = item.getParameter();
        if (item.hasChildren()) {
            this.children = new ArrayList<SearchBarItem>();
            for (SearchBarItem temp : item.getChildren()) {
                children.add(temp.copy());
            }
        }
    }

    /**
     * Like copyFrom but shares the source's child list, so changes to one list show in both trees.
     * It replaces children even when the source's list is null.
     */
    public void setContentFrom(SearchBarItem item) {
        if (item == null) {
            return;
        }
        this.name = item.getName();
        this.value = item.getValue();
        this.checked = item.getChecked();
        this.custom = item.getCustom();
        this.parameter = item.getParameter();
        this.children = item.children;
    }

    /**
     * 获取选中的子选项的名称，如果有多个则用空格分隔
     */
    public String getCheckedName() {

        // A checked leaf returns its name. Otherwise the result is the names of the deepest
        // checked descendants, each prefixed with a space, or this node's name when no child
        // yields one; for example, checked B with checked leaves C and D gives " C D". Each extra
        // level adds one more leading space.
        if (!isChecked() || SearchBarUtils.isUnlimited(name)) {
            // 未选中或者为不限的时候返回空
            return "";
        } else {
            if (children == null || children.isEmpty()) {
                return name;
            } else {
                StringBuilder builder = new StringBuilder();
                for (SearchBarItem item : children) {
                    String temp = item.getCheckedName();
                    if (!TextUtils.isEmpty(temp)) {
                        builder.append(" ").append(temp);
                    }
                }
                if (builder.length() == 0) {
                    return name;
                } else {
                    return builder.toString();
                }
            }
        }
    }

    /**
     * Joins this node's name and each child's result with semicolons; for example, checked A with
     * checked leaf B and unchecked C gives "A;B". A label accepted by isUnlimited stops the
     * descent but keeps its own name.
     */
    public String getAllCheckedName() {
        StringBuilder builder = new StringBuilder();
        if (isChecked()) {
            builder.append(name);
        }

        if (!isChecked() || SearchBarUtils.isUnlimited(name)) {
            // 未选中或者为不限的时候不再追加子项
            return builder.toString();
        } else {
            if (children == null || children.isEmpty()) {
                return builder.toString();
            } else {
                for (SearchBarItem item : children) {
                    String temp = item.getAllCheckedName();
                    if (!TextUtils.isEmpty(temp)) {
                        builder.append(";").append(temp);
                    }
                }
                if (builder.length() == 0) {
                    return name;
                } else {
                    return builder.toString();
                }
            }
        }
    }

    /**
     * Looks one level down only: it returns the first checked direct child and ignores deeper
     * selections.
     */
    public SearchBarItem getCheckedItem() {
        if (!isChecked() || SearchBarUtils.isUnlimited(name)) {
            // 未选中或者为不限的时候返回空
            return new SearchBarItem();
        } else {
            // A checked leaf has no children, so it yields an empty item.
            if (children == null) {
                return new SearchBarItem();
            }
            for (SearchBarItem item : children) {
                if (item.checked) {
                    return item;
                }
            }
            return new SearchBarItem();
        }
    }

    public boolean isEmpty() {
        // True for the blank nodes that the lookups return on a miss.
        return TextUtils.isEmpty(name) && TextUtils.isEmpty(value);
    }

    /**
     * 获取子项中选中项的位置
     *
     * @return
     */
    public int getCheckPosition() {
        // Returns the index of the first checked child, or 0 when no child is checked or none
        // exist, so 0 covers both a checked first child and no selection.
        if (children != null && children.isEmpty() == false) {
            for (int i = 0; i < children.size(); i++) {
                if (children.get(i).isChecked()) {
                    return i;
                }
            }
            return 0;
        } else {
            return 0;
        }
    }

}
