#!/usr/bin/env bash
# Links src/main/res with the res/ of the unpacked AARs through Debian's aapt:
# R.java for the app and each library package (final ids), and the resource package
# that Robolectric loads (named in target/test-classes/com/android/tools/test_config.properties).
# usage: res-build.sh AAPT FRAMEWORK_RES AAR_DIR R_DIR RES_APK
set -euo pipefail
aapt=$1 framework=$2 aars=$3 rdir=$4 apk=$5
cd "$(dirname "$0")"
args=(-S src/main/res)
pkgs=()
for d in "$aars"/*/; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then args+=(-S "$d/res"); fi
  # aapt 1 reads neither <id name=".."/> in values, an attr named twice in one styleable,
  # a format given to an android: attr, nor a layout's @id/ before its @+id/
  for v in "$d"/res/values*/*.xml "$d"/res/layout*/*.xml; do
    [ -f "$v" ] || continue
    python3 - "$v" <<'PY'
import re, sys
path = sys.argv[1]
text = open(path, encoding="utf-8").read()
new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
def dedupe(m):
    seen = set()
    def keep(a):
        if a.group(1) in seen:
            return ""
        seen.add(a.group(1))
        return a.group(0)
    return re.sub(r'<attr name="([^"]+)"[^>]*?/>\s*', keep, m.group(0))
new = re.sub(r'<declare-styleable.*?</declare-styleable>', dedupe, new, flags=re.S)
new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
if "/layout" in path:
    new = new.replace('"@id/', '"@+id/')
if new != text:
    open(path, "w", encoding="utf-8").write(new)
PY
  done
done
# the base library's resources are the app's own (one res folder), with R in its package too
pkgs+=(com.valdarex.baselibrary2)
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$rdir" && mkdir -p "$rdir"
"$aapt" package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${args[@]}" "${assets[@]}" \
  -I "$framework" -J "$rdir" -F "$apk" --extra-packages "$extra"
