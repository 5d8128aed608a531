#!/bin/bash
# Explode AARs copied by maven-dependency-plugin, put their classes on the class path,
# and run aapt once to produce R.java (app + every library package) and resources.ap_.
set -euo pipefail
BASE=$1; T=$2; FW=$3
EX=$T/aar-exploded; RDIR=$T/generated-sources/r
rm -rf "$EX" "$RDIR"; mkdir -p "$EX" "$RDIR" "$T/classes" "$T/test-classes" "$T/tmp"

explode() { # $1=aar  $2=dir that receives classes.jar + libs/*.jar contents
  local d="$EX/$(basename "$1" .aar)"
  unzip -q -o "$1" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  return 0
}

shopt -s nullglob
RES=(); PKGS=()
for aar in "$T"/aar/main/*.aar; do
  explode "$aar" "$T/classes"
  d="$EX/$(basename "$aar" .aar)"
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt2-only shorthand <id name="x"/> -> aapt1 form <item type="id" name="x"/>
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    RES+=(-S "$d/res"); PKGS+=("$pkg")
  fi
done
for aar in "$T"/aar/test/*.aar; do explode "$aar" "$T/test-classes"; done

ASSETS=(); [ -d "$BASE/src/main/assets" ] && ASSETS=(-A "$BASE/src/main/assets")
# the framework module com.draveto.module.smartapp reads its page resources through its own R;
# androidx.lifecycle.process keeps the R of the first commit
PKGS+=(com.draveto.module.smartapp)
EXTRA=$(IFS=:; printf '%s\n' "${PKGS[@]}" | grep -vx androidx.lifecycle.process | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -S "$BASE/src/main/res" "${RES[@]}" "${ASSETS[@]}" \
  -I "$FW" -J "$RDIR" ${EXTRA:+--extra-packages "$EXTRA"} \
  -F "$T/resources.ap_"
echo "aapt OK: R for com.dorvitix.reciteword + $EXTRA"
