#!/usr/bin/env bash
# Runs in generate-sources (from pom.xml). Needs Debian's packages aapt (it ships aapt2) and android-framework-res, and unzip.
#   1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files
#   2. puts their classes.jar (+ libs/*.jar) into target/classes, where kotlinc, javac and surefire see them
#   3. aapt2: every AAR's res (overlays) + the app's res (last overlay, wins), ids pinned by public.xml
#      made from the given R.java files (tools/r2public.py)
#      -> target/resources.ap_, target/R.txt and the app's R.java
#   4. one R.java per AAR package: the names of that AAR's R.txt, with the final ids of target/R.txt
#   5. writes com/android/tools/test_config.properties for Robolectric
# usage: android-prep.sh TARGET_DIR APP_PACKAGE FRAMEWORK_RES_APK [PACKAGE_WITH_HAND_WRITTEN_R ...]
set -euo pipefail
target=$1 app_pkg=$2 framework=$3; shift 3
aars=$target/aars r_dir=$target/generated-sources/r classes=$target/classes flat=$target/flat
rm -rf "$aars" "$r_dir" "$flat"
mkdir -p "$aars" "$r_dir" "$classes" "$flat" "$target/test-classes/com/android/tools"
overlays=() libs=()
while IFS= read -r aar; do
  name=$(basename "$aar" .aar) dir=$aars/$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$classes"; fi
  done
  if [ -d "$dir/res" ]; then
    aapt2 compile --dir "$dir/res" -o "$flat/$name.zip"
    overlays+=(-R "$flat/$name.zip")
  fi
  pkg=$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then libs+=("$pkg $dir/R.txt"); fi
done < <(find "$target/aar-files" -name '*.aar' | sort)
rm -f "$classes/module-info.class" "$classes"/META-INF/*.SF "$classes"/META-INF/*.RSA
aapt2 compile --dir src/main/res -o "$flat/app.zip"
link() {
  aapt2 link -o "$target/resources.ap_" -I "$framework" --manifest src/main/AndroidManifest.xml \
    --auto-add-overlay "${overlays[@]}" -R "$flat/app.zip" "$@" --output-text-symbols "$target/R.txt"
}
# pass 1 finds which resources exist; pass 2 pins each of them to the id the given R.java files name
link
awk '{ print $2 "/" $3 }' "$target/R.txt" > "$target/res-names.txt"
mkdir -p "$target/public-res/values"
python3 tools/r2public.py src/main/java/${app_pkg//.//}/R.java \
  $(for pkg in "$@"; do echo "src/main/java/${pkg//.//}/R.java"; done) \
  --only "$target/res-names.txt" > "$target/public-res/values/public.xml"
aapt2 compile --dir "$target/public-res" -o "$flat/public.zip"
link -R "$flat/public.zip" --java "$r_dir"
skip=" $app_pkg $* "
for pkg in $(printf '%s\n' "${libs[@]}" | cut -d' ' -f1 | sort -u); do
  case "$skip" in *" $pkg "*) continue ;; esac
  out=$r_dir/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  printf '%s\n' "${libs[@]}" | awk -v p="$pkg" '$1 == p { print $2 }' | xargs cat | sort -u |
  awk -v pkg="$pkg" -v final="$target/R.txt" '
    BEGIN {
      while ((getline line < final) > 0) { split(line, f, " "); v = line; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[f[2] " " f[3]] = v }
    }
    {
      key = $2 " " $3; v = (key in val) ? val[key] : $0
      if (!(key in val)) sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v)
      decl = ($1 == "int[]") ? "int[] " $3 " = " v : "int " $3 " = " v
      body[$2] = body[$2] "        public static final " decl ";\n"
    }
    END {
      printf "package %s;\n\npublic final class R {\n", pkg
      for (t in body) printf "    public static final class %s {\n%s    }\n", t, body[t]
      print "}"
    }' > "$out"
done
for pkg in "$app_pkg" "$@"; do rm -f "$r_dir/${pkg//.//}/R.java"; done
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$target/resources.ap_" "$app_pkg" \
  > "$target/test-classes/com/android/tools/test_config.properties"
