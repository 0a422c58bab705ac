# Builds target/app.apk with R.java's ids; $1: the local Maven repository.
set -e
mkdir -p target/public/values
awk 'BEGIN { print "<resources>" } /class/ { type = $5 } / int / { if (type == "style") gsub("_", ".", $4)
  printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, $4, $6 } END { print "</resources>" }' \
  src/main/java/com/obnenia/mobile/R.java > target/public/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/public -F target/app.apk \
  -I $1/org/robolectric/android-all/14-robolectric-10818077/*.jar
cd target && jar xf $1/androidx/test/monitor/1.8.0/monitor-1.8.0.aar classes.jar
