#!/bin/sh
# Unpacks the AARs, puts their classes on the class path, and makes R.java for the app and every
# library plus the resource table (resources.ap_) that Robolectric loads.
set -e
B=${1:-target}; mkdir -p $B/generated-sources/r $B/classes $B/test-classes
for f in $B/aar/*.aar $B/aar-test/*.aar; do [ -f "$f" ] || continue; d=${f%.aar}; [ -d $d ] || unzip -o -q $f -d $d; done
for d in $B/aar/*/; do [ -f $d/classes.jar ] && unzip -o -q $d/classes.jar -d $B/classes; done
for d in $B/aar-test/*/; do [ -f $d/classes.jar ] && unzip -o -q $d/classes.jar -d $B/test-classes; done
rm -f $B/classes/META-INF/MANIFEST.MF $B/test-classes/META-INF/MANIFEST.MF
S=""; P=""
for d in $B/aar/*/; do
  [ -d $d/res ] && [ -n "$(ls -A $d/res)" ] && S="$S -S $d/res"
  pk=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); [ -n "$pk" ] && P="$P:$pk"
done
aapt package -f -m --auto-add-overlay -J $B/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -F $B/resources.ap_
