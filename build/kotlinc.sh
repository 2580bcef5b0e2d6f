#!/usr/bin/env bash
# Compiles the Kotlin files listed in build/kotlin-files.txt into target/classes, before javac, with
# the Kotlin compiler from Maven's repository. Kotlin reads the Java sources (without compiling
# them) and the compile classpath that Maven wrote to target/compile-classpath.txt. KOTLIN_OUT
# names another output folder (build/excludes.py uses one of its own).
set -euo pipefail
top=$(cd "$(dirname "$0")/.." && pwd)
cd "$top"
files=$(grep -v '^#' build/kotlin-files.txt | sed '/^$/d' || true)
[ -n "$files" ] || exit 0
repo=${MAVEN_REPO:-$HOME/.m2/repository}
v=1.9.24
compiler=$(printf '%s:' \
  "$repo/org/jetbrains/kotlin/kotlin-compiler-embeddable/$v/kotlin-compiler-embeddable-$v.jar" \
  "$repo/org/jetbrains/kotlin/kotlin-stdlib/$v/kotlin-stdlib-$v.jar" \
  "$repo/org/jetbrains/kotlin/kotlin-script-runtime/$v/kotlin-script-runtime-$v.jar" \
  "$repo/org/jetbrains/kotlin/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar" \
  "$repo/org/jetbrains/kotlin/kotlin-daemon-embeddable/$v/kotlin-daemon-embeddable-$v.jar" \
  "$repo/org/jetbrains/intellij/deps/trove4j/1.0.20200330/trove4j-1.0.20200330.jar" \
  "$repo/org/jetbrains/annotations/13.0/annotations-13.0.jar")
# the AAR files themselves hold no classes: their classes are in target/classes
cp=target/classes:$(tr ':' '\n' < target/compile-classpath.txt | grep -v '\.aar$' | paste -sd:)
java -cp "$compiler" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-reflect -no-stdlib -jvm-target 17 \
  -cp "$cp" -d "${KOTLIN_OUT:-target/classes}" \
  -Xjava-source-roots=src/main/java,stubs/java,${R_DIR:-target/generated-sources/aapt/r} \
  -Xnullability-annotations=@android.annotation:warn -Xnullability-annotations=@androidx.annotation:warn \
  $files
