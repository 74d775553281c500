#!/usr/bin/env python3
"""Unpacks the AARs that Maven copied, links all resources with Debian's aapt (v1) and writes R.

Usage: aar.py <target dir>. Run by the pom in generate-sources:
- classes.jar and libs/*.jar of target/aars/main/*.aar go into target/classes, of target/aars/test into
  target/test-classes;
- each library's res/ is copied with the few changes aapt v1 needs, then linked after src/main/res into
  target/resources.ap_ (read by Robolectric) and the app's R.java;
- each library package gets a small R whose fields point at the app's R fields of the same name.
"""
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile

APP_PACKAGE = "com.lantador.tasks.list.reminder"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
NEWEST_QUALIFIER = 29  # values-v30 and newer need attributes that framework-res.apk lacks


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                tmp = os.path.join(TARGET, "aar-tmp.jar")
                with open(tmp, "wb") as out:
                    out.write(z.read(name))
                with zipfile.ZipFile(tmp) as jar:
                    members = [m for m in jar.namelist() if m != "META-INF/MANIFEST.MF"]
                    jar.extractall(dest, members)
                os.remove(tmp)


def too_new(folder):
    m = re.search(r"-v(\d+)(-|$)", folder)
    return m is not None and int(m.group(1)) > NEWEST_QUALIFIER


def fix_values(text):
    text = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    return text


def copy_res(src, dest):
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        for path in glob.glob(os.path.join(src, folder, "*")):
            out = os.path.join(dest, folder, os.path.basename(path))
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if folder.startswith("values") and path.endswith(".xml"):
                with open(path, encoding="utf-8") as f:
                    text = fix_values(f.read())
                with open(out, "w", encoding="utf-8") as f:
                    f.write(text)
            else:
                shutil.copyfile(path, out)


def main():
    libs = []  # (package, R.txt, res dir)
    for kind, dest in (("main", "classes"), ("test", "test-classes")):
        for aar in sorted(glob.glob(os.path.join(TARGET, "aars", kind, "*.aar"))):
            name = os.path.basename(aar)[:-4]
            unpack_classes(aar, os.path.join(TARGET, dest))
            if kind != "main":
                continue
            unpacked = os.path.join(TARGET, "aar", name)
            shutil.rmtree(unpacked, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(unpacked, [m for m in z.namelist() if m.startswith("res/") or m in ("R.txt", "AndroidManifest.xml")])
            with open(os.path.join(unpacked, "AndroidManifest.xml"), encoding="utf-8") as f:
                package = re.search(r'package="([^"]+)"', f.read()).group(1)
            res = None
            if os.path.isdir(os.path.join(unpacked, "res")):
                res = os.path.join(TARGET, "aar-res", name)
                shutil.rmtree(res, ignore_errors=True)
                copy_res(os.path.join(unpacked, "res"), res)
            libs.append((package, os.path.join(unpacked, "R.txt"), res))

    app_res = os.path.join(ROOT, "src", "main", "res")
    res_dirs = [app_res] + [r for _, _, r in libs if r]

    # aapt v1 wants every @+id declared before a layout refers to it with @id
    ids = set()
    for d in res_dirs:
        for path in glob.glob(os.path.join(d, "*", "*.xml")):
            with open(path, encoding="utf-8", errors="replace") as f:
                ids.update(re.findall(r'@\+id/([A-Za-z0-9_.]+)', f.read()))
    ids_dir = os.path.join(TARGET, "aar-res", "_ids")
    os.makedirs(os.path.join(ids_dir, "values"), exist_ok=True)
    with open(os.path.join(ids_dir, "values", "ids.xml"), "w", encoding="utf-8") as f:
        f.write("<resources>\n")
        for i in sorted(ids):
            f.write('    <item type="id" name="%s"/>\n' % i)
        f.write("</resources>\n")

    r_dir = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(r_dir, ignore_errors=True)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--non-constant-id",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK]
    for d in res_dirs + [ids_dir]:
        cmd += ["-S", d]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-J", r_dir, "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)

    # the app's R: which names each type holds
    app_r_path = os.path.join(r_dir, *APP_PACKAGE.split("."), "R.java")
    with open(app_r_path, encoding="utf-8") as f:
        app_r = f.read()
    present = set()
    current = None
    for line in app_r.splitlines():
        m = re.match(r"\s*public static final class (\w+) \{", line)
        if m:
            current = m.group(1)
            continue
        m = re.match(r"\s*public static (?:final )?int(?:\[\])? (\w+)", line)
        if m and current:
            present.add((current, m.group(1)))

    by_package = {}
    for package, r_txt, _ in libs:
        if package == APP_PACKAGE or not os.path.isfile(r_txt):
            continue
        entries = by_package.setdefault(package, {})
        with open(r_txt, encoding="utf-8") as f:
            for line in f:
                parts = line.split(" ", 3)
                if len(parts) < 3:
                    continue
                java_type, res_type, name = parts[0], parts[1], parts[2]
                if (res_type, name) in present:
                    entries.setdefault(res_type, {})[name] = java_type
    for package, entries in by_package.items():
        out = os.path.join(r_dir, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(out, "w", encoding="utf-8") as f:
            f.write("package %s;\n\npublic final class R {\n" % package)
            for res_type in sorted(entries):
                f.write("    public static final class %s {\n" % res_type)
                for name, java_type in sorted(entries[res_type].items()):
                    f.write("        public static %s %s = %s.R.%s.%s;\n" % (java_type, name, APP_PACKAGE, res_type, name))
                f.write("    }\n")
            f.write("}\n")


if __name__ == "__main__":
    main()
