#!/bin/bash
# Unpacks the support library's AARs and the pull-to-refresh apklib, then packs src/main/res with
# Debian's aapt2 at the ids that the committed R.java gives (--stable-ids), into $1/resources.ap_.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
out=$1
aars=$out/aars
[ -d "$aars" ] || aars=$root/target/aars
mkdir -p "$out/classes" "$out/pulltorefresh" "$out/generated-sources/r"
for aar in "$aars"/*.aar; do
  if unzip -l "$aar" classes.jar >/dev/null 2>&1; then
    unzip -p "$aar" classes.jar > "$out/aar-classes.jar"
    unzip -o -q "$out/aar-classes.jar" -d "$out/classes"
  fi
done
rm -f "$out/aar-classes.jar"
unzip -o -q "$aars"/*.apklib 'src/*' 'res/*' -d "$out/pulltorefresh" -x '*/PullToRefreshWebView*'

# One line per non-styleable field of R.java: com.example.dazuo:type/name = 0x7f......
awk '/public static final class/ { type=$5 }
     type != "styleable" && /public static final int [A-Za-z0-9_]+=[0-9]+;/ {
       split($5, kv, "="); sub(";", "", kv[2]);
       printf "com.example.dazuo:%s/%s = 0x%08x\n", type, kv[1], kv[2] }' \
  "$root/src/main/java/com/example/dazuo/R.java" > "$out/stable-ids.txt"

framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/res-compiled" && mkdir -p "$out/res-compiled"
aapt2 compile --dir "$out/pulltorefresh/res" -o "$out/res-compiled/pulltorefresh.zip"
aapt2 compile --dir "$root/src/main/res" -o "$out/res-compiled/app.zip"
rm -rf "$out/r-java" && mkdir -p "$out/r-java"
aapt2 link -I "$framework" --manifest "$root/src/main/AndroidManifest.xml" \
  --stable-ids "$out/stable-ids.txt" --auto-add-overlay \
  --extra-packages com.handmark.pulltorefresh.library \
  --java "$out/r-java" -o "$out/resources.ap_" \
  "$out/res-compiled/pulltorefresh.zip" -R "$out/res-compiled/app.zip"
# The committed R.java stays the app's R; only the library's R is taken from aapt2.
rm -rf "$out/generated-sources/r" && mkdir -p "$out/generated-sources/r/com/handmark/pulltorefresh/library"
cp "$out/r-java/com/handmark/pulltorefresh/library/R.java" "$out/generated-sources/r/com/handmark/pulltorefresh/library/"
