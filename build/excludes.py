#!/usr/bin/env python3
"""Keeps the pom's compiler excludes: what is not in the build (yet).

  excludes.py include FILE...   take files out of the excludes (bring them into the build); .kt files
                                go into build/kotlin-files.txt instead
  excludes.py exclude FILE...   put files (new ones that don't compile yet) into the excludes
  excludes.py list              print the excluded files
  excludes.py check             compile the included set (as the pom does) and print the files with errors
  excludes.py init              (once) exclude everything of the current set that does not compile yet,
                                found by repeated compiles, plus everything outside the current set
The list lives in pom.xml between the excludes markers; a lock keeps parallel editors apart.
"""
import fcntl, os, re, subprocess, sys

TOP = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
POM = os.path.join(TOP, "pom.xml")
SRC = "src/main/java/"
B, E = "<!-- excludes:begin -->", "<!-- excludes:end -->"
KOTLIN = os.path.join(TOP, "build/kotlin-files.txt")


def rel(f):
    f = os.path.relpath(os.path.abspath(f), TOP)
    return f[len(SRC):] if f.startswith(SRC) else f


def read_block(s, b, e, tag):
    body = s[s.index(b) + len(b):s.index(e)]
    return [x.replace("?", "$") for x in re.findall(r"<%s>(.*?)</%s>" % (tag, tag), body)]


def write_block(s, b, e, tag, items, indent):
    # Maven reads "$$" in the pom as "$": a "?" (any one character) stands for each "$" of a file name
    body = "".join("\n%s<%s>%s</%s>" % (indent, tag, i.replace("$", "?"), tag) for i in items)
    return s[:s.index(b) + len(b)] + body + "\n" + indent + s[s.index(e):]


def edit(fn):
    with open(POM + ".lock", "w") as lock:
        fcntl.flock(lock, fcntl.LOCK_EX)
        s = open(POM, encoding="utf-8").read()
        s2 = fn(s)
        if s2 != s:
            open(POM, "w", encoding="utf-8").write(s2)


def include(files):
    java = {rel(f) for f in files if f.endswith(".java")}
    kt = [SRC + rel(f) for f in files if f.endswith(".kt")]

    def fn(s):
        ex = [x for x in read_block(s, B, E, "exclude") if x not in java]
        return write_block(s, B, E, "exclude", ex, " " * 12)
    edit(fn)
    if kt:
        have = open(KOTLIN).read().split("\n")
        with open(KOTLIN, "a") as f:
            f.write("".join(k + "\n" for k in kt if k not in have))


def excluded():
    return read_block(open(POM, encoding="utf-8").read(), B, E, "exclude")


def current():
    out = subprocess.run([sys.executable, os.path.join(TOP, "build/current_set.py")], capture_output=True,
                         text=True, check=True).stdout.split()
    return [rel(f) for f in out if f.endswith(".java")]


_prepared = []


def compile_errors(files):
    """javac on the given src/main/java files with stubs/ and R, as the pom compiles; files with errors."""
    w = os.path.join(TOP, "target/check")
    os.makedirs(w, exist_ok=True)
    if not _prepared:
        # once a run: its own R classes (so that another build's resource step can't change them
        # under javac), then the Kotlin files, as the build compiles them; neither depends on
        # which Java files are tried
        subprocess.run(["bash", "build/aapt.sh"], cwd=TOP, check=True, capture_output=True,
                       env=dict(os.environ, R_OUT=w + "/r", APK_OUT=w + "/resources.ap_"))
        subprocess.run(["bash", "build/kotlinc.sh"], cwd=TOP, capture_output=True,
                       env=dict(os.environ, KOTLIN_OUT=w + "/kotlin", R_DIR=w + "/r"))
        _prepared.append(True)
    extra = subprocess.run("find stubs/java target/check/r -name '*.java' 2>/dev/null", shell=True,
                           cwd=TOP, capture_output=True, text=True).stdout.split()
    with open(os.path.join(w, "files.txt"), "w") as f:
        f.write("\n".join([SRC + x for x in files] + extra) + "\n")
    cp = w + "/kotlin:target/classes:" + open(os.path.join(TOP, "target/classpath.txt")).read().strip()
    r = subprocess.run(["javac", "-J-Xmx6g", "-nowarn", "-proc:none", "-encoding", "UTF-8", "--release", "17",
                        "-Xmaxerrs", "100000", "-d", w + "/classes", "-sourcepath", "target/no-source-path",
                        "-cp", cp, "@" + w + "/files.txt"], cwd=TOP, capture_output=True, text=True)
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r"(\S+\.java):\d+: error:", line)
        if m:
            bad.add(rel(os.path.join(TOP, m.group(1))))
    if r.returncode and not bad:
        sys.exit(r.stderr)
    return bad


def main():
    cmd = sys.argv[1] if len(sys.argv) > 1 else ""
    if cmd == "include":
        include(sys.argv[2:])
    elif cmd == "exclude":
        new = [rel(f) for f in sys.argv[2:]]
        edit(lambda s: write_block(s, B, E, "exclude", sorted(set(read_block(s, B, E, "exclude")) | set(new)), " " * 12))
    elif cmd == "list":
        print("\n".join(excluded()))
    elif cmd == "check":
        ex = set(excluded())
        print("\n".join(sorted(compile_errors([f for f in current() if f not in ex]))))
    elif cmd == "init":
        cur = current()
        everything = [rel(os.path.join(d, f)) for d, _, fs in os.walk(os.path.join(TOP, SRC)) for f in fs
                      if f.endswith(".java")]
        ex = set(everything) - set(cur)
        todo = [f for f in cur]
        while True:
            bad = compile_errors([f for f in todo if f not in ex])
            print(len(bad), "files with errors", file=sys.stderr)
            if not bad:
                break
            ex |= bad
        edit(lambda s: write_block(s, B, E, "exclude", sorted(ex), " " * 12))
    else:
        sys.exit(__doc__)


if __name__ == "__main__":
    main()
