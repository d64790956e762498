#!/usr/bin/env python3
"""Builds the app's resources for Robolectric with Debian's aapt (v1), run by the pom at generate-sources.

1. Unpacks each AAR of target/aars: its classes into target/classes (test-only AARs into target/test-classes),
   its res, made readable for aapt v1, under target/aar/<name>/res.
2. Pins every entry of the committed R.java with <public> ids, links src/main/res, src/main/assets and the AARs'
   res with aapt into target/resources.ap_, and fails when any id differs from R.java.
   aapt v1 wants attr as type 0x01 while R.java has anim 0x7f01 and attr 0x7f04: both are pinned swapped and
   swapped back in the linked table and in every compiled XML.
3. Writes one R class per library package (target/generated-sources/r) and Robolectric's test_config.properties.
"""
import glob, os, re, shutil, struct, subprocess, sys, zipfile

T = "target"
APP = "com.galtevio.picstarai"
R_JAVA = "src/main/java/com/galtevio/picstarai/R.java"
TEST_AARS = ("monitor-", "espresso-idling-resource-")
ATTR, ANIM = 0x04, 0x01  # their type ids in R.java; aapt gets them the other way round


def unpack_aars():
    libs = []
    for aar in sorted(glob.glob(f"{T}/aars/*.aar")):
        name = os.path.basename(aar)[:-4]
        dest = f"{T}/aar/{name}"
        libs.append(dest)
        if os.path.exists(dest):
            continue
        classes = f"{T}/test-classes" if name.startswith(TEST_AARS) else f"{T}/classes"
        with zipfile.ZipFile(aar) as z:
            for entry in z.namelist():
                if entry.startswith("res/") or entry in ("R.txt", "AndroidManifest.xml"):
                    z.extract(entry, dest)
                elif entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    with z.open(entry) as jar, zipfile.ZipFile(jar) as j:
                        for member in j.namelist():
                            if member != "META-INF/MANIFEST.MF" and not member.endswith("/"):
                                j.extract(member, classes)
        if os.path.isdir(f"{dest}/res"):
            fix_library_res(f"{dest}/res")
    return libs


def fix_library_res(res):
    """Rewrites the aapt2-only syntax of the AARs' res in forms aapt v1 reads."""
    macros = {}
    for path in glob.glob(f"{res}/values*/*.xml"):
        text = open(path, encoding="utf-8").read()
        for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
            macros[m.group(1)] = m.group(2).strip()
    for path in glob.glob(f"{res}/*/*.xml"):
        text = orig = open(path, encoding="utf-8").read()
        text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
        for _ in range(3):
            text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
        text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        text = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>',
                      r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
        if "/values" in path:
            text = re.sub(r'<attr format="[^"]*" (name="android:\w+")', r"<attr \1", text)
            text = re.sub(r'(<attr name="android:\w+") format="[^"]*"', r"\1", text)
            text = re.sub(r"<declare-styleable.*?</declare-styleable>", dedupe_styleable, text, flags=re.S)
        else:
            text = text.replace('"@id/', '"@+id/')
        if text != orig:
            open(path, "w", encoding="utf-8").write(text)


def dedupe_styleable(m):
    seen, out = set(), []
    for line in m.group(0).split("\n"):
        a = re.match(r'\s*<attr name="([^"]+)"\s*/>\s*$', line)
        if a and a.group(1) in seen:
            continue
        if a:
            seen.add(a.group(1))
        out.append(line)
    return "\n".join(out)


def read_r_java():
    """(type, name) -> id for every entry of R.java, and the styleables as written there."""
    entries, styleables, cls = {}, {}, None
    for line in open(R_JAVA, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            cls = m.group(1)
            continue
        m = re.search(r"int(\[\])? (\w+) = \{?([^};]*)\}?;", line)
        if m and cls == "styleable":
            styleables[m.group(2)] = [int(v) for v in m.group(3).split(",")] if m.group(1) else int(m.group(3))
        elif m and cls:
            entries[(cls, m.group(2))] = int(m.group(3))
    return entries, styleables


def write_public(entries):
    """values/public.xml pinning R.java's ids; style names there use '_' for the '.' of res/."""
    styles = {}
    for path in glob.glob("src/main/res/values*/*.xml"):
        for name in re.findall(r'<style\s+name="([^"]+)"', open(path, encoding="utf-8").read()):
            styles[name.replace(".", "_")] = name
    lines = []
    for (typ, name), rid in sorted(entries.items(), key=lambda e: e[1]):
        t = (rid >> 16) & 0xFF
        rid = (rid & 0xFF00FFFF) | ({ATTR: ANIM, ANIM: ATTR}.get(t, t) << 16)
        lines.append(f'  <public type="{typ}" name="{styles.get(name, name) if typ == "style" else name}" id="0x{rid:08x}"/>')
    os.makedirs(f"{T}/res-public/values", exist_ok=True)
    with open(f"{T}/res-public/values/public.xml", "w") as f:
        f.write("<resources>\n" + "\n".join(lines) + "\n</resources>\n")


def run_aapt(libs):
    out = f"{T}/aapt-r"
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(out)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", "src/main/AndroidManifest.xml", "-I", f"{T}/android-all-aapt.jar",
           "-S", f"{T}/res-public", "-S", "src/main/res"]
    for lib in libs:
        if os.path.isdir(f"{lib}/res"):
            cmd += ["-S", f"{lib}/res"]
    if os.path.isdir("src/main/assets"):
        cmd += ["-A", "src/main/assets"]
    cmd += ["-J", out, "--output-text-symbols", out, "-F", f"{T}/resources.ap_.tmp"]
    return subprocess.run(cmd, capture_output=True, text=True)


def swap(v):
    if v >> 24 == 0x7F and (v >> 16) & 0xFF in (ATTR, ANIM):
        return (v & 0xFF00FFFF) | ({ATTR: ANIM, ANIM: ATTR}[(v >> 16) & 0xFF] << 16)
    return v


REFERENCES = (0x01, 0x02, 0x07, 0x08)  # Res_value types holding a resource id


def swap_at(b, off):
    struct.pack_into("<I", b, off, swap(struct.unpack_from("<I", b, off)[0]))


def swap_value(b, off):
    """Res_value at off: size u16, res0 u8, dataType u8, data u32."""
    if b[off + 3] in REFERENCES:
        swap_at(b, off + 4)


def fix_table(b):
    end = struct.unpack_from("<I", b, 4)[0]
    off = struct.unpack_from("<H", b, 2)[0]
    while off < end:
        typ, hsize, size = struct.unpack_from("<HHI", b, off)
        if typ == 0x0200:
            fix_package(b, off, hsize, size)
        off += size


def fix_package(b, pkg, hsize, size):
    pool = pkg + struct.unpack_from("<I", b, pkg + 268)[0]
    offsets = pool + struct.unpack_from("<H", b, pool + 2)[0]
    a, c = struct.unpack_from("<I", b, offsets + 4 * (ANIM - 1))[0], struct.unpack_from("<I", b, offsets + 4 * (ATTR - 1))[0]
    struct.pack_into("<I", b, offsets + 4 * (ANIM - 1), c)
    struct.pack_into("<I", b, offsets + 4 * (ATTR - 1), a)
    off = pkg + hsize
    while off < pkg + size:
        typ, chsize, csize = struct.unpack_from("<HHI", b, off)
        if typ in (0x0201, 0x0202) and b[off + 8] in (ATTR, ANIM):
            b[off + 8] = {ATTR: ANIM, ANIM: ATTR}[b[off + 8]]
        if typ == 0x0201:
            count, start = struct.unpack_from("<II", b, off + 12)
            for i in range(count):
                e = struct.unpack_from("<I", b, off + chsize + 4 * i)[0]
                if e == 0xFFFFFFFF:
                    continue
                e += off + start
                esize, flags = struct.unpack_from("<HH", b, e)
                if flags & 1:
                    swap_at(b, e + 8)
                    for k in range(struct.unpack_from("<I", b, e + 12)[0]):
                        swap_at(b, e + esize + 12 * k)
                        swap_value(b, e + esize + 12 * k + 4)
                else:
                    swap_value(b, e + esize)
        off += csize


def fix_xml(b):
    end = struct.unpack_from("<I", b, 4)[0]
    off = struct.unpack_from("<H", b, 2)[0]
    while off < end:
        typ, hsize, size = struct.unpack_from("<HHI", b, off)
        ext = off + hsize
        if typ == 0x0180:
            for i in range((size - hsize) // 4):
                swap_at(b, ext + 4 * i)
        elif typ == 0x0102:
            start, asize, count = struct.unpack_from("<HHH", b, ext + 8)
            for k in range(count):
                swap_value(b, ext + start + k * asize + 12)
        elif typ == 0x0104:
            swap_value(b, ext + 4)
        off += size


def swap_apk():
    src, dst = f"{T}/resources.ap_.tmp", f"{T}/resources.ap_"
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(dst, "w") as zout:
        for info in zin.infolist():
            data = bytearray(zin.read(info))
            if info.filename == "resources.arsc":
                fix_table(data)
            elif info.filename.endswith(".xml") and data[:4] == b"\x03\x00\x08\x00":
                fix_xml(data)
            zout.writestr(info, bytes(data))
    os.remove(src)


def read_symbols(path):
    """R.txt as (type, name) -> value, ids swapped back to R.java's types."""
    symbols = {}
    for line in open(path):
        kind, typ, name, value = line.rstrip("\n").split(" ", 3)
        if kind == "int[]":
            symbols[(typ, name)] = [swap(int(v, 16)) for v in re.findall(r"0x[0-9a-f]+", value)]
        else:
            symbols[(typ, name)] = swap(int(value, 0))
    return symbols


def write_library_r(libs, symbols):
    packages = {}
    for lib in libs:
        if not os.path.exists(f"{lib}/R.txt") or not os.path.exists(f"{lib}/AndroidManifest.xml"):
            continue
        pkg = re.search(r'package="([^"]+)"', open(f"{lib}/AndroidManifest.xml").read()).group(1)
        for line in open(f"{lib}/R.txt"):
            parts = line.split()
            if len(parts) >= 3:
                packages.setdefault(pkg, set()).add((parts[1], parts[2]))
    out = f"{T}/generated-sources/r"
    shutil.rmtree(out, ignore_errors=True)
    for pkg, names in packages.items():
        classes = {}
        for typ, name in sorted(names):
            value = symbols.get((typ, name), 0)  # a few R.txt names (banner's) have no resource
            if isinstance(value, list):
                value = "{" + ", ".join(f"0x{v:08x}" for v in value) + "}"
                classes.setdefault(typ, []).append(f"    public static int[] {name} = {value};")
            else:
                classes.setdefault(typ, []).append(f"    public static int {name} = 0x{value:08x};")
        body = "".join(f"  public static final class {t} {{\n" + "\n".join(v) + "\n  }\n" for t, v in classes.items())
        os.makedirs(f"{out}/{pkg.replace('.', '/')}", exist_ok=True)
        with open(f"{out}/{pkg.replace('.', '/')}/R.java", "w") as f:
            f.write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


def main():
    libs = unpack_aars()
    entries, styleables = read_r_java()
    write_public(entries)
    result = run_aapt(libs)
    if result.returncode != 0:
        sys.exit("aapt failed:\n" + result.stderr)
    swap_apk()
    symbols = read_symbols(f"{T}/aapt-r/R.txt")
    wrong = [f"{t}/{n}: R.java 0x{v:08x}, aapt {symbols.get((t, n))}" for (t, n), v in entries.items()
             if symbols.get((t, n)) != v]
    wrong += [f"styleable/{n} differs" for n, v in styleables.items() if symbols.get(("styleable", n)) != v]
    if wrong:
        sys.exit("resource ids differ from R.java:\n" + "\n".join(wrong))
    write_library_r(libs, symbols)
    os.makedirs(f"{T}/test-classes/com/android/tools", exist_ok=True)
    with open(f"{T}/test-classes/com/android/tools/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.abspath(T + '/resources.ap_')}\n"
                f"android_custom_package={APP}\n")


if __name__ == "__main__":
    main()
