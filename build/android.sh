#!/usr/bin/env bash
# Android build step, run by Maven in generate-sources (see pom.xml): unpacks the AARs that
# maven-dependency-plugin copied to target/aars, puts their classes on the class paths, packages
# src/main/res with the libraries' res through Debian's aapt (v1), writes R for the app and for each
# library, and writes the config that Robolectric reads.
# Usage: build/android.sh <framework-res.apk>
set -euo pipefail
FRAMEWORK=$1
T=target
rm -rf "$T/aar" "$T/generated-sources/r" "$T/res-ids" "$T/r-txt" "$T/r-lib"
mkdir -p "$T/aar" "$T/generated-sources/r" "$T/res-ids/values" "$T/r-txt" "$T/r-lib" "$T/classes" "$T/test-classes" "$T/assets"

# Classes: main AARs into target/classes, test-only AARs into target/test-classes.
RES_ARGS=()
for aar in "$T"/aars/main/*.aar "$T"/aars/test/*.aar; do
  name=$(basename "$aar" .aar)
  scope=$(basename "$(dirname "$aar")")
  [ -d "$T/aar/$name" ] && continue
  dir="$T/aar/$name"
  unzip -qo "$aar" -d "$dir"
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$dest" -x 'META-INF/*' > /dev/null
  done
  if [ "$scope" = main ] && [ -d "$dir/res" ]; then
    # aapt v1 does not read these aapt2 forms.
    find "$dir/res" -path '*/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
      -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g'
    RES_ARGS+=(-S "$dir/res")
  fi
done

# Every id the libraries name, declared once, for layouts that use @id/x before any @+id/x.
{
  echo '<?xml version="1.0" encoding="utf-8"?><resources>'
  cat "$T"/aar/*/R.txt 2>/dev/null | awk '$2 == "id" { print "<item type=\"id\" name=\"" $3 "\"/>" }' | sort -u
  echo '</resources>'
} > "$T/res-ids/values/ids.xml"

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${RES_ARGS[@]}" -S "$T/res-ids" -A "$T/assets" \
  -J "$T/generated-sources/r" --output-text-symbols "$T/r-txt" -F "$T/resources.ap_"

# One R class for each library package, with the symbols of its R.txt at the merged values.
for rtxt in "$T"/aar/*/R.txt; do
  [ -s "$rtxt" ] || continue
  dir=$(dirname "$rtxt")
  [ -f "$dir/AndroidManifest.xml" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] || continue
  cat "$rtxt" >> "$T/r-lib/$pkg.txt"
done
for lib in "$T"/r-lib/*.txt; do
  pkg=$(basename "$lib" .txt)
  out="$T/generated-sources/r/${pkg//.//}"
  mkdir -p "$out"
  awk -v pkg="$pkg" '
    FNR == NR { key = $2 " " $3; merged[key] = $0; next }
    { key = $2 " " $3; if (key in merged && !(key in seen)) { seen[key] = 1; lines[$2] = lines[$2] "\n" merged[key] } }
    END {
      print "package " pkg ";\n\npublic final class R {"
      for (type in lines) {
        print "    public static final class " type " {"
        n = split(substr(lines[type], 2), rows, "\n")
        for (i = 1; i <= n; i++) {
          split(rows[i], f, " ")
          value = rows[i]; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", value)
          print "        public static final " f[1] " " f[3] " = " value ";"
        }
        print "    }"
      }
      print "}"
    }' "$T/r-txt/R.txt" "$lib" > "$out/R.java"
done

mkdir -p "$T/test-config/com/android/tools"
cat > "$T/test-config/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zalnotor.kenken.huawei
EOF
