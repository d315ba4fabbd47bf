#!/bin/bash
# generate-sources step (cwd = basedir): explode target/aars/*.aar, put their classes into
# target/classes, run aapt -> R.java for app + libs (same ids) and target/resources.ap_ for Robolectric.
# Needs: apt-get install aapt android-framework-res
set -euo pipefail
T=$PWD/target; mkdir -p $T/classes $T/generated-sources/r
res=(); pk=com.alralin.nounsdk.noun_lite
for a in $T/aars/*.aar; do
  d=${a%.aar}; rm -rf $d; mkdir -p $d; (cd $d && jar xf $a)
  (cd $T/classes && jar xf $d/classes.jar)                          # aar code -> compile + test classpath
  for j in $d/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf "$j"); done
  if [ -n "$(ls -A $d/res 2>/dev/null)" ]; then
    sed -i 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' $d/res/values*/*.xml 2>/dev/null || true  # aapt1 has no <id/>
    res+=(-S $d/res)
  fi
  [ -s $d/R.txt ] && pk="$pk:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"   # lib has an R class
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$pk" -J $T/generated-sources/r -F $T/resources.ap_
