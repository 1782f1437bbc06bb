#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources, after dependency:copy-dependencies
# copied the AAR files to target/aar-files/{main,test}.
#  1. unzip each AAR to target/aar/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes (main AARs) or target/test-classes (androidx.test AARs);
#  2. run Debian's aapt over the app's res plus every AAR's res/, writing R.java for
#     the app package, each AAR's package and EXTRA_APP_PACKAGES, and the resource
#     package target/resources.ap_ that Robolectric loads (test_config.properties).
set -euo pipefail
BASE="$1"; TARGET="$2"; FRAMEWORK="$3"
EXTRA_APP_PACKAGES="com.github.cyranor.androidpack"

extract() {  # extract ZIP DESTDIR [unzip-args...]
  local zip="$1" dest="$2"; shift 2
  mkdir -p "$dest"
  unzip -q -o "$zip" "$@" -d "$dest"
}

for kind in main test; do
  [ -d "$TARGET/aar-files/$kind" ] || continue
  if [ "$kind" = main ]; then out="$TARGET/classes"; else out="$TARGET/test-classes"; fi
  for aar in "$TARGET/aar-files/$kind"/*.aar; do
    [ -e "$aar" ] || continue
    d="$TARGET/aar/$kind/$(basename "$aar" .aar)"
    rm -rf "$d"; extract "$aar" "$d"
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      if [ -f "$j" ]; then extract "$j" "$out"; fi
    done
  done
done

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=("$EXTRA_APP_PACKAGES")
for d in "$TARGET"/aar/main/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && PKGS+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES_ARGS+=(-S "${d%/}/res")
  fi
done
EXTRA=$(printf "%s\n" "${PKGS[@]}" | sort -u | paste -sd: -)

ASSET_ARGS=()
[ -d "$BASE/src/main/assets" ] && ASSET_ARGS=(-A "$BASE/src/main/assets")

mkdir -p "$TARGET/generated-sources/r"
set -x
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK" \
  "${RES_ARGS[@]}" "${ASSET_ARGS[@]}" \
  --extra-packages "$EXTRA" \
  -J "$TARGET/generated-sources/r" \
  -F "$TARGET/resources.ap_"
