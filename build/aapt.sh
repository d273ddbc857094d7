#!/bin/bash
# Called by exec-maven-plugin at generate-sources, after the dependency plugin copied all AARs to target/aars.
# $1 = target dir, $2 = project dir. Puts AAR classes into target/classes, runs aapt -> R.java + resources.ap_
set -euo pipefail
T=$1; B=$2
FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf "$T/generated-sources/r"
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/aapt"
RES=(); PKGS=()
for a in "$T"/aars/*.aar; do
  d=${a%.aar}
  rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$a")
  # aapt1 does not know aapt2's <id name=".."/> shorthand
  [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -exec sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' {} +
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$T/classes" && jar xf "$j" && rm -rf META-INF)
  done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res") || true
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS+=("$p") || true
done
EXTRA=$(IFS=:; echo "com.ixdator.android.plslibrary:${PKGS[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" \
  -I "$FW" -J "$T/generated-sources/r" --extra-packages "$EXTRA" \
  -F "$T/aapt/resources.ap_"
# aapt1 always makes attr type 0x01; the app wants anim at 0x01: public.xml pins anim to 0x03, swap 0x01<->0x03
java "$B/build/SwapResTypes.java" "$T/aapt/resources.ap_" 0x01 0x03
find "$T/generated-sources/r" -name R.java -exec sed -i -e 's/0x7f01\([0-9a-f]\{4\}\)/0x7fXX\1/g' \
  -e 's/0x7f03\([0-9a-f]\{4\}\)/0x7f01\1/g' -e 's/0x7fXX/0x7f03/g' {} +
