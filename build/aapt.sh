#!/usr/bin/env bash
# Makes R.java (the app's and each library's package) and the resources apk that Robolectric reads,
# with Debian's aapt from src/main/res and the res/ folders of the unpacked AARs.
# The AARs come unpacked from here too (Maven puts none on a class path).
# Usage: aapt.sh <target dir> <framework-res.apk>
set -euo pipefail
target=$1 framework=$2
base=$(cd "$(dirname "$0")/.." && pwd)
args=() packages=()
# Each AAR once: its files into aars/<name>/, its classes into aar-classes/.
for f in "$target"/aar-files/*.aar; do
  d="$target/aars/$(basename "$f" .aar)"
  [ -d "$d" ] && continue
  mkdir -p "$d" "$target/aar-classes"
  (cd "$d" && jar xf "$f")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$target/aar-classes" && jar xf "$j")
  done
done
for aar in "$target"/aars/*/; do
  [ -f "$aar/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
  [ -d "$aar/res" ] || continue
  # aapt 1 knows the attributes of API 29 at most; android:lStar (API 31) is only read at run time.
  # and it writes ids as <item type="id">, not <id>.
  { grep -rl 'android:lStar\|<id ' "$aar/res" || true; } | xargs -r sed -i -e '/android:lStar/d' -e 's/<id name=/<item type="id" name=/g'
  args+=(-S "$aar/res")
  [ -n "$pkg" ] && packages+=("$pkg")
done
mkdir -p "$target/generated-sources/r"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -J "$target/generated-sources/r" -F "$target/app.ap_" \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${args[@]}" \
  ${extra:+--extra-packages "$extra"} "${assets[@]}" -I "$framework"
