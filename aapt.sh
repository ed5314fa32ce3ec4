# Unpacks the AARs that Maven copied (target/aar, target/aar-test) and makes R with Debian's aapt.
set -e
T=target; M=src/main/AndroidManifest.xml; mkdir -p $T/classes $T/test-classes $T/generated-sources/r
S=""; P=""
for a in $T/aar/*.aar $T/aar-test/*.aar; do mkdir -p ${a%.aar}; unzip -qo $a -d ${a%.aar}; done
for d in $T/aar/*/; do
  [ -f $d/classes.jar ] && (cd $T/classes && unzip -qo ../../$d/classes.jar)
  if [ -d $d/res ] && [ -n "$(ls $d/res)" ]; then S="$S -S $d/res"; P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"; fi
done
# the AARs that only the tests use (Robolectric's androidx.test) go to the test class path
for d in $T/aar-test/*/; do
  [ -d $T/aar/$(basename $d) ] && continue
  [ -f $d/classes.jar ] && (cd $T/test-classes && unzip -qo ../../$d/classes.jar)
done
aapt package -f -m --auto-add-overlay -M $M -S src/main/res $S -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${P#:} -J $T/generated-sources/r -F $T/resources.ap_
mkdir -p $T/test-classes/com/android/tools
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/$M" "$PWD/$T/resources.ap_" > $T/test-classes/com/android/tools/test_config.properties
