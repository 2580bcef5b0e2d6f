#!/usr/bin/env bash
# Compiles the whole current set at once (build/current_set.py: the first commit's sources less the
# older copies and repeats, with stubs/java and the R classes), whatever the pom excludes, and
# counts the errors per top-level package. For steering only; not part of CI.
# Usage: build/wholeset.sh            Output: a summary, and the errors in target/wholeset-$WS_TAG/errors.txt
# (WS_TAG names the output folder, so that several people can run it at once; at most three run together.)
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
cd "$top"
w=target/wholeset-${WS_TAG:-main}
mkdir -p "$w" target
if [ ! -f target/classpath.txt ] || [ pom.xml -nt target/classpath.txt ] || [ ! -d target/aars ]; then
  (flock 8; mvn -B -q generate-sources -Dexec.skip=true dependency:build-classpath -Dmdep.outputFile=target/classpath.txt >/dev/null) 8>target/.mvn.lock
fi
# at most three compiles at a time (memory)
while :; do
  for i in 1 2 3; do
    exec 9>"target/.slot$i"
    flock -n 9 && break 2
  done
  sleep 3
done
rm -rf "$w/r" "$w/classes" && mkdir -p "$w/r" "$w/classes"
R_OUT=$top/$w/r APK_OUT=$top/$w/resources.ap_ bash build/aapt.sh > "$w/aapt.txt" 2>&1 || { cat "$w/aapt.txt"; exit 1; }
python3 build/current_set.py | grep '\.java$' > "$w/files.txt"
[ -f target/compile-classpath.txt ] || mvn -B -q dependency:build-classpath -DincludeScope=compile -Dmdep.outputFile=target/compile-classpath.txt >/dev/null
find stubs/java "$w/r" -name '*.java' >> "$w/files.txt" 2>/dev/null || true
KOTLIN_OUT=$w/kotlin R_DIR=$w/r bash build/kotlinc.sh > "$w/kotlin-errors.txt" 2>&1 || true
javac -J-Xmx4g -nowarn -proc:none -encoding UTF-8 --release 17 -Xmaxerrs 100000 -d "$w/classes" \
  -sourcepath target/no-source-path -cp "$w/kotlin:target/classes:$(cat target/classpath.txt)" "@$w/files.txt" \
  > "$w/errors.txt" 2>&1 || true
rm -rf "$w/classes"
python3 - "$w/errors.txt" <<'PY'
import re, sys, collections
errs = collections.Counter(); files = collections.defaultdict(set)
for line in open(sys.argv[1], encoding="utf-8", errors="replace"):
    m = re.match(r"(\S+\.java):\d+: error:", line)
    if m:
        p = m.group(1).replace("src/main/java/", "")
        parts = p.split("/")
        key = "/".join(parts[:3]) if parts[0] == "com" else parts[0] + "/" + parts[1]
        errs[key] += 1; files[key].add(p)
for k, n in errs.most_common():
    print(f"{n:7d} errors in {len(files[k]):5d} files  {k}")
print(f"{sum(errs.values()):7d} errors in {sum(len(v) for v in files.values()):5d} files  (all)")
PY
echo "errors: $w/errors.txt"
