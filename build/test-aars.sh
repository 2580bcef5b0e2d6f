#!/usr/bin/env bash
# The AARs that only the tests use (Robolectric's androidx.test): their classes into the test
# output folder.
set -euo pipefail
out=$(cd "$(dirname "$0")/.." && pwd)/target
mkdir -p "$out/test-classes"
for f in "$out"/test-aar-files/*.aar; do
  [ -e "$f" ] || continue
  [ -e "$out/aar-files/$(basename "$f")" ] && continue
  d=$out/test-aars/$(basename "$f" .aar)
  if [ ! -d "$d" ]; then
    python3 -m zipfile -e "$f" "$d"
    [ -f "$d/classes.jar" ] && (cd "$out/test-classes" && python3 -m zipfile -e "$d/classes.jar" . && rm -rf META-INF)
  fi
done
exit 0
