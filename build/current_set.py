#!/usr/bin/env python3
"""Lists the current set: the first commit's sources that the app builds.

Left out: the decompiled `Foo$N.java` repeats, the split pieces `A.N.java`, the older newhouse
twins of library classes, and the old newhouse code that no current file reaches.
Usage: current_set.py [--left-out]   (paths relative to the repository root)
"""
import os, re, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, "src/main/java")
NH = "com/jalrarix/newhouse/"
LIB = "com/jalrarix/library/"
# Current newhouse code; the rest of newhouse comes in only where current code reaches it.
SEEDS = ["MyApplication.java", "MyApplicationLike.java", "BuildConfig.java", "Manifest.java", "DataBinderMapperImpl.java",
         "ui/SplashActivity.java", "ui/UserGuideActivity.java", "ui/apn/*", "jpush/*", "wxapi/*", "service/*",
         "model/", "type/", "util/", "databinding/", "constant/", "ui/fragment/MainFragment.java",
         "ui/fragment/FoundFragment.java", "ui/fragment/FbsWrapperFragment.java",
         "ui/fragment/ToolKitFragment.java", "ui/fragment/home/", "ui/adapter/HomeEntryAdapter.java",
         "ui/adapter/XiaoeTechMainAdapter.java", "ui/adapter/found/*", "ui/adapter/item/*",
         "ui/im/NotificationActivity.java"]
AZN = "com/jalrarix/azn_tf/"  # older copy of the rental-apartment screens: built where current code reaches it
# the older chat SDK and its screen, reached only by the old newhouse IM code; the old application
# base and the old QQ/Weibo login of core (current code uses only thirdpart/auth/URLUtil)
OLD_SDK = ("com/prirator/", "com/jalrarix/im/", "com/jalrarix/core/thirdpart/auth/",
           "com/jalrarix/core/application/BaseApplication.java")
NOT_BUILT = {NH + "R.java"}  # replaced by the R that aapt generates


def seed(rel, s):
    """`dir/*`: the folder's own files; `dir/`: the whole folder; else one file."""
    if s.endswith("/*"):
        return os.path.dirname(rel) == s[:-2]
    return rel.startswith(s)


def all_sources():
    out = []
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith((".java", ".kt")):
                out.append(os.path.relpath(os.path.join(d, f), SRC))
    return sorted(out)


def left_out_kind(rel):
    name = os.path.basename(rel)
    if re.search(r"\$\d+\.(java|kt)$", name):
        return "repeat"
    if re.search(r"\.\d+\.java$", name):
        return "piece"
    own = rel[len(NH):]
    # the module's own generated classes (its mapper, BR, bindings) are never twins
    if rel.startswith(NH) and "/" in own and not own.startswith("databinding/") \
            and os.path.exists(os.path.join(SRC, LIB + own)):
        return "older twin"
    return None


PARENT = {}


def main():
    files = all_sources()
    ok = [f for f in files if not left_out_kind(f) and f not in NOT_BUILT]
    nh = {f for f in ok if f.startswith((NH, AZN) + OLD_SDK)}
    current = {f for f in ok if not f.startswith((NH, AZN) + OLD_SDK)}
    current |= {f for f in nh if any(seed(f[len(NH):], s) for s in SEEDS)}
    todo = list(current)
    by_dir = {}
    for f in nh:
        by_dir.setdefault(os.path.dirname(f), set()).add(os.path.splitext(os.path.basename(f))[0])
    while todo:
        f = todo.pop()
        text = open(os.path.join(SRC, f), encoding="utf-8", errors="replace").read()
        found = set()
        for imp in re.findall(r"^import\s+(?:static\s+)?((?:com\.jalrarix\.(?:newhouse|azn_tf|im|core)|com\.prirator)\.[\w.]+)", text, re.M):
            parts = imp.split(".")
            for k in range(len(parts), 3, -1):
                cand = "/".join(parts[:k]) + ".java"
                if cand in nh:
                    found.add(cand)
                    break
        if f.startswith((NH, AZN) + OLD_SDK):
            code = re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\])*"', "", text, flags=re.S)
            imported = set(re.findall(r"^import\s+[\w.]+\.(\w+);", text, re.M))
            words = set(re.findall(r"\b[A-Z]\w*\b", code)) - imported
            for c in by_dir.get(os.path.dirname(f), ()):
                if c in words:
                    found.add(os.path.dirname(f) + "/" + c + ".java")
        for g in found - current:
            current.add(g)
            PARENT[g] = f
            todo.append(g)
    if "--why" in sys.argv:
        for g, f in sorted(PARENT.items()):
            print(g, "<-", f)
        return
    if "--left-out" in sys.argv:
        for f in files:
            if f not in current:
                print(f"{left_out_kind(f) or ('replaced' if f in NOT_BUILT else 'old azn_tf' if f.startswith(AZN) else 'old chat SDK or old core' if f.startswith(OLD_SDK) else 'old newhouse')}\tsrc/main/java/{f}")
    else:
        for f in sorted(current):
            print("src/main/java/" + f)


if __name__ == "__main__":
    main()
