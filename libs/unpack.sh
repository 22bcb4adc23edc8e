#!/usr/bin/env bash
# Unpacks each AAR in target/aars to target/aarx/NAME and its classes (classes.jar, libs/*.jar) into target/classes.
set -e
cd "$(dirname "$0")/target"
mkdir -p classes aarx
for f in aars/*.aar; do
  n=$(basename "$f" .aar)
  rm -rf "aarx/$n" && mkdir -p "aarx/$n" && unzip -qo "$f" -d "aarx/$n"
  for j in "aarx/$n/classes.jar" aarx/$n/libs/*.jar; do
    [ -f "$j" ] && unzip -qo "$j" -d classes -x 'META-INF/*' 'module-info.class' 2>/dev/null || true
  done
done
exit 0
