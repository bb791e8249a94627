#!/usr/bin/env bash
# Android resources under Maven (run by the pom in generate-sources):
# unpacks the AARs onto the class paths, compiles the app's and the libraries' resources with
# Debian's aapt (v1) against Debian's framework-res.apk, writes the R classes (the app's, one per
# package whose R the sources import, one per library) and Robolectric's test_config.properties.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
t=$base/target
fw=/usr/share/android-framework-res/framework-res.apk
app_pkg=com.evdarix.standalone.app.revuedupraticien
own_pkgs="co.belrovel.onereader com.evdarix.mlks com.evdarix.components com.evdarix.lib.pdfreader"
gen=$t/generated-sources/r
mkdir -p "$t/classes" "$t/test-classes" "$t/aar" "$t/aar-res" "$gen"

# 1. AARs: classes.jar and libs/*.jar onto the class path (test-only AARs onto the test class path).
unpack() { # aar, classes dir
  local d=$t/aar/$(basename "$1" .aar)
  if [ ! -d "$d" ]; then
    unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qq -o "$j" -x 'META-INF/MANIFEST.MF' -d "$2" 2>/dev/null || [ $? -le 11 ]
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      cp -r "$d/res" "$t/aar-res/$(basename "$d")"
    fi
  fi
}
for a in "$t"/aars/main/*.aar; do unpack "$a" "$t/classes"; done
for a in "$t"/aars/test/*.aar; do [ -f "$a" ] && unpack "$a" "$t/test-classes"; done

# 2. aapt v1 reads no aapt2-only syntax: mend the copies of the libraries' resources (never the registry files).
for r in "$t"/aar-res/*; do
    [ -d "$r" ] && [ ! -f "$r.mended" ] || continue
    export MACROS="$r.macros"
    # Alternatives for platforms newer than the framework aapt links against (API 29) go.
    find "$r" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)$' -exec rm -rf {} +
    # <macro> (Material): inline each value where it is used, then drop the definitions.
    perl -0ne 'while (/<macro name="([^"]+)">([^<]*)<\/macro>/g) { print "$1\t$2\n" }' "$r"/values*/*.xml > "$r.macros" 2>/dev/null || true
    find "$r" -name '*.xml' -print0 | xargs -0 perl -0pi -e '
      BEGIN { local $/ = "\n"; if (open(my $f, "<", $ENV{MACROS})) { while (<$f>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } } }
      s/<macro name="[^"]+">[^<]*<\/macro>\s*//g;
      s/\@macro\/([\w.]+)/exists $m{$1} ? $m{$1} : "\@macro\/$1"/ge;
      s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
      s/<id name="([^"]+)">([^<]*)<\/id>/<item type="id" name="$1">$2<\/item>/g;
      s/(<attr name="android:[\w]+")\s+format="[^"]*"/$1/g;
      s/<attr format="[^"]*" name="(android:[\w]+)"/<attr name="$1"/g;
      s/<attr name="android:lStar"\/>\s*//g;
      s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item type="dimen" name="$1">$2<\/item>/g;
    '
    find "$r" -path '*/layout*/*.xml' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
    touch "$r.mended"
done

# 3. aapt: the app's res first (the first -S wins on duplicates), then each library's.
args=(-S "$base/src/main/res")
for r in "$t"/aar-res/*; do [ -d "$r" ] && args+=(-S "$r"); done
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$gen"; mkdir -p "$gen" "$t/r-txt"
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$base/src/main/AndroidManifest.xml" "${args[@]}" "${assets[@]}" \
  -I "$fw" -J "$gen" -F "$t/resources.ap_" --output-text-symbols "$t/r-txt"

# android:lStar (API 31) is unknown to that framework: its place in ColorStateListItem comes back
# into R with the platform's id, which the runtime (API 35) knows.
awk -v s=ColorStateListItem -v a=android_lStar -v id=0x01010647 '
  $2 == "styleable" && $3 == s && $1 == "int[]" { n = 0; for (i = 5; $i != "}"; i++) { gsub(",", "", $i); ids[n++] = $i; if ($i < id) pos++ }
    line = "int[] styleable " s " {"; k = 0; for (i = 0; i < n; i++) { if (i == pos) line = line (k++ ? "," : "") " " id; line = line (k++ ? "," : "") " " ids[i] }
    if (pos == n) line = line ", " id; print line " }"; print "int styleable " s "_" a " " pos; next }
  { print }' "$t/r-txt/R.txt" | awk -v s=ColorStateListItem -v a=android_lStar '
  $2 == "styleable" && $1 == "int" && $3 == s "_" a { pos = $4; print; next }
  $2 == "styleable" && $1 == "int" && index($3, s "_") == 1 && length(pos) && $4 >= pos { $4 = $4 + 1 }
  { print }' > "$t/r-txt/R.txt.new"
mv "$t/r-txt/R.txt.new" "$t/r-txt/R.txt"

# 4. R classes: each library gets its own symbols, each package of the app's own code the app's
#    own symbols (every id included), all with the final ids of the app's R.txt (0 for a library's
#    symbol that only the dropped newer-platform alternatives define).
write_r() { # package, symbol list (R.txt lines)
  local dir=$gen/${1//.//}
  mkdir -p "$dir"
  awk -v pkg="$1" -v final="$t/r-txt/R.txt" '
    BEGIN { while ((getline l < final) > 0) { split(l, f, " "); v = l; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[f[3] " " f[2]] = v; jt[f[3] " " f[2]] = f[1] } }
    { k = $3 " " $2; if (seen[k]++) next; if (!(k in val)) { jt[k] = $1; val[k] = $1 == "int" ? "0" : "{ }" }
      body[$2] = body[$2] "    public static final " jt[k] " " $3 " = " val[k] ";\n" }
    END { print "package " pkg ";\n\npublic final class R {"; for (c in body) print "  public static final class " c " {\n" body[c] "  }"; print "}" }
  ' "$2" > "$dir/R.java"
}
: > "$t/r-txt/libs.txt"
for d in "$t"/aar/*/; do
  [ -s "$d/R.txt" ] || continue
  pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  cat "$d/R.txt" >> "$t/r-txt/libs.txt"
  cat "$d/R.txt" >> "$t/r-txt/pkg-$pkg.txt.part"
done
for p in "$t"/r-txt/pkg-*.txt.part; do
  [ -f "$p" ] || continue
  pkg=$(basename "$p" .txt.part); pkg=${pkg#pkg-}
  [ "$pkg" = "$app_pkg" ] || write_r "$pkg" "$p"
  rm -f "$p"
done
awk 'NR == FNR { lib[$3 " " $2] = 1; next } $2 == "id" || !(($3 " " $2) in lib)' "$t/r-txt/libs.txt" "$t/r-txt/R.txt" > "$t/r-txt/own.txt"
for p in $own_pkgs; do write_r "$p" "$t/r-txt/own.txt"; done

# 5. Robolectric reads the compiled resources through this file.
mkdir -p "$t/test-classes/com/android/tools"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_merged_assets=$base/src/main/assets
android_custom_package=$app_pkg
EOF
