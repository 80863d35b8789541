#!/usr/bin/env bash
# Android build steps that Maven has no plugin for, run in generate-sources:
# the AARs' classes onto the class path (target/classes), aapt2 over their res/ and the app's res/,
# R for the app's packages and for each library package, and Robolectric's test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FW=/usr/share/android-framework-res/framework-res.apk
APP_PKGS="com.quavator.rm com.quavator.znmz com.quavator.zsrmaudio"
mkdir -p $T/aar $T/aapt $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

# every resolved AAR, by path
grep -o '/[^ ]*\.aar' $T/aar-list.txt | sort -u > $T/aars.txt
if ! cmp -s $T/aars.txt $T/aars.done 2>/dev/null; then
  rm -rf $T/classes $T/aar $T/aapt && mkdir -p $T/classes $T/aar $T/aapt
  while read -r aar; do
    name=$(basename "$aar" .aar)
    d=$T/aar/$name
    # these name android.support classes: Google's jetifier points them at androidx
    if [[ $name == arouter-api-* || $name == refresh-* || $name == ucrop-* ]]; then
      java -cp "$T/jetifier/*" build/Jetify.java "$aar" $T/aar/$name-jetified.aar 2>/dev/null
      aar=$T/aar/$name-jetified.aar
    fi
    mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes -x 'META-INF/*'; done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      aapt2 compile --dir "$d/res" -o $T/aapt/"$name".zip
    fi
  done < $T/aars.txt
  rm -f $T/classes/module-info.class
  cp $T/aars.txt $T/aars.done
fi

# the app's resources, linked last so that their definitions win
rm -f $T/aapt/zz-app.zip
aapt2 compile --dir src/main/res -o $T/aapt/zz-app.zip
libs=()
for z in $T/aapt/*.zip; do libs+=(-R "$z"); done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r && mkdir -p $T/generated-sources/r
aapt2 link -I $FW --manifest src/main/AndroidManifest.xml --auto-add-overlay "${libs[@]}" "${assets[@]}" \
  --java $T/generated-sources/r --custom-package com.quavator.rm \
  --output-text-symbols $T/R.txt -o $T/resources.ap_

# the app's other packages read the same R
for p in $APP_PKGS; do
  [ "$p" = com.quavator.rm ] && continue
  dir=$T/generated-sources/r/${p//.//}
  mkdir -p "$dir"
  sed "s/^package com\.quavator\.rm;/package $p;/" $T/generated-sources/r/com/quavator/rm/R.java > "$dir/R.java"
done

# each library package gets its own R: its symbols, with the ids of the final link
for d in $T/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] || continue
  out=$T/generated-sources/r/${pkg//.//}/R.java
  [ -f "$out" ] && continue
  mkdir -p "$(dirname "$out")"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; line[key] = $0; next }
    { key = $2 " " $3; if (key in line) want[$2] = want[$2] line[key] "\n" }
    END {
      print "package " pkg ";"
      print "public final class R {"
      for (t in want) {
        print "  public static final class " t " {"
        n = split(want[t], rows, "\n")
        for (i = 1; i <= n; i++) {
          if (rows[i] == "") continue
          split(rows[i], f, " ")
          v = rows[i]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
          if (f[1] == "int[]") print "    public static int[] " f[3] " = new int[] " v ";"
          else print "    public static int " f[3] " = " v ";"
        }
        print "  }"
      }
      print "}"
    }' $T/R.txt "$d/R.txt" > "$out"
done

cat > $T/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.quavator.rm
EOF
