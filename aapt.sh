#!/bin/bash
# Reference (run from the project root as part of the build): unzips each AAR in target/aar, puts its classes on the
# class path, links all resources with aapt2 against Debian's framework-res.apk, writes R.java for the app and each
# AAR package, and tells Robolectric where the linked resources are.
set -e
cd "$(dirname "$0")"
t=target; flats=(); pkgs=()
mkdir -p $t/classes $t/generated-sources/r $t/test-classes/com/android/tools $t/flat
for a in $t/aar/*.aar; do
  d=${a%.aar}; rm -rf $d; unzip -qo $a 'classes.jar' 'res/*' 'AndroidManifest.xml' 'libs/*' -d $d 2>/dev/null || true
  [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $t/classes
  for j in $d/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d $t/classes; done
  case $(basename $d) in support-*) continue;; esac  # old support library: classes only, for Glide 3
  if [ -d $d/res ] && [ -n "$(ls -A $d/res)" ]; then
    n=$(basename $d); aapt2 compile --dir $d/res -o $t/flat/$n.zip
    flats+=(-R $t/flat/$n.zip); pkgs+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1))
  fi
done
aapt2 compile --dir src/main/res -o $t/flat/app.zip
pkgs+=(library.android.adsengine); extra=$(IFS=:; echo "${pkgs[*]}")
aapt2 link -o $t/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml \
  --java $t/generated-sources/r $([ -d src/main/assets ] && echo -A src/main/assets) --auto-add-overlay ${extra:+--extra-packages $extra} "${flats[@]}" -R $t/flat/app.zip
cat > $t/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_merged_assets=$PWD/src/main/assets
P
