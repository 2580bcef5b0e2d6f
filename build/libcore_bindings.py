#!/usr/bin/env python3
"""Writes the com.jalrarix.library.databinding classes named in build/libcore_bindings.spec, in the
generated form of their present siblings (a *Binding base class and its *BindingImpl), and each
one's layout in src/main/res/layout.

Spec: "Class layout RootType mode" (mode: both, base = only the base class and layout because the
Impl is present, impl = only the Impl and layout because the base is present), then one line per
bound view: "  field Type id [slot=N]", an include "  field @Binding layout id|- [in=K] [slot=N]",
a plain container "  #container K Type" (base mode), or an unbound child "  +id Type in=field".
Usage: python3 build/libcore_bindings.py [Class ...]   (default: all in the spec)
"""
import os, re, sys

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
DB = os.path.join(TOP, "src/main/java/com/jalrarix/library/databinding")
LAYOUT = os.path.join(TOP, "src/main/res/layout")
PKG = "com.jalrarix.library.databinding"


def parse(path):
    specs, cur = [], None
    for line in open(path, encoding="utf-8"):
        if not line.strip() or line.startswith("#"):
            continue
        if not line.startswith(" "):
            cls, layout, root, mode = line.split()
            cur = {"cls": cls, "layout": layout, "root": root, "mode": mode, "views": [], "conts": [], "extra": []}
            specs.append(cur)
            continue
        p = line.split()
        opts = dict(o.split("=") for o in p[1:] if "=" in o and not p[0].startswith("+"))
        if opts:
            p = [x for x in p if "=" not in x]
        if p[0] == "#container":
            cur["conts"].append((int(p[1]), p[2]))
        elif p[0].startswith("+"):
            cur["extra"].append((p[0][1:], p[1], p[2][3:]))
        elif p[1].startswith("@"):
            v = {"field": p[0], "type": PKG + "." + p[1][1:], "include": p[2], "id": None if p[3] == "-" else p[3]}
            v.update({k: int(val) for k, val in opts.items()})
            cur["views"].append(v)
        else:
            v = {"field": p[0], "type": p[1], "id": None if p[2] == "-" else p[2]}
            v.update({k: int(val) for k, val in opts.items()})
            cur["views"].append(v)
    return specs


def simple(t):
    return t.split(".")[-1]


def assign_slots(s):
    """Slots as the present Impls number them: 0 the root, then includes-containers, then views."""
    if any("slot" in v for v in s["views"]):
        return
    n = 1
    for v in s["views"]:
        if "include" not in v:
            continue
    # views in document order, includes and bound views alike
    for v in s["views"]:
        v["slot"] = n
        n += 1


def base_java(s):
    cls = s["cls"]
    views = sorted(s["views"], key=lambda v: v["field"]) if s["mode"] == "both" else s["views"]
    imports = {"android.view.LayoutInflater", "android.view.View", "android.view.ViewGroup",
               "androidx.annotation.NonNull", "androidx.annotation.Nullable",
               "androidx.databinding.DataBindingComponent", "androidx.databinding.DataBindingUtil",
               "androidx.databinding.ViewDataBinding", "com.jalrarix.library.R"}
    for v in views:
        if not v["type"].startswith(PKG + "."):
            imports.add(v["type"])
    nincl = sum(1 for v in views if "include" in v)
    out = ["package %s;" % PKG, ""]
    out += ["import %s;" % i for i in sorted(imports)]
    out += ["", "public abstract class %s extends ViewDataBinding {" % cls]
    for v in views:
        out += ["  @NonNull", "  public final %s %s;" % (simple(v["type"]), v["field"]), ""]
    params = "".join(", %s %s" % (simple(v["type"]), v["field"]) for v in views)
    out.append("  protected %s(DataBindingComponent _bindingComponent, View _root, int _localFieldCount%s) {" % (cls, params))
    out.append("    super(_bindingComponent, _root, _localFieldCount);")
    for v in views:
        out.append("    this.%s = %s;" % (v["field"], v["field"]))
        if "include" in v:
            out.append("    setContainedBinding(this.%s);" % v["field"])
    out.append("  }")
    L = "R.layout." + s["layout"]
    out += ["",
            "  @NonNull",
            "  public static %s inflate(@NonNull LayoutInflater inflater," % cls,
            "      @Nullable ViewGroup root, boolean attachToRoot) {",
            "    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());",
            "  }", "",
            "  @NonNull",
            "  public static %s inflate(@NonNull LayoutInflater inflater," % cls,
            "      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {",
            "    return (%s) DataBindingUtil.inflate(inflater, %s, root, attachToRoot, component);" % (cls, L),
            "  }", "",
            "  @NonNull",
            "  public static %s inflate(@NonNull LayoutInflater inflater) {" % cls,
            "    return inflate(inflater, DataBindingUtil.getDefaultComponent());",
            "  }", "",
            "  @NonNull",
            "  public static %s inflate(@NonNull LayoutInflater inflater," % cls,
            "      @Nullable DataBindingComponent component) {",
            "    return (%s) DataBindingUtil.inflate(inflater, %s, null, false, component);" % (cls, L),
            "  }", "",
            "  public static %s bind(@NonNull View view) {" % cls,
            "    return bind(view, DataBindingUtil.getDefaultComponent());",
            "  }", "",
            "  public static %s bind(@NonNull View view, @Nullable DataBindingComponent component) {" % cls,
            "    return (%s)bind(component, view, com.jalrarix.library.R.layout.%s);" % (cls, s["layout"]),
            "  }", "}", ""]
    return "\n".join(out)


def impl_java(s):
    cls = s["cls"]
    views = s["views"]
    order = sorted(views, key=lambda v: v["field"])
    incl = [v for v in order if "include" in v]
    nslots = 1 + len(views)
    out = ["package %s;" % PKG, "", "import android.util.SparseIntArray;", "import android.view.View;", "",
           "import androidx.annotation.NonNull;", "import androidx.annotation.Nullable;",
           "import androidx.databinding.ViewDataBinding;", "", "import com.jalrarix.library.BR;" if incl else "",
           "import com.jalrarix.library.R;", "",
           "public class %sImpl extends %s {" % (cls, cls), "",
           "  @Nullable", "  private static final ViewDataBinding.IncludedLayouts sIncludes;", "",
           "  @Nullable", "  private static final SparseIntArray sViewsWithIds;", "", "  static {"]
    if incl:
        inv = [v for v in views if "include" in v]
        out.append("    sIncludes = new ViewDataBinding.IncludedLayouts(%d);" % nslots)
        out.append("    sIncludes.setIncludes(0, ")
        out.append("        new String[] {%s}," % ", ".join('"%s"' % v["include"] for v in inv))
        out.append("        new int[] {%s}," % ", ".join(str(v["slot"]) for v in inv))
        out.append("        new int[] {%s});" % ", ".join("com.jalrarix.library.R.layout." + v["include"] for v in inv))
    else:
        out.append("    sIncludes = null;")
    withid = [v for v in views if "include" not in v]
    if withid:
        out.append("    sViewsWithIds = new SparseIntArray();")
        for v in withid:
            out.append("    sViewsWithIds.put(R.id.%s, %d);" % (v["id"], v["slot"]))
    else:
        out.append("    sViewsWithIds = null;")
    out += ["  }", "  // views", "  @NonNull", "  private final %s mboundView0;" % s["root"], "",
            "  public %sImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {" % cls,
            "    this(bindingComponent, root, mapBindings(bindingComponent, root, %d, sIncludes, sViewsWithIds));" % nslots,
            "  }",
            "  private %sImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {" % cls,
            "    super(bindingComponent, root, %d" % len(incl)]
    for v in order:
        out.append("        , (%s) bindings[%d]" % (v["type"], v["slot"]))
    out += ["        );",
            "    this.mboundView0 = (%s) bindings[0];" % s["root"],
            "    this.mboundView0.setTag(null);",
            "    setRootTag(root);",
            "    invalidateAll();", "  }", "",
            "  @Override", "  public void invalidateAll() {", "    synchronized(this) {",
            "        mDirtyFlags = 0x%xL;" % (1 << len(incl)), "    }"]
    out += ["    %s.invalidateAll();" % v["field"] for v in incl]
    out += ["    requestRebind();", "  }", "",
            "  @Override", "  public boolean hasPendingBindings() {", "    synchronized(this) {",
            "        if (mDirtyFlags != 0) {", "            return true;", "        }", "    }"]
    for v in incl:
        out += ["    if (%s.hasPendingBindings()) {" % v["field"], "        return true;", "    }"]
    out += ["    return false;", "  }", ""]
    if incl:
        out += ["  @Override", "  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {",
                "    super.setLifecycleOwner(lifecycleOwner);"]
        out += ["    %s.setLifecycleOwner(lifecycleOwner);" % v["field"] for v in incl]
        out += ["  }", ""]
    out += ["  @Override", "  public boolean setVariable(int variableId, @Nullable Object variable)  {",
            "    boolean variableSet = true;", "    return variableSet;", "  }", "",
            "  @Override", "  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {"]
    if incl:
        out.append("    switch (localFieldId) {")
        for i, v in enumerate(incl):
            out += ["      case %d :" % i, "        if (fieldId == BR._all) {", "          synchronized(this) {",
                    "              mDirtyFlags |= 0x%xL;" % (1 << i), "          }", "          return true;", "        }",
                    "        return false;"]
        out.append("    }")
    out += ["    return false;", "  }", "",
            "  @Override", "  protected void executeBindings() {", "    long dirtyFlags = 0;", "    synchronized(this) {",
            "        dirtyFlags = mDirtyFlags;", "        mDirtyFlags = 0;", "    }"]
    out += ["    executeBindingsOn(%s);" % v["field"] for v in incl]
    out += ["  }", "", "  // dirty flag", "  private  long mDirtyFlags = 0xffffffffffffffffL;", "  /* flag mapping"]
    for i, v in enumerate(incl):
        out.append("      flag %d (0x%xL): %s" % (i, 1 << i, v["field"]))
    out += ["      flag %d (0x%xL): null" % (len(incl), 1 << len(incl)), "  flag mapping end*/", "}", ""]
    return "\n".join(l for l in out if l is not None)


def view_xml(tag, vid, extra_attrs, children, indent):
    pad = "    " * indent
    attrs = ['android:layout_width="match_parent"', 'android:layout_height="wrap_content"']
    if vid:
        attrs.insert(0, 'android:id="@+id/%s"' % vid)
    attrs += extra_attrs
    if children:
        lines = ["%s<%s" % (pad, tag)] + ["%s    %s" % (pad, a) for a in attrs[:-1]] + ["%s    %s>" % (pad, attrs[-1])]
        lines += children
        lines.append("%s</%s>" % (pad, tag))
        return lines
    return ["%s<%s" % (pad, tag)] + ["%s    %s" % (pad, a) for a in attrs[:-1]] + ["%s    %s />" % (pad, attrs[-1])]


def xml_tag(t):
    if t.startswith("android.widget.") or t.startswith("android.view.") or t.startswith("android.webkit."):
        return simple(t)
    return t


def layout_xml(s):
    """The root (tagged layout/<name>_0) holding the bound views in slot order; includes sit in
    their container, unbound children in their parent view."""
    conts = dict(s["conts"])
    by_parent = {}
    for v in s["views"]:
        by_parent.setdefault(v.get("in", 0), []).append(v)
    extra = {}
    for vid, t, parent in s["extra"]:
        extra.setdefault(parent, []).append((vid, t))
    rootview = [v for v in s["views"] if v.get("slot") == 0]

    def kids(parent_slot, indent):
        lines = []
        for k, t in sorted(conts.items()):
            if parent_slot == 0 and k not in [v.get("slot") for v in s["views"]]:
                lines += view_xml(xml_tag(t), None, ['android:tag="binding_%d"' % k] +
                                  (['android:orientation="vertical"'] if simple(t) == "LinearLayout" else []),
                                  kids(k, indent + 1) or None, indent)
        for v in sorted(by_parent.get(parent_slot, []), key=lambda v: v.get("slot", 0)):
            if v.get("slot") == 0:
                continue
            if "include" in v:
                pad = "    " * indent
                idattr = ' android:id="@+id/%s"' % v["id"] if v["id"] else ""
                lines.append('%s<include%s layout="@layout/%s" />' % (pad, idattr, v["include"]))
            else:
                ch = [l for vid, t in extra.get(v["field"], []) for l in view_xml(xml_tag(t), vid, [], None, indent + 1)]
                ch += kids(v["slot"], indent + 1) if v["slot"] in by_parent else []
                tagattrs = [] if v["id"] else ['android:tag="binding_%d"' % v["slot"]]
                if simple(v["type"]) in ("LinearLayout", "RadioGroup"):
                    tagattrs.append('android:orientation="vertical"')
                lines += view_xml(xml_tag(v["type"]), v["id"], tagattrs, ch or None, indent)
        if parent_slot == 0:
            for vid, t in extra.get("root", []):
                lines += view_xml(xml_tag(t), vid, [], None, indent)
        return lines

    root = xml_tag(s["root"])
    attrs = ['xmlns:android="http://schemas.android.com/apk/res/android"']
    if rootview and rootview[0]["id"]:
        attrs.append('android:id="@+id/%s"' % rootview[0]["id"])
    attrs += ['android:layout_width="match_parent"', 'android:layout_height="wrap_content"']
    if simple(s["root"]) == "LinearLayout":
        attrs.append('android:orientation="vertical"')
    attrs.append('android:tag="layout/%s_0"' % s["layout"])
    body = kids(0, 1)
    lines = ['<?xml version="1.0" encoding="utf-8"?>']
    if body:
        lines += ["<%s" % root] + ["    %s" % a for a in attrs[:-1]] + ["    %s>" % attrs[-1]] + body + ["</%s>" % root]
    else:
        lines += ["<%s" % root] + ["    %s" % a for a in attrs[:-1]] + ["    %s />" % attrs[-1]]
    return "\n".join(lines) + "\n"


def main():
    want = set(sys.argv[1:])
    for s in parse(os.path.join(TOP, "build/libcore_bindings.spec")):
        if want and s["cls"] not in want:
            continue
        assign_slots(s)
        if s["mode"] in ("both", "base"):
            open(os.path.join(DB, s["cls"] + ".java"), "w").write(base_java(s))
        if s["mode"] in ("both", "impl"):
            open(os.path.join(DB, s["cls"] + "Impl.java"), "w").write(impl_java(s))
        path = os.path.join(LAYOUT, s["layout"] + ".xml")
        if os.path.exists(path):
            # views that the screen looks up with findViewById (a layout written before): kept
            bound = {v["id"] for v in s["views"]}
            for tag, vid in re.findall(r'<([\w.]+)\s+android:id="@\+id/(\w+)"', open(path).read()):
                if vid not in bound:
                    s["extra"].append((vid, tag if "." in tag else "android.widget." + tag if tag != "View" else "android.view.View", "root"))
        if True:
            os.makedirs(LAYOUT, exist_ok=True)
            open(path, "w").write(layout_xml(s).replace("?>\n", "?>\n<!-- generated by libcore_bindings.py -->\n", 1))


if __name__ == "__main__":
    main()
