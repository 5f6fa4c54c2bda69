#!/usr/bin/env python3
"""Rewrites AAR resources where Debian's aapt 1 rejects them: <id name=/> as <item type="id"/>, <macro> inlined into
the @macro/ references, a styleable's repeated <attr> dropped, a format on an android: attr dropped, a fraction
<dimen> as an <item>, a forward @id/ in a layout as @+id/, android:lStar (unknown to its framework-res) removed,
and the folders for API 30 and up left out."""
import glob, re, shutil, sys
for d in glob.glob(sys.argv[1] + '/*/res/*-v3[0-9]*'):
    shutil.rmtree(d)  # resources for API 30 and up: that framework-res is API 29
files = glob.glob(sys.argv[1] + '/*/res/*/*.xml')
macros = {}
for f in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[name] = value.strip()
for f in files:
    s = open(f, encoding='utf-8').read(); o = s
    s = re.sub(r'(="@)(id/)', r'\1+\2', s) if '/layout' in f else s
    s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', s)
    s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', s)
    s = re.sub(r'<id name="([^"]*)"\s*/>', r'<item type="id" name="\1"/>', s)
    s = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', s)
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    for _ in range(3):
        s = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: macros.get(m.group(1), m.group(0)), s)
    def dedupe(m):
        seen = set()
        def one(a):
            n = a.group(1)
            if n in seen: return ''
            seen.add(n); return a.group(0)
        return re.sub(r'\s*<attr name="([^"]+)"\s*/>', one, m.group(0))
    s = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, s, flags=re.S)
    if s != o: open(f, 'w', encoding='utf-8').write(s)
